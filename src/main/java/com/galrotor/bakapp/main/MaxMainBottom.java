/*
 * Bottom tab bar that turns touches on the call, save and more tabs into fragment switches on
 * HBMainScreen, and makes the back button exit only on a second press within two seconds. setup
 * must run after construction and before any other method: it inflates the bar, finds and tags the
 * tab layouts, applies one of two themes and selects the starting tab. onTouch and showTab then
 * follow the same steps: resetTab clears the old selectedView, selectTab highlights the new tab,
 * and the new tab is stored in selectedView. Re-selecting the call tab toggles the shared dial
 * panel instead of switching fragments.
 */
package com.galrotor.bakapp.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.call.MaxVoipDialPanel;
import com.galrotor.bakapp.tools.CacheManager;

import sqw.max.MaxApplication;

public class MaxMainBottom extends LinearLayout implements View.OnTouchListener {
	
	private LinearLayout backLayout;
	private HBMainScreen mainScreen;
	private View bottomView;
	private Context context;
	private LinearLayout callLayout;
	private LinearLayout moreLayout;
	private LinearLayout smsLayout;
	private ImageView phoneButton;
	private ImageView moreButton;
	private ImageView smsButton;
	private ImageView backButton;
	private View currentLayout;
	private View selectedView;
	/**
	 * Set from setup's argument and overwritten by selectTab; setup is the only place that reads
	 * it to choose the starting tab.
	 */
	private String currentTag = "";
	
