/*
 * Handles callback-request results for the HBCallBackView screen. Success records the calls and
 * starts the answer timeout. Failure shows the server's message in a dialog whose button sends
 * CLOSE back here to dismiss it and finish. The finished flag keeps late results away from a
 * closed screen.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.DialogUtil;

import sqw.max.record.util.CallRecordUtil;
import sqw.max.request.CallBackRequest;

/**
 * 回拨请求的结果：成功则提示接听、记入通话记录并开始计时；失败则停彩铃、显示服务器的提示，确定后关闭
 */
class CallResultHandler extends Handler {
	/** 失败提示框的确定 */
	static final int CLOSE = 4210;
	/** 呼叫成功后等回拨来电的最长时间（毫秒） */
	static final long TIMEOUT = 60 * 1000L;

	final HBCallBackView view;

	CallResultHandler(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CallBackRequest.CALL_OK:
			// 服务器已拨出：界面已关也记下
			addRecords(view);
			if (!view.finished) {
				view.maxCallingText.setText("呼叫成功，请注意接听");
				// timeoutTask runs on this handler 60 seconds later.
				postDelayed(view.timeoutTask, TIMEOUT);
			}
			break;
		case CallBackRequest.CALL_FAIL:
			if (!view.finished) {
				HBCallBackView.stopRingtone(view);
				view.confirmDialog = DialogUtil.showConfirmDialog(view, this, "提示", (String) msg.obj, "确定", null,
						CLOSE, CLOSE);
			}
			break;
		case CLOSE:
			if (view.confirmDialog != null) {
				view.confirmDialog.dismiss();
			}
			view.finish();
			break;
		default:
			break;
		}
	}

	/** 每个被叫号码一条记录，联系人有名字的带上名字 */
	private static void addRecords(HBCallBackView view) {
		String[] numbers = view.peerPhone.split(",");
		for (String number : numbers) {
			String name = CacheManager.getContactName(view, number);
			// The screen's own name is used only for a single number that has no contact name; for
			// "111,222" each number gets its cached name or none.
			if (name == null && numbers.length == 1) {
				name = view.peerName;
			}
			CallRecordUtil.addRecord(number, name);
		}
	}
}
