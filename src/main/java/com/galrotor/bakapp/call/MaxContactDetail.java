/*
 * Shows one contact or an unknown number: its phone numbers, avatar text and merged call history,
 * with actions to call, text or add the number as a contact. onCreate resolves the contact from
 * the intent and binds the listeners. onResume rebuilds everything in a fixed order: clear the
 * rows, let renderPhones create one row per number, let loadRecords add the history, then let
 * showContact fill in the name, avatar and phone rows. Phone rows are kept in detailViews under
 * keys of 4098 plus the number's index. Calls go through CallTask on a background thread and
 * report to handler.
 */
package com.galrotor.bakapp.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBSettingsApp;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.tools.ContactLookup;
import com.galrotor.bakapp.util.CallRecordComparator;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.NumberAreaLoader;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sqw.max.record.model.CallRecord;
import sqw.max.record.util.CallRecordUtil;
import sqw.max.task.CallTask;

public class MaxContactDetail extends BaseActivity {
	ContactInfo contact;
	Context	context;
	/**
	 * Rebuilt on every loadRecords call from both record sources.
	 */
	List records;
	LinearLayout phonesLayout;
	LinearLayout recordLayout;
	private LinearLayout inviteLayout;
	LinearLayout callLayout;
	LinearLayout infoLayout;
	private LinearLayout topLeftButton;
	LoadingDialog progressDialog;
	Button callContactButton;
	private Button contactDetailButton;
	private ImageView contactLineHint;
	private ImageView callLineReveal;
	private Button singleNameButton;
	private TextView nameText;
	private LinearLayout addContactLayout;
	private LinearLayout addNewContactLayout;
	private LinearLayout addOldContactLayout;
	LinearLayout delRecordLayout;
	private Button contactDetailCallButton;
	private String nameInitial;
	private boolean showInitial = true;
	LinearLayout callDetailLayout;
	LinearLayout callRecordLayout;
	/**
	 * Set when contactId is -1. showContact then shows the stranger badge and the add-contact
	 * actions instead of the invite button.
	 */
	boolean isStrange;

	private View.OnClickListener itemClickListener = new CallClickListener(this);
	
	private View.OnClickListener buttonClickListener = new DetailClickListener(this);
	/**
	 * Maps 4098 plus the number's index to that number's PhoneViewHolder; for example, the second
	 * number sits under 4099. renderPhones fills the map and showContact reads it.
	 */
	Map detailViews;
	Boolean showArea;
	Handler handler = new DetailHandler(this);
	


	/**
	 * For each of the contact's numbers, the app's own records and the system call log entries are
	 * merged into one list and sorted with CallRecordComparator. One row per record is then
	 * appended to recordLayout, which onResume clears first so rows do not pile up.
	 */
	final void loadRecords() {
		records = new ArrayList();
		int size = contact.numbers.size();
		for (int j = 0; j < size; j++) {
			records.addAll(CallRecordUtil.getRecords(contact.numbers.get(j)));
			records.addAll(CallRecordUtil.getSystemRecords(this, contact.numbers.get(j)));
		}

		Collections.sort(records, new CallRecordComparator());

		if (records.size() <= 0)
			return;
		int i = 0;
		while (true) {
			if (i >= records.size())
				return;
			CallRecord record = (CallRecord) records.get(i);

			LayoutInflater layoutinflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = layoutinflater.inflate(R.layout.contact_record_detail,
					null, false);

			View line = row.findViewById(R.id.record_item_line);
			ImageView typeImage = (ImageView) row
					.findViewById(R.id.img_callrecord_type);
			TextView typeText = (TextView) row
					.findViewById(R.id.text_callrecord_type);
			TextView talkTimeText = (TextView) row
					.findViewById(R.id.talk_time);
			
			// Each record row's separator line is hidden.
			line.setVisibility(View.GONE);
			
			String talkTime = record.getTalkTime();
			int type = record.getType();
			// The stored date string is parsed with the yyyy-MM-dd HH:mm:ss pattern before being
			// formatted for display.
			String time = CallRecordUtil.formatTime(CallRecordUtil.parseDate(record.getDate(), "yyyy-MM-dd HH:mm:ss"));
			// Types 1, 2 and 3 set the icon, label and talk time. Any other type only gets the
			// dial icon and keeps the layout's default texts.
			switch (type) {
			default:
				typeImage.setImageResource(R.drawable.detail_dial);
				break;
			case 1:
				setRecordType(R.drawable.detail_recive, R.string.incoming,
						talkTime, typeImage, typeText, talkTimeText);
				break;

			case 2:
				setRecordType(R.drawable.detail_dial, R.string.out_going,
						talkTime, typeImage, typeText, talkTimeText);
				break;

			case 3:
				// A missed call whose value is NO_ANSWER is shown as is; any other value T is
				// shown as "响铃" followed by T.
				if (!talkTime.equals(CallRecordUtil.NO_ANSWER))
					talkTime = "响铃" + talkTime;
				setRecordType(R.drawable.detail_miss, R.string.missed,
						talkTime, typeImage, typeText, talkTimeText);
				break;
			}

			TextView timeText = (TextView) row.findViewById(R.id.callrecord_time);
			timeText.setText(time);
			recordLayout.addView(row);
			i++;
		}
	}
	
