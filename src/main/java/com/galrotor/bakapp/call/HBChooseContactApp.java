/*
 * Shows the cached contacts for picking one or more of them, with a search box, a letter index and
 * a floating letter hint window. onCreate reads the mode flags from the intent extras. It copies
 * the cached contacts into contacts and hands them to ContactAdapter together with resultHandler,
 * which receives the adapter's results. The hint view is added to the WindowManager in onCreate
 * and removed in onDestroy, so those two calls stay paired. In multi-SMS mode the adapter is
 * preloaded with the application-wide selectedContacts set.
 */
package com.galrotor.bakapp.call;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.ContactAdapter;
import com.galrotor.bakapp.adapter.RecordAdapter;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.tools.CacheManager;

import java.util.ArrayList;

import sqw.max.MaxApplication;

/**
 * 选择一个联系人
 */
public class HBChooseContactApp extends BaseActivity {
	Context		context;
	ListView	contactList;
	EditText	searchEdit;

	private MyLetterListView letterView;
	ArrayList	contacts;
	ContactAdapter	adapter;
	RecordAdapter spareAdapter;
	TextView popupHint;
	private WindowManager windowManager;
	Handler	handler;
	PopupHintHider	hintHider;
	LinearLayout noContactLayout;
	private LinearLayout topSmsLayout;
	private ImageView addContactImage;
	/**
	 * Both flags come from the intent extras. If both are true, onCreate takes the multi-call
	 * branch and the multi-SMS setup never runs.
	 */
	public boolean isMultCall = false;
	public boolean isMultSms = false;

	TextView multCallText;
	
	/**
	 * Set from the BACKTOSTART extra. When true, the back key opens HBChatAPP in multi-SMS mode
	 * after finishing, and the flag is cleared first so this happens once.
	 */
	boolean backToStart = false;

	/**
	 * Field initializers like this one run at construction, before onCreate, so the watcher and
	 * the handler exist when onCreate wires them up.
	 */
	TextWatcher searchWatcher = new SearchTextWatcher(this);

	Handler resultHandler = new ResultHandler(this);

	/**
	 * The hint is a separate, initially invisible window that can take neither focus nor touches,
	 * so it floats over the list without taking input from it. If addView throws, the error is
	 * only printed and the inflated but unattached view is still returned.
	 */
	private TextView createPopupHint() {
		TextView view = (TextView) LayoutInflater.from(context).inflate(
				R.layout.list_popup_char_hint, null);

		try {
			view.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			// windowManager is assigned only here, and onDestroy uses it to remove the hint view.
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(view, windowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	// 让搜索框失去焦点
	static void clearSearchFocus(HBChooseContactApp app) {
		if (app.searchEdit.hasFocus()) {
			app.searchEdit.clearFocus();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_contact_layout);
		// context must be set before createPopupHint and the adapter use it.
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("选择联系人");
		
		// With no extras, every mode flag keeps its default of false.
		Bundle bd = this.getIntent().getExtras();
		Log.i("HBChooseContactApp", "bundle的值为" + bd);
		if (bd != null) {
			backToStart = bd.getBoolean("BACKTOSTART");
			isMultCall = bd.getBoolean("ISMULTCALL", false);
			AppLog.log("-----ISMULTCALL", isMultCall + "");
			isMultSms = bd.getBoolean("ISMULTSMS", false);
			AppLog.log("-----ISMULTSMS", isMultSms + "");
		}

		noContactLayout = (LinearLayout) findViewById(R.id.no_contact_img);
		contactList = (ListView) findViewById(R.id.contactsListView);
		searchEdit = (EditText) findViewById(R.id.edit_Search);
		letterView = (MyLetterListView) findViewById(R.id.letter_view);
		addContactImage = (ImageView) findViewById(R.id.add_contactIv);
		multCallText = (TextView) findViewById(R.id.mult_call_Tv);
		topSmsLayout = (LinearLayout) findViewById(R.id.top_sms_layout);
		multCallText.setOnClickListener(clickListener);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		addContactImage.setOnClickListener(new AddContactClickListener(this));
		handler = new Handler();
		popupHint = createPopupHint();
		hintHider = new PopupHintHider(this);

		searchEdit.addTextChangedListener(searchWatcher);
		letterView.listener = new LetterTouchListener(this);

		contacts = new ArrayList();
		// The adapter works on this new list, filled from the cache, rather than on the cache's
		// own collection.
		contacts.addAll(CacheManager.getInstance(context).getContacts());

		adapter = new ContactAdapter(context, contacts, isMultCall, resultHandler);
		contactList.setAdapter(adapter);
		// Shows the empty placeholder when there is nothing to pick.
		if (adapter.getCount() == 0) {
			noContactLayout.setVisibility(View.VISIBLE);
		} else {
			noContactLayout.setVisibility(View.GONE);
		}
		if(isMultCall) {
			multCallText.setText("多方通话");
			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				noContactLayout.setVisibility(View.VISIBLE);
			} else {
				noContactLayout.setVisibility(View.GONE);
			}
		} else if(isMultSms) {
			topSmsLayout.setVisibility(View.VISIBLE);
			adapter.setMultSms(isMultSms);
			// The label shows how many contacts are already selected; for example, three selected
			// gives "确定(3)".
			multCallText.setText("确定(" + MaxApplication.getInstance().selectedContacts.size() + ")");
			adapter.setSelected(MaxApplication.getInstance().selectedContacts);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Although it is declared after onCreate, this initializer runs at construction. clickListener
	 * is therefore set before onCreate attaches it to the title bar and the multi-call text.
	 */
	private View.OnClickListener clickListener = new ChooseClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		windowManager.removeView(popupHint);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here. The screen finishes and, only when backToStart is
		// set, HBChatAPP is started with ISMULTSMS true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if(backToStart){
				backToStart = false;
				Intent intent = new Intent(this, HBChatAPP.class);
				intent.putExtra("ISMULTSMS", true);
				startActivity(intent);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
