/*
 * Shows the plan-selection screen. onCreate wires the auto-pay toggle, back and pay buttons, then
 * starts a ReserveTask on its own thread with "1" and the handler. The four ArrayList fields are
 * parallel lists read by the same index: selectItem reads codes and values at the position of a
 * row. addMealItems inflates one row per list entry. It records each row's radio image and marks a
 * row selected when its code parses to 1. loaded starts false and is set through markLoaded.
 */
package com.galrotor.bakapp.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;

import java.util.ArrayList;

import sqw.max.task.ReserveTask;

public class OperationReserveActivity extends BaseActivity
{
	/**
	 * The lists are read by position; codes and values must have at least as many entries as the
	 * list passed to addMealItems.
	 */
	ArrayList titles = new ArrayList();
	ArrayList subtitles = new ArrayList();
	ArrayList values = new ArrayList();
	ArrayList codes = new ArrayList();
	private ImageView autoPayImage = null;
	boolean autoPayEnabled = true;
	int pageIndex = 1;

	ImageView radioView = null;
	/**
	 * Changed only when a row whose code is 1 is selected.
	 */
	String selectedValue = "";
	private String selectedCode = "";
	private int selectedMode;
	TextListView infoList;
	ImageView[] radioViews;
	LoadingDialog dialog;
	private LinearLayout titleBarLeft;
	boolean loaded;
	Button payButton;
	String[] labels;
	int itemCount;
	
	LoadingDialog loadingDialog;
	LoadingDialog payDialog;
	LinearLayout mealLayout;
	LinearLayout autoPayLayout;
	
	Handler handler = new ReserveHandler(this);
	
	View.OnClickListener itemClickListener = new MealItemClickListener(this);
	
	final void selectItem(int index)
	{
		if(codes != null)
		{
			selectedCode = (String)codes.get(index);
			// Codes must be numeric text; an empty or non-numeric code throws
			// NumberFormatException.
			selectedMode = Integer.parseInt(selectedCode);
			// With codes ["0", "1"], row 1 gets the selected radio and selectedValue becomes
			// values.get(1).
			if(selectedMode == 1)
			{
				selectedValue = (String)values.get(index);
				// radioView is the field, which addMealItems points at the row just inflated, so
				// only that row's image changes.
				radioView.setBackgroundResource(R.drawable.radiobutton_sel);
			}
			else
			{
				radioView.setBackgroundResource(R.drawable.radionbutton);
			}
		}
	}
	
	/**
	 * 把列表中的各项添加到布局中，并设置选中状态和背景
	 */
	static void addMealItems(OperationReserveActivity activity, ArrayList list, LinearLayout layout)
	{
		int size = list.size();
		// Replaced on every call and sized to the list, one radio image per row.
		activity.radioViews = new ImageView[size];
		for(int index = 0; index < size; index++)
		{
			View item = LayoutInflater.from(activity).inflate(R.layout.paymode_describe, null);
			TextView monthView = (TextView)item.findViewById(R.id.month);
			activity.radioView = (ImageView)item.findViewById(R.id.radio_Img);
			activity.radioViews[index] = activity.radioView;
			TextView lineView = (TextView)item.findViewById(R.id.s_line);
			RelativeLayout monthLayout = (RelativeLayout)item.findViewById(R.id.month_layout);
			// Every row except the first of a multi-row list shows its own entry and turns its
			// separator visible; the first or only row uses entry 0.
			if(size != 1 && index != 0)
			{
				activity.selectItem(index);
				monthView.setText(Html.fromHtml((String)list.get(index)));
				lineView.setVisibility(View.VISIBLE);
			}
			else
			{
				monthView.setText(Html.fromHtml((String)list.get(0)));
				activity.selectItem(0);
			}
			// One row gets the single background; otherwise the rows get top, middle and bottom
			// backgrounds by position.
			if(size == 1)
			{
				monthLayout.setBackgroundResource(R.xml.single_list_selector);
			}
			else if(index == 0)
			{
				monthLayout.setBackgroundResource(R.xml.meal_list_top_selector);
			}
			else if(index == size - 1)
			{
				monthLayout.setBackgroundResource(R.xml.meal_list_bottom_selector);
			}
			else
			{
				monthLayout.setBackgroundResource(R.xml.meal_list_middle_selector);
			}
			// The entry text becomes the tag, so the shared listener can tell which row was
			// tapped.
			monthLayout.setTag(list.get(index));
			monthLayout.setOnClickListener(activity.itemClickListener);
			layout.addView(item);
		}
	}
	
	static boolean markLoaded(OperationReserveActivity activity)
	{
		activity.loaded = true;
		// Always returns true after setting the flag.
		return true;
	}
	
	protected final void updateAutoPayImage()
	{
		// autoPayEnabled starts true, so the first call shows the selected image.
		autoPayImage.setBackgroundResource(autoPayEnabled?R.drawable.display_sel:R.drawable.display_not);
	}

	// 自动支付、返回以及支付按钮的点击监听
	private View.OnClickListener buttonClickListener = new ReserveClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.open_meal);
		
		((TextView)findViewById(R.id.tv_title)).setText("去电显号");
	
		infoList = (TextListView) findViewById(R.id.show_info);
		mealLayout = (LinearLayout) findViewById(R.id.meal_layout);
		
		autoPayLayout = (LinearLayout) findViewById(R.id.autopay_layout);
		autoPayLayout.setOnClickListener(buttonClickListener);
		
		titleBarLeft = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		titleBarLeft.setOnClickListener(buttonClickListener);
		
		autoPayImage = (ImageView) findViewById(R.id.aotupayment);
		
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(buttonClickListener);
		
		// Reset before loading starts, so it is true only after markLoaded.
		loaded = false;
		
		loadingDialog = DialogUtil.createLoadingDialog(OperationReserveActivity.this, false, "数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
		
		// Loading runs off the main thread; its results arrive through handler.
		new Thread(new ReserveTask(handler, "1")).start();
	}
}