	/**
	 * The text turns green for the "省钱电话" value and red for NO_ANSWER. Any other value keeps the
	 * color from the freshly inflated layout.
	 */
	private static void setRecordType(int imgId, int textId, String talkTime,
			ImageView typeImage, TextView typeText, TextView talkTimeText) {
		typeImage.setImageResource(imgId);
		typeText.setText(textId);
		if(talkTime.equals("省钱电话")){
			talkTimeText.setTextColor(0xff2fab00);
		}
		if(talkTime.equals(CallRecordUtil.NO_ANSWER)){
			talkTimeText.setTextColor(0xfffe0000);
		}
		talkTimeText.setText(talkTime);
	}

	// 有多个号码时弹出选择框，只有一个时直接呼叫
	static void chooseNumber(MaxContactDetail detail, List list, String name) {
		// With an empty list, no call is made and only a message dialog appears.
		int size = list.size();
		if (1 < size) {
			String[] items = new String[size];
			Iterator iterator = list.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				items[i] = ((String) iterator.next()).toString();
				i++;
			}
			new AlertDialog.Builder(detail.context).setIcon(android.R.drawable.btn_star)
					.setTitle(name + "有" + size + "号码，请选择其中一个")
					.setItems(items, new NumberChoiceListener(detail, list, name)).create().show();
		} else if (1 == size) {
			detail.callNumber((String) list.get(0));
		} else {
			new MessageDialog(detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
		}
	}
	
