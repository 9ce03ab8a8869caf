/*
 * ProgressDialog whose message, spinner and buttons can be switched off. hideMessage, showList and
 * hideButtons only set flags or build the list. onCreate applies them once the standard layout
 * exists, so they must be called before the dialog is first shown.
 */
package com.galrotor.bakapp.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 加载中对话框。也可不显示提示文字和按钮，用一个列表代替转圈（选择框）。
 */
public class LoadingDialog extends ProgressDialog {

	private boolean messageHidden;
	private boolean buttonsHidden;
	private ListView listView;

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup custom = (ViewGroup) findViewById(android.R.id.custom);
		if (messageHidden) {
			custom.findViewById(android.R.id.message).setVisibility(View.GONE);
		}
		if (listView != null) {
			custom.findViewById(android.R.id.progress).setVisibility(View.GONE);
			custom.addView(listView);
		}
		if (buttonsHidden) {
			for (int which : new int[] { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL }) {
				getButton(which).setVisibility(View.GONE);
			}
		}
	}

	/** 不显示提示文字 */
	public void hideMessage() {
		messageHidden = true;
	}

	/** 用列表代替转圈，列表由 getListView() 取得 */
	public void showList() {
		// The list is created here so callers can fill it through getListView before showing the
		// dialog.
		listView = new ListView(getContext());
	}

	/** 不显示按钮 */
	public void hideButtons() {
		buttonsHidden = true;
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	@Override
	public ListView getListView() {
		// Before showList is called, the standard dialog list is returned instead.
		return listView != null ? listView : super.getListView();
	}
}
