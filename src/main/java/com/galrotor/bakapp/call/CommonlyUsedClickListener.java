/*
 * Opens the number list for the tapped category, passing that category's entries and its title.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 常用号码分类的点击：打开该分类的号码列表
 */
class CommonlyUsedClickListener implements AdapterView.OnItemClickListener {
	final CommonlyUsed activity;

	CommonlyUsedClickListener(CommonlyUsed activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is taken from the list itself, so this listener works only on a list backed
		// by CommonlyUsedAdapter.
		CommonlyUsedAdapter adapter = (CommonlyUsedAdapter) parent.getAdapter();
		Intent intent = new Intent(activity, CommonlyItemUsed.class);
		// The ArrayList of String arrays travels as a serializable extra under "item".
		intent.putExtra("item", adapter.numbers.get(position));
		intent.putExtra("titleName", adapter.names[position]);
		activity.startActivity(intent);
	}
}