	/**
	 * Does nothing for a null contact. When the name is null or empty, the first number is shown
	 * instead, which needs at least one number in the list.
	 */
	void showContact(ContactInfo contactinfo) {
		if (contactinfo != null) {
			if (contactinfo.name == null || contactinfo.name.equals("")) {
				nameText.setText(contactinfo.numbers.get(0));
			} else {
				nameText.setText(contactinfo.name);
				String str = contactinfo.name;
				int i = str.toCharArray().length - 1;
				// 从后往前取名字中的最后一个汉字作为头像文字
				String s;
				while (true) {
					if (i < 0) {
						s = null;
						break;
					}
					char c1 = str.charAt(i);
					if ('\u4e00' <= c1 && c1 < '\u9eaf'
							&& !String.valueOf(str.charAt(i)).equals("。")
							&& !String.valueOf(str.charAt(i)).equals(".")) {
						s = String.valueOf(str.charAt(i));
						break;
					}
					i--;
				}
				nameInitial = s;

				// A name with no such character leaves showInitial false, so the generic single
				// image is used. showInitial is never set back to true, so it stays false on later
				// resumes.
				if (nameInitial == null || nameInitial.equals("")) {
					showInitial = false;
				}
			}
			// Strangers get the "陌" badge and the add-contact actions instead of the invite
			// button.
			if (isStrange) {
				singleNameButton.setText("陌");
				singleNameButton
				.setBackgroundResource(R.drawable.strange_name_bg);
				addContactLayout.setVisibility(View.VISIBLE);
				inviteLayout.setVisibility(View.GONE);
			} else {
				addContactLayout.setVisibility(View.GONE);
				inviteLayout.setVisibility(View.VISIBLE);
				if (!showInitial) {
					singleNameButton
							.setBackgroundResource(R.drawable.single_img);
				} else {
					if (contactinfo.name != null) {
						singleNameButton.setText(nameInitial);
						singleNameButton
								.setBackgroundResource(R.drawable.single_name_bg);
					}
				}
			}
			if (detailViews == null) {
				detailViews = new HashMap();
			}
			// Walks keys 4098 to 4098 + size - 1 and skips holders that are missing or already
			// bound. Each remaining holder gets its number as text and as the SMS button's tag,
			// and starts an area lookup keyed by the same k whose result goes to AreaLoadCallback.
			// This depends on renderPhones having filled detailViews first.
			for (int len = detailViews.size(),i = 0; i < len; i++) {
				int k = 4098 + i;
				PhoneViewHolder holder = (PhoneViewHolder) detailViews.get(k);
				if ((holder == null) || (holder.bound))
					continue;
				holder.phoneText.setText(contactinfo.numbers.get(k - 4098));
				holder.smsButton.setTag(contactinfo.numbers.get(k - 4098));
				NumberAreaLoader.getInstance().load(context,
						contactinfo.numbers.get(k - 4098), k,
						new AreaLoadCallback(this));
			}
			topLeftButton.setOnClickListener(buttonClickListener);
		}
	}
	
	/**
	 * The loading dialog is created before the call thread starts, so it already exists when
	 * handler hears back.
	 */
	private void callNumber(String number) {
		progressDialog = DialogUtil.createLoadingDialog(context, false, "正在处理,请稍候...", true,true);
		(new Thread(new CallTask(handler, number))).start();
	}

	/**
	 * Builds one row per number. Only the row added to an empty phonesLayout hides its separator,
	 * so the first row has none. Each call area carries its holder as its tag, so
	 * itemClickListener can tell which number was tapped. Re-rendering puts a new holder under the
	 * same key and replaces the old one.
	 */
	final void renderPhones() {
		int i = contact.numbers.size();
		if (i > 0) {
			for (int j = 0; j < i; j++) {
				int k = 4098 + j;
				boolean isFirst = false;
				if (phonesLayout.getChildCount() == 0) {
					isFirst = true;
				}
				LayoutInflater layoutinflater = LayoutInflater.from(this);
				View view = layoutinflater.inflate(
						R.layout.contact_detail_item_layout, null);
				PhoneViewHolder holder = new PhoneViewHolder(this);
				holder.id = k;
				holder.line = view.findViewById(R.id.contact_item_line);
				holder.tipsText = (TextView) view.findViewById(R.id.tips_tv);
				holder.phoneText = (TextView) view.findViewById(R.id.phone_tv);
				holder.callLayout = view.findViewById(R.id.call_layout);
				holder.smsButton = (ImageView) view.findViewById(R.id.sendSMS);
				holder.areaText = (TextView) view.findViewById(R.id.areaTv);
				holder.smsButton.setOnClickListener(buttonClickListener);
				if (isFirst) {
					holder.line.setVisibility(View.GONE);
				}
				if (detailViews == null) {
					detailViews = new HashMap();
				}
				holder.callLayout.setTag(holder);
				holder.callLayout.setOnClickListener(itemClickListener);
				view.setTag(holder);
				detailViews.put(k, holder);
				phonesLayout.addView(view);
			}
		}
	}
	
