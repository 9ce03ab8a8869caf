/*
 * Shows the current version beside a newer one and its feature notes, all taken from the intent
 * extras "new_version", "pinfo" and "key". It keeps the "url" extra as the download address. The
 * right title button opens HBUpdateWebView with that address and the title "版本更新", while the left
 * title area and Back close the page. onResume calls update on the SysInfoHolder created at the
 * start of onCreate.
 */
package com.galrotor.bakapp.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

public class HBSysSoftUpdateApp extends BaseActivity {

	private TextView updateInfoView;

	private TextView newInfoView;

	private LinearLayout linearInfoLayout;

	private Context context;

	String downloadUrl = "";

	SysInfoHolder updater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_softupdate);
		context = this;
		// Any exception after this point is printed and swallowed, and every later step in the
		// block is skipped. For example, a missing "new_version" throws at length(), leaving the
		// info text unset and downloadUrl at "".
		try {
			updater = new SysInfoHolder(context);
			Bundle bundle = this.getIntent().getExtras();
			updateInfoView = (TextView) this.findViewById(R.id.updateinfo);
			newInfoView = (TextView) this.findViewById(R.id.new_info);
			linearInfoLayout = (LinearLayout) findViewById(R.id.linear_info);

			((TextView) findViewById(R.id.tv_title)).setText("软件更新");

			findViewById(R.id.title_bar_left_layout).setOnClickListener(
					clickListener);
			findViewById(R.id.btn_right_txt).setOnClickListener(clickListener);
			findViewById(R.id.btn_right_txt).setVisibility(View.VISIBLE);

			String updatestr = "当前本版本："
					+ getString(R.string.version);
			updatestr += "\n最新版本：";
			String newVersion = bundle.getString("new_version");
			// Versions longer than 5 characters shrink to the characters at indices 2, 3 and 4
			// joined by dots: "AB123CD" becomes "1.2.3". The "." strings make each + a string
			// concatenation rather than char arithmetic.
			if (newVersion.length() > 5) {
				char[] chs = newVersion.toCharArray();
				newVersion = chs[2] + "." + chs[3] + "." + chs[4];
			}
			updatestr += newVersion;

			String introText = "";
			// "pinfo" must be present, because equals on a null value throws. An empty value
			// leaves introText empty, which hides the intro layout below.
			if (!bundle.getString("pinfo").equals("")) {
				introText = "新版本功能介绍：" + bundle.getString("pinfo");
			}

			updatestr += "\n" + bundle.getString("key");

			updateInfoView.setText(updatestr);

			// introText is built from string literals, so it is never null here, and only the
			// empty case decides the branch.
			if (introText == null || introText.equals("")) {
				linearInfoLayout.setVisibility(View.GONE);
			} else {
				if (introText != null) {
					// The first pass turns a literal backslash followed by n into <br>, and the
					// second pass does the same for real newline characters. Both survive
					// Html.fromHtml as line breaks.
					introText = introText.replaceAll("\\\\n", "<br>");// "\\\\n"是\n的正则式
					introText = introText.replaceAll("\\n", "<br>");
				}
				newInfoView.setText(Html.fromHtml(introText));
			}
			downloadUrl = bundle.getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_right_txt:// 下载更新版
			{
				Intent it = new Intent(HBSysSoftUpdateApp.this,
						HBUpdateWebView.class);
				it.putExtra("url", downloadUrl);
				it.putExtra("title", "版本更新");
				startActivity(it);
				break;
			}
			case R.id.title_bar_left_layout:// 返回按钮
			{
				finish();
				break;
			}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The first Back press finishes and consumes the event. Every other key returns false
		// without calling the superclass method.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate.
		updater.update();
		super.onResume();
	}
}
