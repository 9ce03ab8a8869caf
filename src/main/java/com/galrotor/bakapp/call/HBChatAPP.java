/*
 * Runs the SMS compose screen in two layouts chosen by the ISMULTSMS extra. The group layout has a
 * recipient grid filled from the application-wide selected contacts. The single layout shows the
 * messages stored for one address. onCreate finds views and wires listeners once. onResume reloads
 * the signature settings, recomputes the length limit, requeries messages, rebuilds the message
 * adapter and recipient grid, and restores a saved draft. multiSms, selectCountButton and
 * multiSmsCount are static and shared by every instance, and static helpers let the separate
 * listener and handler classes act on this activity. Back clears the selection, stores a single
 * space as the draft and finishes.
 */
package com.galrotor.bakapp.call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.acc.UserSignatureName;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBSettingsApp;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;

/**
 * 批量普通SMS短信群发时的Active
 * 
 * 
 */
public class HBChatAPP extends BaseActivity {

	private ListView messagesList;

	com.galrotor.bakapp.adapter.MessageAdapter messageAdapter;

	GridView gridView;

	EditText contentEdit;

	com.galrotor.bakapp.adapter.RecipientGridAdapter gridAdapter;
	
	private TextView nameText, phoneText;

	private ImageView callIcon;

	/**
	 * Static so updateSelectedCount can reach it without an instance. It holds the button from the
	 * most recently created screen.
	 */
	private static Button selectCountButton;

	private Button sendButton;

	private LinearLayout noTouchLayout;

	private TextView promoText;

	EditText editMessage;

	RelativeLayout groupSmsLayout;

	LinearLayout singleSmsLayout;

	TextView singleCountText;

	TextView groupCountText;

	SharedPreferences prefs;

	com.galrotor.bakapp.util.LoadingDialog dialog;
	
	private boolean firstUse;
	
	String signature = "";
	
	String lastPhone = null;
	
	/**
	 * Character limit for one message, derived in updateCharLimit from the signature settings.
	 */
	int maxLength;
	
	/**
	 * Static, so the mode set by the latest onCreate is the one every instance sees.
	 */
	static boolean multiSms = false;
	
	boolean signatureEnabled = false;

	/**
	 * 短信内容缓存键与发送广播动作
	 */
	public static String messageTextKey = "message_text";
	public static String sendMsgAction = "com.galrotor.sendmsg.broadcast";
	
	/** 监听滚动事件 */
	AbsListView.OnScrollListener scrollListener = new MessageScrollListener(this);
	
	/**
	 * 按号码查询到的短信列表
	 */
	List messages;

	/**
	 * 用于 保存 短信中 包含的 联系人信息
	 */
	public ArrayList selectedContacts;

	sqw.max.data.model.SmsInfo smsInfo;

	public static int multiSmsCount = 0;

	View.OnClickListener clickListener = new ChatClickListener(this);
	
	/**
	 * 无网络提示窗响应
	 */
	private Handler dialogHandler = new NetworkDialogHandler(this);
	
	/**
	 * 短信列表适配器的回调
	 */
	Handler adapterHandler = new MessageAdapterHandler(this);
	
	/**
	 * 设置签名提示窗响应
	 */
	Handler settingsDialogHandler = new SignatureDialogHandler(this);

