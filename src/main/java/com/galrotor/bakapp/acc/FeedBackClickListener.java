/*
 * Click handler for the feedback screen. On submit it gathers the text and the chosen options and
 * requires at least one of the two. It then opens a loading dialog held by the FeedBackHandler and
 * starts FeedbackTask on a new thread with the activity's handler.
 */
package com.galrotor.bakapp.acc;

import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;

import sqw.max.task.FeedbackTask;

/**
 * 意见反馈界面的点击：返回；提交（文字和所选问题一起交给服务器，两样都没有时提示）
 */
class FeedBackClickListener implements View.OnClickListener {
	final FeedBackApp app;

	FeedBackClickListener(FeedBackApp feedBackApp) {
		app = feedBackApp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_right_txt:
			// 选中的问题：图标处于选中状态的选项
			StringBuilder chosen = new StringBuilder();
			// options and optionIcons are parallel arrays. For example, if icons 0 and 2 are
			// selected, chosen becomes those two option texts joined by a single comma, with no
			// trailing comma.
			for (int i = 0; i < app.options.length; i++) {
				if (app.optionIcons[i].isSelected()) {
					if (chosen.length() > 0) chosen.append(',');
					chosen.append(app.options[i]);
				}
			}
			app.feedbackText = app.contentInput.getText().toString().trim();
			// Whitespace-only text counts as empty because of the trim above.
			if (app.feedbackText.length() == 0 && chosen.length() == 0) {
				new MessageToast(app, "请输入反馈内容或选择问题类型");
				break;
			}
			((FeedBackHandler) app.handler).loadingDialog = DialogUtil.createLoadingDialog(app, false, "正在提交...", true, true);
			new Thread(new FeedbackTask(app.handler, app.feedbackText, chosen.toString())).start();
			break;
		}
	}
}
