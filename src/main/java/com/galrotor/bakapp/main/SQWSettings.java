/*
 * Builds the settings screen as four groups of tappable rows, one group per container layout found
 * in onCreate. onCreate first puts the label strings into their lists, then passes each list to
 * addItems. That order matters, because addItems inflates one row per label as it stands. Each row
 * carries its label as its tag and shares one click listener, so the listener tells rows apart
 * only by label text. Row backgrounds are chosen from a row's position in its group, so the group
 * visually joins into one rounded block.
 */
package com.galrotor.bakapp.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.LoadingDialog;

import java.util.ArrayList;

public class SQWSettings extends BaseActivity
{
	/**
	 * Public and static, so other classes can read or set it; this class only gives it the initial
	 * value false.
	 */
	static public boolean switchingAccount = false;
	
	private LinearLayout queryBalanceLayout; // 查询余额的
	private LinearLayout editProfileLayout; // 编辑资料的
	private LinearLayout findPwdLayout; // 修改和找回密码的
	private LinearLayout bindPhoneLayout; // 切换账号的
	
	/**
	 * 进度对话框
	 */
	LoadingDialog balanceDialog;
	LoadingDialog pwdDialog;
	
	/**
	 * 各选项标签
	 */
	private final String balanceLabel = "查询余额";
	private final String editProfileLabel = "编辑资料";
	private final String changePwdLabel = "修改密码";
	private final String findPwdLabel = "找回密码";
	private final String switchAccountLabel = "切换账号";
	
	/**
	 * 存储各选项标签的容器
	 */
	private ArrayList balanceItems = new ArrayList();
	/**
	 * Holds two labels, change password then find password, so this group gets a top row and a
	 * bottom row.
	 */
	private ArrayList pwdItems = new ArrayList();
	private ArrayList switchItems = new ArrayList();
	private ArrayList profileItems = new ArrayList();
	
	/**
	 * 标签点击事件监听器
	 */
	private View.OnClickListener clickListener = new  ItemClickListener(this);
	
	/**
	 * 添加标签入界面
	 * @param root 存放标签的根ViewGroup
	 * @param labels 标签列表
	 */
	private void addItems(LinearLayout root, ArrayList labels)
	{
		int count = labels.size();
		for(int index = 0; index < count; index++)
		{
			/**
			 * 引用标签布局
			 */
			LinearLayout item = (LinearLayout)LayoutInflater.from(SQWSettings.this).inflate(R.layout.account_setting, null);
			
			/**
			 * 显示标签名称的TextView
			 */
			TextView tvItem = (TextView)item.findViewById(R.id.part_text);
			
			/**
			 * 标签内容整体的LinearLayout
			 */
			LinearLayout layoutItem = (LinearLayout)item.findViewById(R.id.more_layout);
			// The label string becomes the tag, so the shared clickListener learns which row was
			// tapped; renaming a label changes what the listener receives.
			layoutItem.setTag(labels.get(index));
			layoutItem.setOnClickListener(clickListener);
			
			/**
			 * 设置标签名称
			 */
			tvItem.setText((CharSequence)labels.get(index));
			
			/**
			 * 根据标签在列表中的位置设置背景
			 */
			if(count == 1) // 表示列表中只有一项标签
			{
				layoutItem.setBackgroundResource(R.xml.single_list_selector);
			}
			else
			{
				if(index == 0) // 列表中的第一项标签
				{
					layoutItem.setBackgroundResource(R.xml.list_top_selector);
				}
				else if(index == count - 1) // 列表中的最后一项标签
				{
					layoutItem.setBackgroundResource(R.xml.list_bottom_selector);
				}
				else
				{ // 列表中间的标签
					layoutItem.setBackgroundResource(R.xml.list_middle_selector);
				}
			}
			// Rows are appended, so calling addItems twice on the same root would show every label
			// twice.
			root.addView(item);
		}
	}
	
	Handler handler = new SettingsHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqwsettings);
		
		((TextView)findViewById(R.id.tv_title)).setText("设置");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new SettingsBackListener(this));
		queryBalanceLayout = (LinearLayout)findViewById(R.id.query_banlance);
		editProfileLayout = (LinearLayout)findViewById(R.id.edit_profile);
		findPwdLayout = (LinearLayout)findViewById(R.id.findpwd_layout);
		bindPhoneLayout = (LinearLayout)findViewById(R.id.bindpn_layout);
		
		// The lists are instance fields filled once per onCreate, so each label is added exactly
		// once per screen.
		balanceItems.add(balanceLabel);
		pwdItems.add(changePwdLabel);
		pwdItems.add(findPwdLabel);
		switchItems.add(switchAccountLabel);
		profileItems.add(editProfileLabel);
		
		addItems(queryBalanceLayout, balanceItems);
		addItems(findPwdLayout, pwdItems);
		addItems(bindPhoneLayout, switchItems);
		addItems(editProfileLayout, profileItems);
	}
}
