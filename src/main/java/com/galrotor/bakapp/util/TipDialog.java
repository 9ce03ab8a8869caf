/*
 * Reuses the LoadingDialog layout but hides its spinner, so the same dialog shape can show a
 * message.
 */
package com.galrotor.bakapp.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 确认对话框，按钮的结果以消息发给调用方的 handler。与加载框同型，不显示转圈。
 */
public class TipDialog extends LoadingDialog {

	public TipDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run after super.onCreate, which sets the layout; the layout has to contain
		// android.R.id.progress, or findViewById returns null and this call throws.
		findViewById(android.R.id.progress).setVisibility(View.GONE);
	}
}
