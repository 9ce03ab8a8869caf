/*
 * Handles the family-package screen's replies on the UI thread. Page data fills points, info lines
 * and the package list. A load failure toasts the server text. An exchange outcome is shown by
 * ExchangeRequest itself.
 */
package com.galrotor.bakapp.sys;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.galrotor.bakapp.adapter.SetMealAdapter;
import com.galrotor.bakapp.ui.MessageToast;

import handbbV5.max.net.ExchangeRequest;

/**
 * 兑亲情套餐：101 填入积分、说明和套餐列表（默认选中第 selectedIndex 项）；5056 取数据失败，提示并关掉加载框（即关闭界面）；
 * 4920 为兑换的结果（成功打开结果页，否则提示服务器的话）
 */
class KinshipInfoHandler extends Handler {
	final JF2KinshipActivity activity;

	KinshipInfoHandler(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			// Flagged before the dialog closes; otherwise dismissing it would also close the
			// screen.
			JF2KinshipActivity.setDataLoaded(activity);
			activity.loadingDialog.dismiss();
			activity.userPointsView.setText(Html.fromHtml("您当前的积分 <font color=#ff0000>"
					+ msg.getData().getString("points") + "</font>"));
			activity.items = msg.getData().getStringArrayList("lines");
			activity.textList.setItemsFromList(activity.items);
			activity.textList.build();
			// The list is kept on the activity, where KinshipOrderClickListener looks up the
			// checked package.
			activity.list = msg.getData().getParcelableArrayList("list");
			activity.listAdapter = new SetMealAdapter(activity, activity.list);
			activity.listView.setAdapter(activity.listAdapter);
			activity.listView.setOnItemClickListener(activity.itemClickListener);
			// Checks the default row up front, so ordering works without a tap.
			activity.listView.setItemChecked(activity.selectedIndex, true);
		} else if (msg.what == 4920) {
			activity.exchangeDialog.dismiss();
			((ExchangeRequest) msg.obj).showResult(activity);
		} else if (msg.what == 5056) {
			new MessageToast(activity, (String) msg.obj);
			activity.loadingDialog.dismiss();
		}
	}
}