	/**
	 * 0 means the first back press always shows the exit toast.
	 */
	private long lastBackPressTime = 0;
	/**
	 * true selects the mx_ drawables and hides the tab texts; false selects the plain drawables
	 * and shows the texts.
	 */
	private boolean useMxTheme;

	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setup later replaces this with its parentContext.
		this.context = context;
	}

	/**
	 * existTag is the tag of the tab that was selected. When nothing has been selected yet,
	 * existTag stays empty, so the target tab's fragment is always switched, and selectedView is
	 * set to currentLayout. A "back" tag matches no branch and changes nothing.
	 */
	private void selectTab(View selectView) {
		String tag = selectView.getTag().toString();
		String existTag = "";
		if (selectedView != null) {
			existTag = selectedView.getTag().toString();
		} else {
			selectedView = currentLayout;
		}
		if ("call".equals(tag)) {
			currentTag = tag;
			((TextView) selectView.findViewById(R.id.bottom_text))
					.setTextColor(0xFFDB5906);
			if (!"call".equals(existTag)) {
				mainScreen.setCurrentFragment("call");
				currentLayout = callLayout;
				phoneButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_call_sel_down:R.drawable.fun_call_sel_down);
				
			} else {
				// Touching the call tab while it is already selected opens or closes the dial
				// panel instead of switching the fragment again.
				toggleCallPanel();
			}
		} else if ("save".equals(tag)) {
			currentTag = tag;
			((TextView) selectView.findViewById(R.id.bottom_text))
					.setTextColor(0xFFDB5906);
			smsButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_recommend_sel:R.drawable.fun_recommend_sel);
			// Touching save again only recolors it; the fragment and currentLayout stay as they
			// are.
			if (!"save".equals(existTag)) {
				mainScreen.setCurrentFragment("save");
				currentLayout = smsLayout;
				// Makes the whole bar visible again, through the logging setVisibility override
				// below.
				setVisibility(View.VISIBLE);
			}
		} else if ("more".equals(tag)) {
			currentTag = tag;
			moreButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_mor_sel:R.drawable.fun_mor_sel);
			((TextView) selectView.findViewById(R.id.bottom_text))
					.setTextColor(0xFFDB5906);
			if (!"more".equals(existTag)) {
				mainScreen.setCurrentFragment("more");
				currentLayout = moreLayout;
			}
		}
	}

	/**
	 * Reverses selectTab's highlight: plain icon, cleared background and the unselected text
	 * colour. A null view or a "back" tag leaves everything unchanged.
	 */
	private void resetTab(View selectView) {
		if (selectView != null) {
			String tag = selectView.getTag().toString();
			if ("call".equals(tag)) {
				phoneButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_call:R.drawable.fun_call);
				selectView.setBackgroundResource(0);
				((TextView) selectView.findViewById(R.id.bottom_text))
						.setTextColor(0xFF646464);
			} else if ("save".equals(tag)) {
				smsButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_recommend:R.drawable.fun_recommend);
				selectView.setBackgroundResource(0);
				((TextView) selectView.findViewById(R.id.bottom_text))
						.setTextColor(0xFF646464);
			} else if ("more".equals(tag)) {
				moreButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_mor:R.drawable.fun_mor);
				selectView.setBackgroundResource(0);
				((TextView) selectView.findViewById(R.id.bottom_text))
						.setTextColor(0xFF646464);
			}
		}
	}


	/**切换通话控制面板显示*/
	public final void toggleCallPanel() {
		// tableLayout is a static field of MaxVoipDialPanel; while it is null the call does
		// nothing, not even change the icon.
		if(MaxVoipDialPanel.tableLayout!=null){
			// Only INVISIBLE counts as hidden. An INVISIBLE panel is shown with the pressed-down
			// icon; a VISIBLE or GONE panel becomes INVISIBLE with the plain selected icon.
			if (MaxVoipDialPanel.tableLayout.getVisibility() == View.INVISIBLE) {
				AppLog.log("----------bottom", MaxVoipDialPanel.tableLayout.getVisibility()
						+ "" + MaxVoipDialPanel.tableLayout.getId());
				MaxVoipDialPanel.tableLayout.setVisibility(View.VISIBLE);
				phoneButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_call_sel_down:R.drawable.fun_call_sel_down);
			} else {
				MaxVoipDialPanel.tableLayout.setVisibility(View.INVISIBLE);
				phoneButton.setBackgroundResource(useMxTheme?R.drawable.mx_fun_call_sel:R.drawable.fun_call_sel);
			}
		}
	}
	
	/**
	 * Reads the same "more_settings_shared" file HBSettingsApp uses and needs bottomView from
	 * setup. A false or missing flag leaves the unread mark as it is.
	 */
	public final void hideFeastFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"more_settings_shared", Context.MODE_PRIVATE);
		if (sp.getBoolean("page_four_for_show_feast_turntable",
				false)) {
			bottomView.findViewById(R.id.four_flag_unread)
					.setVisibility(GONE);
		}
	}

	public final void setup(Context parentContext, HBMainScreen mainScreen,
			String currentTag, boolean useMxTheme) {
		this.context = parentContext;
		this.mainScreen = mainScreen;
		this.currentTag = currentTag;
		this.useMxTheme=useMxTheme;
		// Added with full width and wrapped height, so the findViewById calls below search the
		// newly inflated subtree.
		bottomView = LayoutInflater.from(context).inflate(
				R.layout.function_module, null);
		this.addView(bottomView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		phoneButton = (ImageView) findViewById(R.id.btn_phone);
		phoneButton.setOnTouchListener(this);
		moreButton = (ImageView) findViewById(R.id.btn_more);
		moreButton.setOnTouchListener(this);
		smsButton = (ImageView) findViewById(R.id.btn_sms);
		smsButton.setOnTouchListener(this);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnTouchListener(this);
		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		callLayout.setOnTouchListener(this);
		// selectTab, resetTab and showTab branch on these tags; "save" belongs to the sms layout.
		callLayout.setTag("call");
		moreLayout = (LinearLayout) findViewById(R.id.more_layout);
		moreLayout.setOnTouchListener(this);
		moreLayout.setTag("more");
		smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
		smsLayout.setOnTouchListener(this);
		smsLayout.setTag("save");
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnTouchListener(this);
		backLayout.setTag("back");

		// Any tag other than call, save or back starts on more; the bar's own tag mirrors the
		// choice.
		if (this.currentTag.equals("call")) {
			currentLayout = callLayout;
			setTag("call");
		} else if (this.currentTag.equals("save")) {
			currentLayout = smsLayout;
			setTag("save");
		} else if (this.currentTag.equals("back")) {
			currentLayout = backLayout;
			setTag("back");
		} else {
			currentLayout = moreLayout;
			setTag("more");
		}
	
		
		// The mx theme shows the side panels and the back button and hides the text labels; the
		// default theme does the reverse. Only the mx branch sets the back icon, because the
		// default theme hides the back layout.
		if (this.useMxTheme) {
			findViewById(R.id.func_Fram).setBackgroundResource(
					R.drawable.mx_bg_bottom);
			findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.VISIBLE);
			phoneButton.setBackgroundResource(R.drawable.mx_fun_call_sel);
			moreButton.setBackgroundResource(R.drawable.mx_fun_mor);
			smsButton.setBackgroundResource(R.drawable.mx_fun_recommend);
			backButton.setBackgroundResource(R.drawable.mx_fun_back);
			callLayout.findViewById(R.id.bottom_text).setVisibility(View.GONE);
			smsLayout.findViewById(R.id.bottom_text).setVisibility(View.GONE);
			moreLayout.findViewById(R.id.bottom_text).setVisibility(View.GONE);
		} else {
			findViewById(R.id.func_Fram).setBackgroundResource(
					R.drawable.bottom_bacground9);
			backLayout.setVisibility(View.GONE);
			findViewById(R.id.left_layout).setVisibility(View.GONE);
			findViewById(R.id.right_layout).setVisibility(View.GONE);
			phoneButton.setBackgroundResource(R.drawable.fun_call_sel);
			moreButton.setBackgroundResource(R.drawable.fun_mor);
			smsButton.setBackgroundResource(R.drawable.fun_recommend);
			callLayout.findViewById(R.id.bottom_text).setVisibility(
					View.VISIBLE);
			smsLayout.findViewById(R.id.bottom_text).setVisibility(
					View.VISIBLE);
			moreLayout.findViewById(R.id.bottom_text).setVisibility(
					View.VISIBLE);
		}
		// selectedView is still null here, so selectTab always switches to the starting tab's
		// fragment.
		selectTab(currentLayout);
	}

	public final void showTab(String tag) {
		try {
			// Brings back a bar whose content was hidden before it switches tabs.
			if (bottomView.getVisibility() == View.GONE) {
				bottomView.setVisibility(View.VISIBLE);
			}
			LinearLayout clickedView;
			if (tag.equals("call")) {
				clickedView = callLayout;
			} else if (tag.equals("save")) {
				clickedView = smsLayout;
			} else {
				// "back" and any unknown tag fall through to the more tab.
				clickedView = moreLayout;
			}
			resetTab(selectedView);
			selectTab(clickedView);
			 selectedView = clickedView;
		} catch (Exception e) {
			// Exceptions are printed and swallowed; for example, calling before setup fails on the
			// null bottomView.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View obj = null;
		// Only ACTION_UP acts. Returning true for every event consumes the whole touch stream on
		// these views.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v.equals(phoneButton)) {
				obj = callLayout;
			} else if (v.equals(smsButton)) {
				obj = smsLayout;
			} else if (v.equals(moreButton)) {
				obj = moreLayout;
			} else if (v.equals(backButton)) {
				// Only a touch on the back image reaches this exit path. A touch on backLayout
				// itself goes to the last else and is selected like a tab, which selectTab then
				// ignores.
				obj = backLayout;
				long clickTime = System.currentTimeMillis();
				// Example: with lastBackPressTime 10000, a press at 11500 is 1500 ms later and
				// exits, while a press at 12500 is 2500 ms later and shows the toast again.
				if ((clickTime - lastBackPressTime) > 2000) {
					Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
					lastBackPressTime = System.currentTimeMillis();
					return true;
				}
				// Clears the shared cache and finishes every activity in the application's stack;
				// the event is consumed without any tab change.
				CacheManager.getInstance(context).getCache().clear();
				MaxApplication.getInstance().getActivityStack().finishAll();
				return true;
			} else {
				// Touches on the tab layouts themselves arrive here and are used as they are.
				obj = v;
			}
			resetTab(selectedView);
			selectTab(obj);
			selectedView = obj;
		}
		return true;
	}

	@Override
	public void setVisibility(int visibility) {
		// Logs every visibility change, including the one selectTab makes for the save tab, before
		// applying it.
		AppLog.log("-----" + visibility);
		super.setVisibility(visibility);
	}
}
