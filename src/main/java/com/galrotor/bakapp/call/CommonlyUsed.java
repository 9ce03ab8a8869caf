/*
 * Shows the list of commonly used numbers under a fixed title. The adapter, row-click listener and
 * back listener are each built with this activity as their only argument.
 */
package com.galrotor.bakapp.call;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

/**
 * 常用号码list列表显示界面
 */
public class CommonlyUsed extends BaseActivity{

	private TextView titleView;

	private ListView userListView;
	/**
	 * 行点击监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new CommonlyUsedClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_used_number);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CommonlyUsedBackListener(this));
		
		// The list and title views must come from commonly_used_number, the layout set above;
		// findViewById returns null for ids missing from it.
		userListView = (ListView) findViewById(R.id.commly_user);
		
		userListView.setOnItemClickListener(itemClickListener);

		//设置常用号码ListView适配器
		userListView.setAdapter(new CommonlyUsedAdapter(this));	
		titleView.setText("常用号码");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
