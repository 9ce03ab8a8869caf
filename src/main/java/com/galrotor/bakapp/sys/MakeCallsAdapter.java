/*
 * Adapter for the earn-credit menu. Rows come from the activity's title, icon and description
 * arrays, and a tap opens the screen at the same index in TARGETS. The adapter is also the click
 * listener of every row and finds the row by its position tag.
 */
package com.galrotor.bakapp.sys;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.FeedBackApp;
import com.galrotor.bakapp.acc.HBQueryBalance;
import com.galrotor.bakapp.call.InviteFriendApp;
import com.galrotor.bakapp.fill.SQWTenPayFill;
import com.galrotor.bakapp.wxapi.WXEntryActivity;

/**
 * 免费赚话费的各行：图标、标题、说明；点一行打开标题所说的界面
 */
class MakeCallsAdapter extends BaseAdapter implements View.OnClickListener {
	final HBMakeCalls activity;
	private final LayoutInflater inflater;

	/** 各行打开的界面，与 menuTitles 一一对应 */
	private static final Class<?>[] TARGETS = {
			SQWTenPayFill.class, // 升级充值
			HBEveryDaySignActivity.class, // 天天签到
			InviteFriendApp.class, // 邀请好友
			FeedBackApp.class, // 反馈有奖
			OrderKinshipActivity.class, // 亲情套餐
			OrderSmsActivity.class, // 省钱短信包
			WXEntryActivity.class, // 好友分享
			JF2ChargeActivity.class, // 积分兑话费
			HBQueryBalance.class, // 余额查询
			JF2SmsActivity.class }; // 兑换短信

	/**
	 * Only the first argument supplies the inflater; the second is the activity whose arrays and
	 * startActivity are used.
	 */
	MakeCallsAdapter(HBMakeCalls context, HBMakeCalls makeCalls) {
		activity = makeCalls;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows menuTitles, so the icon, description and TARGETS arrays must be at
		// least as long.
		return activity.menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.menuTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; all three fields are reset, so no earlier text
		// or icon remains.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.make_calls_item, parent, false);
		((ImageView) row.findViewById(R.id.make_calls_icon)).setImageResource(activity.menuIconIds[position]);
		((TextView) row.findViewById(R.id.make_calls_title)).setText(activity.menuTitles[position]);
		((TextView) row.findViewById(R.id.make_calls_desc)).setText(activity.menuDescriptions[position]);
		// The tag is refreshed on every bind, so a recycled row opens its current item.
		row.setTag(position);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// For example, a tap on row 7 opens JF2ChargeActivity, the eighth entry of TARGETS.
		Intent intent = new Intent(activity, TARGETS[position]);
		if (position == 0) {
			// 升级充值：给自己充值
			intent.putExtra("CHARGE_SELF", true);
		}
		activity.startActivity(intent);
	}
}
