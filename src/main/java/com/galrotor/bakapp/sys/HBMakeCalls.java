/*
 * Builds the free-credit menu screen. onCreate sets the layout and header text, then sets a
 * MakeCallsAdapter, built with this activity, as the adapter of the list view. The title,
 * description and icon arrays are parallel: entry i of each belongs to the same menu row, so index
 * 1 pairs the sign-in title, its description and the sign icon.
 */
package com.galrotor.bakapp.sys;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;

/**
 * 免费赚话费主页面
 */
public class HBMakeCalls extends com.galrotor.bakapp.main.BaseActivity {

	private final String upgradeText = "升级充值";
	private final String signInText = "天天签到";
	private final String dailyLotteryText = "每日抽奖";
	private final String holidayLotteryText = "节日抽奖";
	private final String inviteFriendText = "邀请好友";
	private final String feedbackRewardText = "反馈有奖";
	private final String kinshipMealText = "亲情套餐 ";
	private final String saveSmsPackText = "省钱短信包";
	private final String shareFriendText = "好友分享";
	private final String pointsChargeText = "积分兑话费";
	private final String balanceQueryText = "余额查询";
	private final String smsExchangeText = "兑换短信";

	/**
	 * Ten titles. The daily and holiday lottery strings are declared above but do not appear here,
	 * which keeps the positions in step with menuDescriptions and menuIconIds.
	 */
	String[] menuTitles = new String[] { upgradeText, signInText,
			inviteFriendText, feedbackRewardText, kinshipMealText,
			saveSmsPackText, shareFriendText, pointsChargeText,
			balanceQueryText, smsExchangeText };

	String[] menuDescriptions = new String[] {
			"充值为VIP会员，充的多送的多", "连续签到送话费", "邀请好友注册越多送更多",
			"反馈问题赠话费", "亲情套餐开通", "省钱短信包开通", "好友分享", "积分兑话费", "余额查询",
			"兑换短信" };

	/**
	 * Only positions 0 to 2 have their own drawables. Positions 3 through 9 all reuse the feedback
	 * icon.
	 */
	int[] menuIconIds = new int[] { R.drawable.make_calls_update,
			R.drawable.make_calls_sign, R.drawable.make_calls_invite,
			R.drawable.make_calls_feedback, R.drawable.make_calls_feedback,
			R.drawable.make_calls_feedback, R.drawable.make_calls_feedback,
			R.drawable.make_calls_feedback, R.drawable.make_calls_feedback,
			R.drawable.make_calls_feedback };

	private MakeCallsAdapter menuAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_calls);

		((TextView) findViewById(R.id.center_text)).setText("免费赚话费");

		// The activity is passed as both constructor arguments.
		menuAdapter = new MakeCallsAdapter(this,
				this);
		((ListView) findViewById(R.id.listView)).setAdapter(menuAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
