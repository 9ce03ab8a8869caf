/*
 * Item click in the number picker dialog. The adapter item at the position must be a Map, and its
 * phone value is written into the number field before the dialog closes.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 选择号码对话框的点击：把选中的订票电话填入号码栏，关闭对话框
 */
class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final SpringTransportApp app;

	PhoneItemClickListener(SpringTransportApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<?, ?> item = (Map<?, ?>) parent.getItemAtPosition(position);
		app.phoneNumberView.setText((String) item.get("phone"));
		app.phoneDialog.dismiss();
	}
}
