/*
 * Hosts two child activities in one screen. HBSaveMoneyActivity and HBSaveSmsActivity are started
 * through the LocalActivityManager under the ids "first" and "second". Their decor views are
 * handed to MyWidget as firstPage and secondPage. The widget gets its two tab labels, and the
 * first page is placed in its content view.
 */
package com.galrotor.bakapp.sys;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.view.MyWidget;

public class SaveMoneyAssistant extends ActivityGroup {

	public MyWidget widget;
	private Window window;
	private LocalActivityManager activityManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.save_money_assistant);
		((TextView) findViewById(R.id.tv_title)).setText("省钱助手");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		
		widget = (MyWidget) findViewById(R.id.save_assitant_widget);
		widget.setTexts("省话费", "省短信");
		Intent moneyIntent = new Intent(SaveMoneyAssistant.this, HBSaveMoneyActivity.class);
		Intent smsIntent = new Intent(SaveMoneyAssistant.this, HBSaveSmsActivity.class);
		activityManager = getLocalActivityManager();
		// The id "first" names this child inside the manager. Starting a child again with the same
		// id reuses the existing one.
		window = activityManager.startActivity("first", moneyIntent);
		widget.firstPage = window.getDecorView();
		// Only the first child's view is placed in the container at start. The second view is only
		// kept in secondPage.
		widget.contentView.removeAllViews();
		widget.contentView.addView(window.getDecorView());
		
		// The window field is reused for the second child, because the first decor view has
		// already been stored in the widget.
		window = activityManager.startActivity("second", smsIntent);
		widget.secondPage = window.getDecorView();
	}
}