	/**
	 * 隐藏软键盘
	 */
	static void hideKeyboard(HBChatAPP app) {
		((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(app.editMessage.getWindowToken(), 0);
	}

	/**
	 * 记录已不是首次使用，需要时进入设置界面
	 */
	static void finishFirstUse(HBChatAPP app, boolean openSettings) {
		// Writes the same key that onCreate reads from this prefs file, so the signature prompt
		// stops appearing. commit writes synchronously before any settings screen opens.
		SharedPreferences.Editor editor = app.prefs.edit();
		editor.putBoolean("first_use_sms", false);
		editor.commit();
		if (openSettings) {
			app.startActivity(new Intent(app, CommonSetting.class));
		}
	}

	/**
	 * 更新已选人数
	 */
	public static void updateSelectedCount(String count) {
		// count must be a decimal integer string, or parseInt throws. Zero or less hides the
		// button; a positive count updates the text and shows it again.
		if (Integer.parseInt(count) > 0) {
			selectCountButton.setText("(已选" + count + "人)");
			selectCountButton.setVisibility(View.VISIBLE);
		} else {
			selectCountButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the static group-mode flag and always returns false.
	 */
	static boolean clearMultiSms() {
		multiSms = false;
		return false;
	}

	/**
	 * 更新限制输入字数
	 */
	private void updateCharLimit() { 
		signature = (String) HBSettingsApp.loadSetting(this,
				UserSignatureName.SIGN_NAME_KEY, "");
		//是否加签名
		signatureEnabled = (Boolean) HBSettingsApp.loadSetting(this,
				CommonSetting.signNameSwitchKey, false);
		//有签名，并且勾选发件人名称
		if(!"".equals(signature) && signatureEnabled){
			// A non-empty, enabled signature costs its length plus two characters. Example: a
			// 4-character signature gives 65 - (4 + 2) = 59.
			maxLength = signature.length() + 2;
			maxLength = 65 - maxLength;
		}else{
			maxLength = 65;
		}
		// Counters are reset only when the signature switch is on. The null checks matter because
		// onCreate calls this before the counter views are found.
		if(signatureEnabled){
			if(multiSms && groupCountText != null){
				groupCountText.setText("0/" + maxLength);
			}else if(singleCountText != null){
				singleCountText.setText("0/" + maxLength);
			}
		 
		}
		
	}

	final void refreshRecipient() {
		if (smsInfo != null) {
			// When smsInfo is null, nothing runs and messages keeps its previous value, which is
			// null on the first resume.
			messages = sqw.max.data.db.PacketStore.query(
					new String[] { "address" },
					new String[] { smsInfo.getAddress() });
			if (smsInfo.getAddress() != null) {
				String name = null;
				// An address with no comma is one recipient. Otherwise each part is replaced by
				// its contact name when one exists. Example: "a,b" where only a has the name N
				// becomes "N,b".
				if (smsInfo.getAddress().indexOf(",") == -1) {// 单个
					name = com.galrotor.bakapp.tools.CacheManager.getContactName(
							HBChatAPP.this, smsInfo.getAddress());
					phoneText.setVisibility(View.VISIBLE);
				} else {// 多个
					phoneText.setVisibility(View.GONE);
					StringBuffer sb = new StringBuffer();
					String[] addressArr = smsInfo.getAddress().split(",");

					for (int i = 0; i < addressArr.length; i++) {
						String address = addressArr[i];
						String tempName = com.galrotor.bakapp.tools.CacheManager.getContactName(HBChatAPP.this,
								address);
						if (tempName != null && !tempName.equals("")) {
							sb.append(tempName);
						} else {
							sb.append(address);
						}
						if (i != addressArr.length - 1) {
							sb.append(",");
						}
					}
					name = sb.toString();
				}

				if (name != null && !name.equals("")) {
					nameText.setText(name);
				} else {
					nameText.setText(smsInfo.getAddress());
				}

				// The final result: a found name goes in nameText with the raw address in
				// phoneText, and otherwise the raw address goes in nameText.
				if (name != null && !name.equals("")) {
					nameText.setText(name);
					phoneText.setText(smsInfo.getAddress());
				} else {
					nameText.setText(smsInfo.getAddress());
				}
			}

		}
	}

	/**
	 * 清除内存 并且退出使用中的信息
	 */
	final void clearAndExit() {
		if (selectedContacts != null) {
			selectedContacts.clear();
		}

		// The application-wide selection is cleared as well, so the next screen that reads it
		// starts empty.
		MaxApplication.getInstance()
				.selectedContacts.clear();
		// A single space marks the draft as cleared. onResume turns it into an empty box, while an
		// empty string would leave the box untouched.
		HBSettingsApp.saveSetting(HBChatAPP.this, messageTextKey,
					" ");

		gridAdapter = null;
		gridView = null;
		finish();
	}

	/**
	 * 发送已保存的广播
	 */
	static void sendSavedBroadcast(HBChatAPP app) {
		Intent intent = new Intent();
		// Receivers of sendMsgAction get hassaved set to true.
		intent.setAction(sendMsgAction);
		intent.putExtra("hassaved", true);
		app.sendBroadcast(intent);
	}

	/**
	 * 提示发送
	 */
	public final void showSendDialog(){
		// 首先获取网络状态
		com.galrotor.bakapp.tools.NetworkState.networkType = com.galrotor.bakapp.tools.NetworkState
				.getNetworkType(HBChatAPP.this);

		// 无网络时提示
		if (com.galrotor.bakapp.tools.NetworkState.networkType == 0) {
			// The network type is saved in the static field first. A type of 0 brings up the
			// no-network confirm dialog, and any other value shows the sending progress dialog.
			dialog = com.galrotor.bakapp.util.DialogUtil
					.showConfirmDialog(
							HBChatAPP.this,
							dialogHandler,
							getString(R.string.dialog_title),
							getResources()
									.getString(
											R.string.net_is_null),
							getResources()
									.getString(
											R.string.dialog_ok),
							getResources()
									.getString(
											R.string.dialog_cancel),
							110, -2);
		} else {
			// 显示发送进度
			dialog = com.galrotor.bakapp.util.DialogUtil.createLoadingDialog(
					HBChatAPP.this, false, "正在发送短信...",
					true, true);
		}
	}

	/**
	 * 更新状态
	 * 
	 * @param adapter
	 */

	public final void updateEmptyState(com.galrotor.bakapp.adapter.MessageAdapter adapter) {
		// A null adapter or one with no rows shows the empty placeholder and hides the list.
		if (adapter == null || adapter.getCount() == 0) {
			noTouchLayout.setVisibility(View.VISIBLE);
			messagesList.setVisibility(View.GONE);
		} else {
			noTouchLayout.setVisibility(View.GONE);
			messagesList.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mode must be read before onResume, which picks the layout from this static flag.
		multiSms = this.getIntent().getBooleanExtra("ISMULTSMS", false);
		setContentView(R.layout.hbchat_layout);
		prefs = getSharedPreferences("first_use_sms",
				MODE_PRIVATE);
		
		// Defaults to true, so the prompt appears until finishFirstUse stores false.
		firstUse = prefs.getBoolean("first_use_sms", true);
		if(!multiSms && firstUse){
			// 提示设置签名
			dialog = com.galrotor.bakapp.util.DialogUtil.showConfirmDialog(
					HBChatAPP.this, settingsDialogHandler,
					"温馨提示", "请设置一个签名作为你的发件人名称吧。", "设置",
					"取消", 106, 107);
		}
		// Runs before the counter views are found, so only maxLength is set here; the counter
		// texts are set further down.
		updateCharLimit();

		// 设置标题
		((TextView) findViewById(R.id.tv_title))
				.setText("群发短信");
		// 页面左右监听
		findViewById(R.id.title_bar_left_layout)
				.setOnClickListener(clickListener);
		findViewById(R.id.title_bar_back_lyout)
				.setOnClickListener(clickListener);
		smsInfo = (sqw.max.data.model.SmsInfo) getIntent()
				.getSerializableExtra("HBSMSInfo");

		// A non-empty PHONE extra replaces any HBSMSInfo passed with the intent.
		String phone = getIntent().getStringExtra("PHONE");
		if (phone != null && !"".equals(phone)) {
			smsInfo = new sqw.max.data.model.SmsInfo();
			smsInfo.setAddress(phone);
		}

		singleSmsLayout = (LinearLayout) findViewById(R.id.singleSMS);
		groupSmsLayout = (RelativeLayout) findViewById(R.id.groupSMS);
		
		findViewById(R.id.click1)
		.setOnClickListener(clickListener);
		
		promoText = (TextView) findViewById(R.id.click2);
		promoText.setOnClickListener(clickListener);
		String totalStr="省钱短信5分5每条,去看看>>" ;
		int highlightColor = Color.parseColor("#ff6300");
		// Colours only the trailing link text. The prefix is 10 characters, so start is 10 and end
		// is 10 + 5 = 15, the string's full length.
		int start = totalStr.indexOf("去看看>>");
		int end = totalStr.indexOf("去看看>>") + "去看看>>".length();
		SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);
		builder.setSpan(new ForegroundColorSpan(highlightColor), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		promoText.setText(builder);

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setVisibility(View.VISIBLE);
		/** 群发短信接收人界面 附加适配器 */
		gridAdapter = new com.galrotor.bakapp.adapter.RecipientGridAdapter(
				selectedContacts, HBChatAPP.this, gridView);
		gridView.setAdapter(gridAdapter);

		selectCountButton = (Button) findViewById(R.id.btn_right_txt);
		groupCountText = (TextView) findViewById(R.id.content_num);
		groupCountText.setText("0/" + maxLength);

		findViewById(R.id.com_message_send)
				.setOnClickListener(clickListener);
		findViewById(R.id.com_message_contact_btn)
				.setOnClickListener(clickListener);
		contentEdit = (EditText) findViewById(R.id.com_message_content);
		// The cap uses the maxLength computed by the earlier updateCharLimit call; onResume
		// recomputes maxLength but sets no new filter.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
		contentEdit.addTextChangedListener(new GroupContentWatcher(this));
		nameText = (TextView) findViewById(R.id.nameTv);
		phoneText = (TextView) findViewById(R.id.phoneTv);
		callIcon = (ImageView) findViewById(R.id.callIv);
		messagesList = (ListView) findViewById(R.id.showMessagesLv);
		editMessage = (EditText) findViewById(R.id.editMessageEt);
		noTouchLayout = (LinearLayout) findViewById(R.id.no_touch);
		singleCountText = (TextView) findViewById(R.id.single_content_num);
		singleCountText.setText("0/" + maxLength);
		sendButton = (Button) findViewById(R.id.sendSMSBtn);
		sendButton.setOnClickListener(clickListener);
		editMessage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		editMessage.addTextChangedListener(new SingleContentWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and clears state before finishing. Other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 后退

			clearAndExit();
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		signature = (String) HBSettingsApp.loadSetting(this,
				UserSignatureName.SIGN_NAME_KEY, "");
		signatureEnabled = (Boolean) HBSettingsApp.loadSetting(this,
				CommonSetting.signNameSwitchKey, false);
		updateCharLimit();
		if (multiSms) {
			groupSmsLayout.setVisibility(View.VISIBLE);
			singleSmsLayout.setVisibility(View.GONE);
		} else {
			groupSmsLayout.setVisibility(View.GONE);
			singleSmsLayout.setVisibility(View.VISIBLE);
		}

		// Must run before the adapter is built, because it sets messages.
		refreshRecipient();

	
			messageAdapter = new com.galrotor.bakapp.adapter.MessageAdapter(
					this, messages, messagesList, adapterHandler);
			messagesList.setAdapter(messageAdapter);
			messagesList.setOnScrollListener(scrollListener);
			updateEmptyState(messageAdapter);
		
		

		/** 获取在短信界面选择的联系人 */
		selectedContacts = new ArrayList();
		// The copy is taken on each resume, so clearing this list alone leaves the
		// application-wide selection intact.
		selectedContacts.addAll(MaxApplication
				.getInstance().selectedContacts);

		if (selectedContacts.size() > 0) {
			selectCountButton.setText("(已选"
					+ selectedContacts.size() + "人)");
			selectCountButton.setBackgroundResource(R.drawable.title_bar);
			selectCountButton.setVisibility(View.VISIBLE);
		} else {
			selectCountButton.setVisibility(View.GONE);
		}
		gridAdapter.setContacts(selectedContacts);
		gridAdapter.notifyDataSetChanged();
		gridView.setAdapter(gridAdapter);

		callIcon.setOnClickListener(clickListener);
		messagesList.setSelection(messageAdapter.getCount() - 1);
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);

		String text = (String) HBSettingsApp.loadSetting(this,
				messageTextKey, "");

		// An empty saved draft leaves the box as it is, the single-space marker empties it, and
		// any other text is restored.
		if (!"".equals(text) && text != null) {
			if (" ".equals(text)) {
				contentEdit.setText("");
			} else {
				contentEdit.setText(text);
			}
		}
	}
}
