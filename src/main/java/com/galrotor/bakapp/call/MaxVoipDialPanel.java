/*
 * Runs the dialing screen: a twelve-key keypad feeding phoneText, tabs for call records, contacts
 * and favorites, a match list shown while dialing, and a mode for choosing records to delete. The
 * constructor creates the receiver and two handlers. onCreate registers them along with a call-log
 * observer and builds the contact adapter; onCreateView, which runs after it, binds views and
 * builds the other adapters from the CallRecordManager set in onCreate. Listener classes drive the
 * panel through static helpers that take it as an argument and swap view visibility. onResume
 * consumes MaxApplication.dialNumber, and onDestroy undoes the registrations.
 */
package com.galrotor.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.app.model.MatchContact;
import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.ExceptionActivity;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.PhoneUtil;
import com.galrotor.bakapp.util.ValidateUtil;
import com.galrotor.bakapp.ui.MessageToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.task.DailyLoginTask;

/**
 * 通话面板
 */
 public class MaxVoipDialPanel extends Fragment {
	/**
	 * Indexes 0 to 8 hold one_layout to nine_layout, 9 holds zero_layout, 10 mi_layout and 11
	 * jing_layout. TOTAL_KEYS is a compile-time constant, so it may be used here before its
	 * declaration.
	 */
	private LinearLayout[] keypadLayouts = new LinearLayout[TOTAL_KEYS];
	LinearLayout listViewContainer, noFavoriteLayout, titleToolBar, noMatchLayout;
	private LinearLayout noContactLayout, newPeopleLayout, addToExitLayout, chooseDelLayout;
	/**
	 * Static, so whichever instance last ran onCreateView sets it for all instances; topDelLayout
	 * works the same way.
	 */
	public static LinearLayout tableLayout;
	RelativeLayout contactListContainer;
	FrameLayout recordListContainer;
	public static RelativeLayout topDelLayout;
	private ImageView callBtn, switchBtn, delBtn, addContactIv, delAllIv;
	private MyLetterListView letterListView;
	TextView letterText, recordTab, contactTab, favoriteTab, currentTab, confirmTv, phoneText;
	private TextView chooseAllTv, outTopTv;
	EditText searchEdit;
	/**
	 * allContacts is the full source for filterContacts, filteredContacts holds its latest result,
	 * and matchedContacts is its scratch list; the last two are cleared and refilled in place,
	 * never replaced.
	 */
	List allContacts, filteredContacts = new ArrayList(), matchedContacts = new ArrayList();
	ArrayList tempList=new ArrayList();
	ImageView noRecordImg;
	private boolean firstShow=false;
	/**
	 * 列表listview
	 */
	ListView contactsListView, favoriteListView;
	private ListView matchListView, recordListView;
	com.galrotor.bakapp.tools.CallRecordManager callManager;
	/**
	 * Filter text of the last non-empty filterContacts call; it decides whether the next call may
	 * narrow the previous result.
	 */
	String lastFilter;
	ArrayList contactInfos;
	com.galrotor.bakapp.adapter.CallRecordAdapter recordAdapter;
	com.galrotor.bakapp.adapter.ContactAdapter contactAdapter;
	com.galrotor.bakapp.adapter.FavoriteAdapter favoriteAdapter;
	com.galrotor.bakapp.adapter.RecordAdapter callLogAdapter;
	com.galrotor.bakapp.adapter.MatchAdapter matchAdapter;
	boolean dialPending;
	Context context;
	boolean matchReady;
	private String pendingNumber;
	private CallLogObserver callLogObserver;
	CallLogReloader callLogReloader;
	Handler handler;
	Handler recordHandler;
	private Handler contactHandler;
	int pageIndex;
	boolean contactsLoaded;
	private BroadcastReceiver changeReceiver;
	LocalBroadcastManager broadcastManager;
	View rootView;
	/**
	 * 拨号键盘一共12个按钮
	 */
	private static final int TOTAL_KEYS = 12;

	/**
	 * Built here, before onCreate, because onCreate registers changeReceiver and hands
	 * recordHandler and contactHandler to the managers.
	 */
	public MaxVoipDialPanel() {
	   changeReceiver = new ContactChangeReceiver(this);
	   recordHandler = new RecordHandler(this);
	   contactHandler = new ContactHandler(this);
	}
	/**
	 * Restores the previous tab's unselected background and text color before styling the new one;
	 * context must already be set by onCreate.
	 */
	private void setCurrentTab(TextView tab) {
		if (currentTab != null) {
			currentTab.setBackgroundResource(R.drawable.title_tools);
			currentTab.setTextColor(context.getResources().getColor(R.color.title_tools_word_color));
		}
		tab.setBackgroundResource(R.drawable.title_tools_sel);
		tab.setTextColor(context.getResources().getColor(R.color.white));
		currentTab = tab;
	}
	private static void showAll(View... views) {
		for (int i = 0; i <= 0; i++) {
			views[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示通话记录
	 */
	final void showRecordPanel() {
		
		// topDelLayout and noFavoriteLayout are hidden as well, so delete mode and the
		// empty-favorites hint do not show over the records.
		View[] hidden = { topDelLayout,listViewContainer, contactListContainer,favoriteListView,noFavoriteLayout };
		for (int i = 0; i <hidden.length; i++) {
			hidden[i].setVisibility(View.GONE);
		}
		View[] views={titleToolBar,recordListContainer};
		for(int i=0; i<views.length;i++){
			views[i].setVisibility(View.VISIBLE);
		}

		setCurrentTab(recordTab);
		// 显示记录界面时自动收起键盘
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	/**
	 * 显示联系人
	 */
	final void showContactPanel() {
		//如果联系人为空则加载联系人到缓存
		if(contactInfos==null||contactInfos.size()==0){
		// Only the shared cache is reloaded; contactInfos stays the copy made in onCreate. Unlike
		// the record and favorite panels, this one leaves the keyboard as it is.
		CacheManager.getInstance(context).loadContacts();
		}
		View[] hidden = { topDelLayout,listViewContainer, favoriteListView, recordListContainer,noFavoriteLayout};
		for (int i = 0; i <hidden.length; i++) {
			hidden[i].setVisibility(View.GONE);
		}
		View[] views={ contactListContainer,titleToolBar};
		for(int i=0; i<views.length;i++){
			views[i].setVisibility(View.VISIBLE);
		}

		setCurrentTab(contactTab);

	}
	/**
	 * 显示常用联系人
	 */
	final void showFavoritePanel() {
		// 如果有常用联系人
		if(favoriteAdapter==null||favoriteAdapter.getCount()==0)
			noFavoriteLayout.setVisibility(View.VISIBLE);
		else
			noFavoriteLayout.setVisibility(View.GONE);
		
		// noFavoriteLayout is left out of this list, so the hint chosen just above from the
		// adapter count survives; a null adapter counts as empty.
		View[] hidden = { topDelLayout, listViewContainer,contactListContainer ,recordListContainer};
		for (int i = 0; i <hidden.length; i++) {
			hidden[i].setVisibility(View.GONE);
		}
	
		View[] views={favoriteListView, titleToolBar};
		for(int i=0; i<views.length;i++){
			views[i].setVisibility(View.VISIBLE);
		}

		setCurrentTab(favoriteTab);
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	
	/**
	 * 刷新没 contact的界面
	 */
	final void refreshNoContactView(){
		// A null adapter counts as empty and shows the no-contact hint.
		if(contactAdapter==null||contactAdapter.getCount()==0)
			noContactLayout.setVisibility(View.VISIBLE);
    	else
    		noContactLayout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏拨号列表，重新显示当前标签对应的面板
	 */
	static void restoreCurrentPanel(MaxVoipDialPanel panel) {
		// currentTab must be set, which onCreateView does. The comparisons use View equality,
		// meaning the same object; if currentTab matches none of the three tabs, only the dial
		// list is hidden.
		panel.listViewContainer.setVisibility(View.GONE);
		if (panel.currentTab.equals(panel.favoriteTab)) {
			panel.showFavoritePanel();
		} else if (panel.currentTab.equals(panel.contactTab)) {
			panel.showContactPanel();
		} else if (panel.currentTab.equals(panel.recordTab)) {
			panel.showRecordPanel();
		}
	}

	/**
	 * 拨打输入的号码，特殊指令号码用于调试
	 */
	static void callBegin(MaxVoipDialPanel panel) {
		// The special codes are caught before canCall and validation and are never dialed; any of
		// them shows the same toast. Validation checks the formatted number, and CallHelper dials
		// that form.
		String number = panel.phoneText.getText().toString();
		// Empty input only shows the prompt toast at the bottom.
		if (number != null && !"".equals(number)) {
			if (number.equals("*1001#") || number.equals("*1002#") || number.equals("*1003#")
					|| number.equals("*1314520#") || number.equals("*1111#")) {
				Context context = panel.context;
				if (context != null) {
					// *1003# passes the outer check but has no branch of its own, so it only shows
					// the toast.
					if (number.equals("*1001#")) {
						AppLog.setDebug(true);
					} else if (number.equals("*1002#")) {
						AppLog.setDebug(false);
					} else if (number.equals("*1314520#")) {
						AppLog.printInfo();
					} else if (number.equals("*1111#")) {
						ActivityNavigator.switchActivity(context, ExceptionActivity.class, null);
					}
					Toast.makeText(context, "--", Toast.LENGTH_LONG).show();
				}
			} else if (MaxApplication.getInstance().canCall(panel.context)) {
				if (!ValidateUtil.isPhoneNumber(PhoneUtil.format(number))) {
					new MessageToast(panel.context, "您输入的手机号不规范!");
				} else {
					// Receives the text as typed; PhoneUtil.format is applied only for the check
					// above.
					CallHelper.call(panel.context, number);
				}
			}
		} else {
			new MessageToast(panel.context, "请输入手机号!");
		}
	}

	static void clearSearchFocus(MaxVoipDialPanel panel) {
		if (panel.searchEdit.hasFocus()) {
			panel.searchEdit.clearFocus();
		}
	}

	/**
	 * 按输入过滤联系人；输入变长时在上次的结果中继续过滤
	 */
	static List filterContacts(MaxVoipDialPanel panel, String filter) {
		// Emptied first so each call starts from a fresh match set.
		panel.matchedContacts.clear();
		List result;
		// An empty filter resets the result to a copy of allContacts, or to an empty list when
		// allContacts is null; lastFilter is left unchanged.
		if ("".equals(filter)) {
			panel.filteredContacts.clear();
			if (panel.allContacts != null) {
				panel.filteredContacts.addAll(panel.allContacts);
			}
			result = panel.filteredContacts;
		} else {
			// Narrowing is used only when matchReady is set and the new filter is longer than
			// lastFilter and starts with it. After "13", typing "138" scans filteredContacts,
			// while "14" or "1" scans allContacts again. That full-list path needs allContacts,
			// which onCreate sets.
			List source = panel.lastFilter != null && filter.length() > panel.lastFilter.length()
					&& filter.startsWith(panel.lastFilter) && panel.matchReady
					? panel.filteredContacts : panel.allContacts;
			for (Iterator iterator = source.iterator(); iterator.hasNext();) {
				MatchContact contact = (MatchContact) iterator.next();
				// && binds tighter than ||, so each field is null-checked before its own contains;
				// a contact matches if its name, number or pinyin contains the filter.
				if (contact.name != null && contact.name.contains(filter)
						|| contact.number != null && contact.number.contains(filter)
						|| contact.pinyin != null && contact.pinyin.contains(filter)) {
					panel.matchedContacts.add(contact);
				}
			}
			panel.filteredContacts.clear();
			panel.lastFilter = filter;
			// The returned list is filteredContacts itself, so a caller's reference changes with
			// the next call.
			panel.filteredContacts.addAll(panel.matchedContacts);
			result = panel.filteredContacts;
		}
		return result;
	}

	static void loadCallRecords(MaxVoipDialPanel panel) {
		// Starts a new thread running LoadRecordTask on each call.
		new Thread(new LoadRecordTask(panel)).start();
	}

	static boolean markMatchReady(MaxVoipDialPanel panel) {
		// From here on, filterContacts may narrow from its previous result.
		panel.matchReady = true;
		return true;
	}

	/**
	 * 刷新没有通话记录的界面
	 */
	static void refreshNoRecordView(MaxVoipDialPanel panel) {
		// A null adapter counts as empty; the empty case also swaps the loading picture set in
		// onCreate for the no-record image.
		if (panel.recordAdapter != null && panel.recordAdapter.getCount() != 0) {
			panel.rootView.findViewById(R.id.no_record_id).setVisibility(View.GONE);
		} else {
			panel.noRecordImg.setImageResource(R.drawable.no_record_img);
			panel.rootView.findViewById(R.id.no_record_id).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新没有常用联系人的界面
	 */
	static void refreshNoFavoriteView(MaxVoipDialPanel panel) {
		// A null adapter counts as empty.
		if (panel.favoriteAdapter != null && panel.favoriteAdapter.getCount() != 0) {
			panel.noFavoriteLayout.setVisibility(View.GONE);
		} else {
			panel.noFavoriteLayout.setVisibility(View.VISIBLE);
		}
	}

	static void hideSoftInput(MaxVoipDialPanel panel) {
		((InputMethodManager) panel.context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(panel.searchEdit.getWindowToken(), 0);
	}

	/**
	 * 显示拨号匹配列表
	 */
	static void showDialPanel(MaxVoipDialPanel panel) {
		// The title bar is hidden too, so only the match list area stays in place of the tab
		// panels.
		panel.listViewContainer.setVisibility(View.VISIBLE);
		View[] views = { panel.contactListContainer, panel.recordListContainer, panel.favoriteListView, panel.titleToolBar };
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.GONE);
		}
		((InputMethodManager) panel.context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(panel.searchEdit.getWindowToken(), 0);
	}

	/**
	 * 显示删除通话记录的界面
	 */
	protected final void showChooseDelView() {
		View[] hidden = { listViewContainer, titleToolBar };
		for (int i = 0; i < hidden.length; i++) {
			hidden[i].setVisibility(View.GONE);
		}
		View[] views = { topDelLayout, chooseDelLayout };
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.VISIBLE);
		}
		outTopTv.setText("删除通话记录");
		// toggleCallPanel is called only while tableLayout is visible. The bottom bar then stays
		// hidden for the whole delete mode until hideChooseDelView shows it again.
		if (tableLayout.getVisibility() == View.VISIBLE) {
			MaxApplication.getInstance().getMainActivity().bottomBar.toggleCallPanel();
		}
		MaxApplication.getInstance().getMainActivity().bottomBar.setVisibility(View.GONE);
	}

	/**
	 * 退出删除通话记录的界面
	 */
	public final void hideChooseDelView() {
		View[] hidden = { topDelLayout, chooseDelLayout };
		for (int i = 0; i < hidden.length; i++) {
			hidden[i].setVisibility(View.GONE);
		}
		chooseDelLayout.setVisibility(View.GONE);
		View[] views = { titleToolBar, recordListContainer };
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.VISIBLE);
		}
		// The adapter's selection state is reset and its selected list emptied before the redraw,
		// so no row stays marked when delete mode is entered again.
		recordAdapter.cancelSelect();
		MaxApplication.getInstance().getMainActivity().bottomBar.setVisibility(View.VISIBLE);
		recordAdapter.getSelectedList().clear();
		recordAdapter.notifyDataSetChanged();
	}
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.d("onCreate方法");
		// Every other method that uses context relies on onCreate having run.
		context = getActivity();
		allContacts = new ArrayList();
		// One receiver is registered for four actions. LocalBroadcastManager.unregisterReceiver
		// removes all of a receiver's filters, so the single call in onDestroy covers them.
		broadcastManager = LocalBroadcastManager.getInstance(MaxApplication.getInstance());
		//注册联系人加载完成的动作
		broadcastManager.registerReceiver(changeReceiver, new IntentFilter(
				"sqw_contact_loaded_action"));
		//注册添加记录的动作
		broadcastManager.registerReceiver(changeReceiver, new IntentFilter(
				"sqw_add_record_action"));
		//注册更新通话记录
		broadcastManager.registerReceiver(changeReceiver, new IntentFilter(
				"sqw_update_record_action"));
		
		broadcastManager.registerReceiver(changeReceiver, new IntentFilter(
				"sqw_match_contact_loaded_action"));
		
		
		// 通话记录监听器
		callLogObserver = new CallLogObserver(this, new Handler());
		// Registered for the exact CallLog.Calls URI without descendants; the observer's Handler
		// belongs to the thread running onCreate.
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false,
				callLogObserver);

		handler = new Handler();
		callLogReloader = new CallLogReloader(this);
	
		callManager = com.galrotor.bakapp.tools.CallRecordManager.getInstance(context);
		// CallRecordManager is a shared instance, and it is given this panel's recordHandler.
		callManager.setHandler(recordHandler);
		
		// Guarded because noRecordImg and rootView are assigned in onCreateView, which the
		// fragment lifecycle runs after onCreate.
		if(noRecordImg!=null){
			noRecordImg.setImageResource(R.drawable.loding_record_img);
			rootView.findViewById(R.id.no_record_id).setVisibility(View.VISIBLE);
		}
		
		CacheManager.getInstance(context).addHandler(contactHandler);
		contactInfos = new ArrayList();
		// A copy of the cached contacts. getContacts must not return null here, since addAll
		// throws NullPointerException on null.
		contactInfos.addAll(CacheManager.getInstance(context).getContacts());
		contactAdapter = new com.galrotor.bakapp.adapter.ContactAdapter(context, contactInfos);
	
		// sendEmptyMessage only queues the message, so RecordHandler handles it later rather than
		// inside onCreate.
		recordHandler.sendEmptyMessage(4099);
	
		// DailyLoginTask runs on its own thread and is given recordHandler.
		new Thread(new DailyLoginTask(recordHandler)).start();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		rootView = inflater.inflate(R.layout.callpanel_layout, container,
				false);
		// Lets onResume show tableLayout once for each created view.
		firstShow = true;
		delAllIv = (ImageView) rootView.findViewById(R.id.delAll);
		phoneText = (TextView) rootView.findViewById(R.id.phoneTv);
		
		keypadLayouts[0] = (LinearLayout) rootView.findViewById(R.id.one_layout);
		keypadLayouts[1] = (LinearLayout) rootView.findViewById(R.id.two_layout);
		keypadLayouts[2] = (LinearLayout) rootView.findViewById(R.id.three_layout);
		keypadLayouts[3] = (LinearLayout) rootView.findViewById(R.id.four_layout);
		keypadLayouts[4] = (LinearLayout) rootView.findViewById(R.id.five_layout);
		keypadLayouts[5] = (LinearLayout) rootView.findViewById(R.id.six_layout);
		keypadLayouts[6] = (LinearLayout) rootView.findViewById(R.id.seven_layout);
		keypadLayouts[7] = (LinearLayout) rootView.findViewById(R.id.eight_layout);
		keypadLayouts[8] = (LinearLayout) rootView.findViewById(R.id.nine_layout);
		keypadLayouts[9] = (LinearLayout) rootView.findViewById(R.id.zero_layout);
		keypadLayouts[10] = (LinearLayout) rootView.findViewById(R.id.mi_layout);
		keypadLayouts[11] = (LinearLayout) rootView.findViewById(R.id.jing_layout);
		callBtn = (ImageView) rootView.findViewById(R.id.callBtn);
		switchBtn = (ImageView) rootView.findViewById(R.id.switchBtn);
		delBtn = (ImageView) rootView.findViewById(R.id.delBtn);
		listViewContainer = (LinearLayout) rootView.findViewById(R.id.listViewLLayout);
		letterText = (TextView) rootView.findViewById(R.id.letter_text);

		tableLayout = (LinearLayout) rootView.findViewById(R.id.tableLayout);
		
		noMatchLayout = (LinearLayout) rootView.findViewById(R.id.noMatchContact);
		newPeopleLayout = (LinearLayout) rootView.findViewById(R.id.new_people);
		addToExitLayout = (LinearLayout) rootView.findViewById(R.id.add_to_exit_people);
		titleToolBar=(LinearLayout) rootView.findViewById(R.id.title_tool_bar);
		recordTab = (TextView)rootView.findViewById(R.id.recordTv);
		contactTab = (TextView)rootView.findViewById(R.id.contactTv);
		favoriteTab =  (TextView)rootView.findViewById(R.id.favoriteTv);
		recordListContainer=(FrameLayout) rootView.findViewById(R.id.recordlistviewId);
		contactListContainer=(RelativeLayout) rootView.findViewById(R.id.contactlistviewId);
		searchEdit=(EditText) rootView.findViewById(R.id.edit_Search);
		letterListView = (MyLetterListView) rootView
				.findViewById(R.id.letter_view);
		
		addContactIv=(ImageView) rootView.findViewById(R.id.add_contactIv);
		
		noContactLayout = (LinearLayout) rootView.findViewById(R.id.no_contact_img);
		
		noFavoriteLayout=(LinearLayout) rootView.findViewById(R.id.no_favorite_img);
		noRecordImg=(ImageView) rootView.findViewById(R.id.no_record_img);
		
		topDelLayout=(RelativeLayout) rootView.findViewById(R.id.top_del);
		chooseDelLayout=(LinearLayout) rootView.findViewById(R.id.chooseDel);
		confirmTv=(TextView) rootView.findViewById(R.id.confirm);
		chooseAllTv=(TextView) rootView.findViewById(R.id.chooseAll);
		outTopTv=(TextView) rootView.findViewById(R.id.out_top_tv);
		matchListView=(ListView) rootView.findViewById(R.id.matchListView);
		recordListView=(ListView) rootView.findViewById(R.id.callrecord_listview);
		contactsListView=(ListView) rootView.findViewById(R.id.contactsListView);
		favoriteListView = (ListView) rootView.findViewById(R.id.favoritelistviewId);
		
		phoneText.addTextChangedListener(dialTextWatcher);
				
		// All twelve keys share one listener.
		for (int i = 0; i < keypadLayouts.length; i++) {
			keypadLayouts[i].setOnClickListener(keypadClickListener);
		}
		
		delBtn.setOnLongClickListener(new DelLongClickListener(this));
		delAllIv.setOnClickListener(actionClickListener);
		callBtn.setOnClickListener(actionClickListener);
		switchBtn.setOnClickListener(actionClickListener);
		delBtn.setOnClickListener(actionClickListener);
		
		addToExitLayout.setOnClickListener(actionClickListener);
		newPeopleLayout.setOnClickListener(actionClickListener);
		chooseAllTv.setOnClickListener(actionClickListener);
		confirmTv.setOnClickListener(actionClickListener);
		topDelLayout.setOnClickListener(actionClickListener);
		addContactIv.setOnClickListener(actionClickListener);
		recordTab.setOnClickListener(tabClickListener);
	
		contactTab.setOnClickListener(tabClickListener);
		favoriteTab.setOnClickListener(tabClickListener);
		
		matchListView.setOnScrollListener(scrollListener);
		favoriteListView.setOnScrollListener(scrollListener);
		contactsListView.setOnScrollListener(scrollListener);
		
		searchEdit.addTextChangedListener(searchTextWatcher);
		searchEdit.setOnClickListener(new SearchClickListener(this));
		
		letterListView.listener=new LetterChangeListener(this);
		
		// These adapters use callManager, which is set in onCreate, and the lifecycle runs
		// onCreate before this method.
		favoriteAdapter = new com.galrotor.bakapp.adapter.FavoriteAdapter(context, callManager.getFavorites(),favoriteListView);
		favoriteListView.setAdapter(favoriteAdapter);
		//call listview
		recordAdapter = new com.galrotor.bakapp.adapter.CallRecordAdapter(context,callManager.getRecords(),recordListView,recordHandler,callManager.getRecordCache());
		recordListView.setAdapter(recordAdapter);

		//匹配过的联系人
		matchAdapter=new com.galrotor.bakapp.adapter.MatchAdapter(context,matchListView);
		matchListView.setAdapter(matchAdapter);
		
		// toggleCallPanel is called only when tableLayout starts out INVISIBLE.
		if(tableLayout.getVisibility()==View.INVISIBLE){
			MaxApplication.getInstance().getMainActivity().bottomBar.toggleCallPanel();
		}
		// currentTab is set before showRecordPanel so restoreCurrentPanel always has a tab;
		// setCurrentTab then restyles recordTab as selected.
		currentTab = recordTab;
		showRecordPanel();

		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.getContentResolver().unregisterContentObserver(callLogObserver);
		broadcastManager.unregisterReceiver(changeReceiver);
	
	}
	@Override
	public void onResume() {
	
		super.onResume();
		// Makes tableLayout visible once after each onCreateView.
		if(firstShow){
			tableLayout.setVisibility(View.VISIBLE);
			firstShow=false;
		}
	
	    // 如果没有联系人就重新加载
	    if(contactInfos==null||contactInfos.size()==0)
        CacheManager.getInstance(context).loadContacts();
		// A reload only refreshes the shared cache when this panel's copy is empty; the adapter
		// and no-contact hint are then redrawn.
		if(contactAdapter!=null){
			contactAdapter.notifyDataSetChanged();
			refreshNoContactView();
		}

		//刷新
		if(favoriteAdapter!=null)
		favoriteAdapter.notifyDataSetChanged();
		
		// Any exception while taking the pending number is printed, and resume carries on.
		try {
			//需要外来的号码
			pendingNumber = MaxApplication.getInstance().dialNumber;// 获得外来传入的号码
			AppLog.d("MaxVoipDialPanel.number=="+pendingNumber);
			// dialNumber is cleared after use, so a number passed in from elsewhere fills
			// phoneText only once. Setting the text also fires dialTextWatcher.
			if (pendingNumber != null) {
				showAll(listViewContainer);
				phoneText.setText(pendingNumber);// 设置要拨打的号码
				MaxApplication.getInstance().dialNumber = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Listener fields are created at construction, so they already exist when onCreateView
	 * attaches them.
	 */
	TextWatcher searchTextWatcher=new DialSearchTextWatcher(this);
	
	private TextWatcher dialTextWatcher = new DialTextWatcher(this);

	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	
	/**
	 * 各种类型的面板的切换标签
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * 各种按钮的点击，如删除通话记录，删除一位号码else if。。。
	 */
	private View.OnClickListener actionClickListener = new ActionClickListener(this);
	
	/**
	 * 拨号键盘按键的点击
	 */
	private View.OnClickListener keypadClickListener = new KeypadClickListener(this);
	
}