	/**
	 * Only RESULT_OK for request code 50 or 51 starts a reload on a new thread; every other result
	 * is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			return;
			
		case RESULT_OK:
			switch (requestCode) {
			default:
				return;
				
			case 50:
			case 51:
				(new Thread(new ActivityResultReloader(this))).start();
				break;
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window pixel format is set before super.onCreate and setContentView.
		super.getWindow().setFormat(PixelFormat.RGBA_8888);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contact_detail_layout);
		context = this;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String number = bundle.getString("NUMBER");
			// A CONTACT extra takes precedence; NUMBER is used only when CONTACT is absent.
			if (bundle.getSerializable("CONTACT") != null) {
				contact = ((ContactInfo) bundle.getSerializable("CONTACT"));
			} else {
				if (number != null) {
					// The number is normalised by PhoneUtil.format before the lookup. A new
					// ContactInfo stores this normalised form when no contact matches.
					String formatted = PhoneUtil.format(number);
					contact = ContactLookup.findByNumber(formatted, context);
					if (contact == null) {
						contact = new ContactInfo();
						contact.numbers.add(formatted);
					}
				}
			}
		}
		// With neither a contact nor a number there is nothing to show.
		if (contact == null) {
			finish();
			return;
		}
		if (contact.contactId == -1) {
			isStrange = true;
		}
		showArea = (Boolean) HBSettingsApp.loadSetting(context,
				CommonSetting.localSwitchKey, Boolean.valueOf(false));
		singleNameButton = (Button) findViewById(R.id.singleName);
		nameText = (TextView) findViewById(R.id.name_tv);
		topLeftButton = (LinearLayout) findViewById(R.id.top_left_btn);
		inviteLayout = (LinearLayout) findViewById(R.id.inviteBtn);
		phonesLayout = (LinearLayout) findViewById(R.id.phonesLayout);
		recordLayout = (LinearLayout) findViewById(R.id.RecordLayout);
		contactDetailButton = (Button) findViewById(R.id.contact_detail_btn);
		callContactButton = (Button) findViewById(R.id.call_contact_btn);
		contactLineHint = (ImageView) findViewById(R.id.contact_line_hint);
		callLineReveal = (ImageView) findViewById(R.id.call_line_reveal);
		contactDetailCallButton = (Button) findViewById(R.id.contact_detail_call);
		delRecordLayout = (LinearLayout) findViewById(R.id.del_record);
		infoLayout = (LinearLayout) findViewById(R.id.conntect_detail_info);
		callLayout = (LinearLayout) findViewById(R.id.conntect_call);
		addContactLayout = (LinearLayout) findViewById(R.id.add_contact);
		addNewContactLayout = (LinearLayout) findViewById(R.id.add_new_contac);
		addOldContactLayout = (LinearLayout) findViewById(R.id.add_old_contact);
		inviteLayout.setOnClickListener(buttonClickListener);
		delRecordLayout.setOnClickListener(buttonClickListener);
		contactDetailButton.setOnClickListener(buttonClickListener);
		callContactButton.setOnClickListener(buttonClickListener);
		contactLineHint.setOnClickListener(buttonClickListener);
		callLineReveal.setOnClickListener(buttonClickListener);
		contactDetailCallButton.setOnClickListener(buttonClickListener);
		contactDetailCallButton.setText("电话");
		callDetailLayout = (LinearLayout) findViewById(R.id.call_contact_detail_layout);
		callRecordLayout  = (LinearLayout) findViewById(R.id.call_record_layout);
		callDetailLayout.setOnClickListener(buttonClickListener);
		callRecordLayout.setOnClickListener(buttonClickListener);
		addNewContactLayout.setOnClickListener(buttonClickListener);
		addOldContactLayout.setOnClickListener(buttonClickListener);
	}

	@Override
	protected void onResume() {
		// Views are cleared before rebuilding so rows are not duplicated. renderPhones must run
		// before showContact, which fills the holders that renderPhones creates.
		recordLayout.removeAllViews();
		phonesLayout.removeAllViewsInLayout();
		renderPhones();
		loadRecords();
		showContact(contact);
		super.onResume();
	}
}
