/*
 * Shows the account profile: title, level, balance, current spending, the bound phone number, and
 * a six-cell level bar. onCreate finds the views, sets up the animated arrow and the click
 * handlers, and schedules a ProfileTimerTask to run once after 500 ms. Each onResume starts a
 * fresh ProfileTask thread with the handler and fills the fields with "获取中" placeholders, so every
 * return to the screen reloads the data. buildProgress rebuilds the level bar from scratch,
 * replacing the contents of progressLayout and progressViews.
 */
package com.galrotor.bakapp.myapp;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.RefreshCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import sqw.max.task.ProfileTask;

public class Profile extends BaseActivity
{
	ArrayList items;
	String cachedText;
	Context context;
	
	LoadingDialog dataLoader;
	
	/**
	 * 加载对话框
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * 表头标题显示
	 */
	TextView titleView;
	/**
	 * 当前账户级别
	 */
	TextView currentLevelView;
	/**
	 * 剩余金额
	 */
	TextView leaveMoneyView;
	/**
	 * 本期消费
	 */
	TextView presentMoneyView;
	/**
	 *绑定的手机号码
	 */
	TextView bindPhoneView;
	/**
	 * 详细信息列表
	 */
	LinearLayout detailsLayout;
	
	/**
	 * 向下展开的按钮
	 */
	ImageView arrowButton;
	
	Button chargeButton;
	
	/**
	 * 箭头动画
	 */
	AnimationDrawable arrowAnimation;
	
	LinearLayout progressLayout;
	
	/**
	 * 进度条目容器
	 */
	ArrayList progressViews;
	
	TextView levelLabel;
	
	TextView limitLabel;
	
	/**
	 * ProgressDrawable索引
	 */
	int[] progressDrawables = new int[]
	{
		R.drawable.ic_progress_fill_1,
		R.drawable.ic_progress_fill_2,
		R.drawable.ic_progress_fill_3,
		R.drawable.ic_progress_fill_4,
		R.drawable.ic_progress_fill_5,
		R.drawable.ic_progress_fill_6,
	};
	
	Map details;
	
	/**
	 * 获取数据
	 */
	Handler handler = new ProfileHandler(this);
	
	/**
	 * 详细资料条目点击事件监听器
	 */
	View.OnClickListener clickListener = new DetailClickListener(this);
	
	/**
	 * 显示加载中...
	 */
	final void showLoadingState()
	{
		titleView.setText("获取中");
		bindPhoneView.setText("获取中");
		leaveMoneyView.setText("获取中");
		presentMoneyView.setText("获取中");
		currentLevelView.setText("获取中");
	}
	
	/**
	 * 创建6格进度，前level格显示为已填充，-1按0处理
	 */
	static void buildProgress(Profile profile, int level)
	{
		if(profile.progressLayout != null)
		{
			// Clears the old cells so repeated calls do not stack bars; on the first call the
			// field is still null.
			profile.progressLayout.removeAllViews();
		}
		profile.progressViews = new ArrayList();
		profile.progressLayout = (LinearLayout)profile.findViewById(R.id.progress_parent_layout);
		// Maps -1 to 0 and leaves other values as they are. Level 3 fills cells 0 to 2; values of
		// 6 or more fill all six, and values below -1 fill none.
		int filled = level == -1 ? level + 1 : level;
		for(int index = 0; index < 6; index++)
		{
			LinearLayout layout = (LinearLayout)LayoutInflater.from(profile.context)
					.inflate(R.layout.profile_progress_item, null);
			ProgressItem item = new ProgressItem(profile);
			item.line = layout.findViewById(R.id.progress_line);
			item.fill = layout.findViewById(R.id.progress_fill);
			item.blank = layout.findViewById(R.id.progress_blank);
			if(filled > index)
			{
				item.fill.setBackgroundResource(profile.progressDrawables[index]);
				item.fill.setVisibility(View.VISIBLE);
				item.blank.setVisibility(View.GONE);
			}
			else
			{
				item.fill.setVisibility(View.GONE);
				item.blank.setVisibility(View.VISIBLE);
			}
			if(index == 5)
			{ // 最后一格不显示分隔线
				// The last cell hides its line.
				item.line.setVisibility(View.GONE);
			}
			profile.progressViews.add(item);
			// Weight 1, so the six cells share the width equally.
			profile.progressLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.profile_layout);
		titleView = (TextView)findViewById(R.id.tv_title);
		context = Profile.this;
		findViewById(R.id.title_bar_left_layout).setOnClickListener(navClickListener);
		
		arrowButton = (ImageView)findViewById(R.id.btn_right_with_backage);
		arrowButton.setVisibility(View.VISIBLE);
		arrowButton.setImageResource(R.anim.anim_drop_down_menu_arrow);
		arrowButton.setOnClickListener(navClickListener);
		// The cast holds because the image set above is an animation-list resource.
		arrowAnimation = (AnimationDrawable)arrowButton.getDrawable();
		
		currentLevelView = (TextView)findViewById(R.id.current_level);
		leaveMoneyView = (TextView)findViewById(R.id.leave_money);
		presentMoneyView = (TextView)findViewById(R.id.present_money);
		findViewById(R.id.unbind_phone).setOnClickListener(navClickListener);
		findViewById(R.id.btn_charge).setOnClickListener(navClickListener);
		detailsLayout = (LinearLayout)findViewById(R.id.details_list_layout);
		bindPhoneView = (TextView)findViewById(R.id.bind_phone);
		// Timer runs the task once, on the Timer's own background thread.
		new Timer().schedule(new ProfileTimerTask(this), 500);
	}
	
	/**
	 * 返回按钮操作
	 */
	private View.OnClickListener navClickListener = new NavClickListener(this);
	
	RefreshCallback refreshCallback = new ProfileRefreshCallback(this);
	
	@Override
	protected void onResume()
	{
		super.onResume();
		/**
		 * 获取数据
		 */
		new Thread(new ProfileTask(handler)).start();
		showLoadingState();
	}
}
