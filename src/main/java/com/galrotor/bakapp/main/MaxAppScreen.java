/*
 * Fragment for a two-page screen inside MyWidget. The first page holds a ViewFlipper to which
 * addGridPage adds three-column pages of the items list; the second page is a three-column grid
 * backed by gridItems. onCreate splits the parallel feature arrays into those two lists, starts a
 * ChargeInfoFetcher thread and registers a receiver for "login_success_action". onCreateView then
 * builds both pages and sends message 21 to ScreenHandler. The static helpers take the screen as
 * an argument, so the handler and listeners can open external apps, add flipper pages and set the
 * state flags.
 */
package com.galrotor.bakapp.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.dex.DexApp;
import com.dex.DexManager;
import com.game.app.model.GameGridItem;
import com.game.app.model.GameListItem;
import com.norvarel.jifenqiang.JiFenQiangSDK;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.FavorGridAdapter;
import com.galrotor.bakapp.adapter.GridAdapter;
import com.galrotor.bakapp.call.HBChooseContactApp;
import com.galrotor.bakapp.dianpin.CityFavorActivity;
import com.galrotor.bakapp.sys.AppShortcutItem;
import com.galrotor.bakapp.sys.ContactsBackUpApp;
import com.galrotor.bakapp.sys.HBEveryDaySignActivity;
import com.galrotor.bakapp.sys.HBNewsReceiveActivity;
import com.galrotor.bakapp.sys.JF2CallActivity;
import com.galrotor.bakapp.sys.JF2ChargeActivity;
import com.galrotor.bakapp.sys.JF2KinshipActivity;
import com.galrotor.bakapp.sys.JF2SmsActivity;
import com.galrotor.bakapp.sys.SysInfoHolder;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.TipDialog;
import com.galrotor.bakapp.view.MyWidget;
import com.galrotor.bakapp.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.task.ChargeInfoFetcher;

public class MaxAppScreen extends Fragment{
	
	Activity activity;
	SysInfoHolder sysInfo;
	DexManager dexManager;
	boolean layoutReady;
	boolean initialized;
	String pendingValue;
	int pendingIndex;
	TipDialog installDialog;
	List itemList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		activity=getActivity();
		JiFenQiangSDK.init(activity, "YOUR_APP_ID", "YOUR_APP_SECRET");
		// Runs before the line that declares gridItems, which is safe because field initializers
		// run in the constructor, before onCreate is called.
		populateItems();
		dexManager = DexManager.getInstance();
		layoutReady=true;
		// The fetcher runs off the UI thread and is given handler for its results.
		new Thread(new ChargeInfoFetcher(handler,"2")).start();
		// Registered on the activity, so onDestroy must unregister it from that same activity.
		activity.registerReceiver(loginReceiver, new IntentFilter("login_success_action"));
	}
	public static String downloadLabel = "下载送话费";
	public static String gameCenterLabel = "游戏中心";
	public static String messageCenterLabel = "消息中心";
	public static String signInLabel = "天天签到";
	public static String backupLabel = "通讯备份";
	public static String shareLabel = "分享有礼";
	public static String multiCallLabel = "多方通话";
	public static String pointsToSmsLabel = "积分兑短信";
	public static String pointsToCreditLabel = "积分兑话费";
	public static String pointsToCallerIdLabel = "积分兑去显";
	public static String kinshipPackageLabel = "兑亲情套餐";
	public static String couponLabel = "免费优惠券";
	private MyWidget widget;
	
	/**
	 * 消息中心功能标签
	 */
	public static String getMessageCenter() {
		return messageCenterLabel;
	}
	
	/**
	 * featureNames, featureIcons and activityClassNames are parallel by index and must be
	 * reordered together. Their order is not that of the label fields (shareLabel comes before
	 * signInLabel, and kinshipPackageLabel before pointsToCallerIdLabel).
	 */
	private String[] featureNames = {
			downloadLabel,
			gameCenterLabel,
			messageCenterLabel,
			shareLabel,
			signInLabel,
			backupLabel,
			multiCallLabel,
			pointsToSmsLabel,
			pointsToCreditLabel,
			kinshipPackageLabel,
			pointsToCallerIdLabel,
			couponLabel };
	public int[] featureIcons = {
			R.drawable.app_download_icon,
			R.drawable.app_gamec_icon,
			R.drawable.app_news_icon,
			R.drawable.app_share_icon,
			R.drawable.app_sign_icon,
			R.drawable.app_contact_icon,
			R.drawable.app_calls_icon,
			R.drawable.app_change2sms_icon,
			R.drawable.app_change2charge_icon,  
			R.drawable.app_change2kinship_icon,
			R.drawable.app_change2call_icon,
			R.drawable.app_favorable_icon };
	/**
	 * Entries 0 and 1 have empty class names, so those two shortcuts carry no activity class.
	 */
	private String[] activityClassNames = {
			"",
			"",
			HBNewsReceiveActivity.class.getName(),
			WXEntryActivity.class.getName(),
			HBEveryDaySignActivity.class.getName(),
			ContactsBackUpApp.class.getName(),
			HBChooseContactApp.class.getName(),
			JF2SmsActivity.class.getName(),
			JF2ChargeActivity.class.getName(),
			JF2KinshipActivity.class.getName(),
			JF2CallActivity.class.getName(),
			CityFavorActivity.class.getName() };
	GridAdapter gridAdapter;
	/**
	 * Created during construction with this screen, so it exists before onCreate starts the
	 * fetcher thread.
	 */
	Handler handler = new ScreenHandler(this);
	private BroadcastReceiver loginReceiver=new LoginSuccessReceiver(this);
	
	
	ArrayList items = new ArrayList();

	/** 启动外部应用，未安装时弹出安装提示 */
	static void openDexApp(MaxAppScreen screen, DexApp app) {
		String packageName = app.getPackageName();
		String fullName = app.getPackageName() + "." + app.getActivityName();
		// An activity name that contains a dot counts as fully qualified. Otherwise it is appended
		// to the package: package "p.q" with activity "Main" gives "p.q.Main", while "x.Main" is
		// used as it is.
		String className = app.getActivityName() != null && app.getActivityName().contains(".")
				? app.getActivityName() : fullName;
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, className));
			// If startActivity throws, for example because no such activity is installed, the
			// catch asks the user whether to install the app.
			screen.startActivity(intent);
		} catch (Exception e) {
			// The new dialog replaces any earlier one held in installDialog; the handler and the
			// values 20 and 19 are passed to DialogUtil as they are.
			screen.installDialog = DialogUtil.showConfirmDialog(screen.activity, screen.handler,
					screen.getResources().getString(R.string.progress_title),
					"尊敬的用户，目前您还未安装" + app.getName() + "，请问是否安装?",
					screen.getResources().getString(R.string.dialog_ok),
					screen.getResources().getString(R.string.dialog_cancel), 20, 19);
			e.printStackTrace();
		}
	}

	final void populateItems() {
		// Both lists are cleared first, so a second call rebuilds them instead of appending
		// duplicates.
		items.clear();
		gridItems.clear();
		for (int i = 0; i < featureNames.length; i++) {
			// Index 0 is kept only when the application has downloads enabled; every other index
			// is always used.
			if (MaxApplication.getInstance().isDownloadEnabled() || i != 0) {
				// Indexes 0–6 become list items, 6 or 7 of them depending on index 0, and indexes
				// 7–11 become the five grid items.
				if (i < 7) {
					GameListItem item = new GameListItem();
					AppShortcutItem appItem = new AppShortcutItem();
					appItem.setName(featureNames[i]);
					appItem.setIconRes(featureIcons[i]);
					appItem.setClassName(activityClassNames[i]);
					item.setAppItem(appItem);
					item.setEnabled(false);
					item.className = activityClassNames[i];
					items.add(item);
				} else {
					GameGridItem gridItem = new GameGridItem();
					gridItem.iconRes = featureIcons[i];
					gridItem.name = featureNames[i];
					gridItem.className = activityClassNames[i];
					gridItems.add(gridItem);
				}
			}
		}
	}

	static boolean markInitialized(MaxAppScreen screen) {
		screen.initialized = true;
		return true;
	}

	/** 往 flipper 中添加一页三列的功能宫格 */
	static void addGridPage(MaxAppScreen screen) {
		GridView gridView = new GridView(screen.activity);
		gridView.setPadding(7, 7, 7, 0);
		gridView.setVerticalSpacing(7);
		gridView.setHorizontalSpacing(7);
		gridView.setNumColumns(3);
		// Each call creates a new GridAdapter over the whole items list and replaces gridAdapter,
		// which is the one onResume refreshes.
		screen.gridAdapter = new GridAdapter(screen.items, screen.activity, screen.flipper, screen.handler);
		gridView.setAdapter(screen.gridAdapter);
		// A ColorDrawable of 0 is fully transparent, so tapped cells show no selection highlight.
		gridView.setSelector(new ColorDrawable(0));
		screen.flipper.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	static boolean markLayoutReady(MaxAppScreen screen) {
		screen.layoutReady = true;
		return true;
	}

	/**
	 * Sends the same message as onCreateView (what 21, arg1 0), so other classes can trigger it
	 * again.
	 */
	static void requestFavorUpdate(MaxAppScreen screen) {
		Message message = new Message();
		message.what = 21;
		message.arg1 = 0;
		screen.handler.sendMessage(message);
	}

	private ArrayList<GameGridItem> gridItems = new ArrayList<GameGridItem>();	
	
	ViewFlipper flipper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.app_screen_layout, container,false);
		widget=(MyWidget)view.findViewById(R.id.widget);
		widget.setTexts("赚话费", "兑优惠");
		//getcharge content layout
		View getChargeView=LayoutInflater.from(activity).inflate(R.layout.getcharge, null);
		flipper=(ViewFlipper)getChargeView.findViewById(R.id.getcharge_flipper);
		// Registered before the page is attached, so it is in place for the flipper's first layout
		// pass.
		flipper.getViewTreeObserver().addOnGlobalLayoutListener(new FlipperLayoutListener(this));
		// Clearing contentView first leaves the charge page as its only child.
		widget.contentView.removeAllViews();
		widget.contentView.addView(getChargeView);
		widget.firstPage = getChargeView;

		//getfavor content layout
		View getFavorView=LayoutInflater.from(activity).inflate(R.layout.getfavor, null);
		GridView favorGrid=(GridView)getFavorView.findViewById(R.id.getfavor_grid);
		favorGrid.setNumColumns(3);
		favorGrid.setVerticalSpacing(7);
		favorGrid.setHorizontalSpacing(7);
		favorGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// These later calls override the 7 set just above, so horizontal spacing ends at 6 px and
		// vertical at 10 px.
		favorGrid.setHorizontalSpacing(6);
		favorGrid.setVerticalSpacing(10);
		// The adapter shares the gridItems list that populateItems filled in onCreate.
		favorGrid.setAdapter(new FavorGridAdapter(gridItems,activity,handler));
		widget.secondPage = getFavorView;
		
		// Sent only after both pages are attached to the widget.
		Message message = new Message();
		message.what = 21;
		message.arg1 = 0;
		handler.sendMessage(message);

		return view;
	}
	
	@Override
	public void onDestroy(){
		// Matches the registerReceiver call in onCreate; skipping it would leave the receiver
		// registered on the activity.
		activity.unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// gridAdapter stays null until addGridPage first runs, so a resume before that skips the
		// refresh.
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
