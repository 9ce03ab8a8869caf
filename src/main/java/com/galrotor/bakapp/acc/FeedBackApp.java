/*
 * Feedback screen with a text box and six tappable problem options laid out in two rows of three.
 * onCreate sets up the title bar, turns the right button into a visible submit button, and puts
 * both on one shared click listener. Each option is built as a horizontal LinearLayout holding an
 * unselected state icon and a label, tagged with its index and given its own
 * FeedBackItemClickListener. The index tag and the index-aligned optionLayouts and optionIcons
 * arrays let code map a tapped layout back to its option text and icon.
 */
package com.galrotor.bakapp.acc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

public class FeedBackApp extends BaseActivity {
	/** 文字输入框 */
	EditText contentInput;
	/** 问题输入区布局 */
	LinearLayout  questionInput;
	/** 反馈内容布局 */
	LinearLayout feedbackContent;
	/** 文字内容显示布局中第一行 */
	LinearLayout firstRow;
	/** 文字内容显示布局中第二行 */
	LinearLayout secondRow;
	/** 每个选项 */
	LinearLayout[] optionLayouts;
	/** 选项系统图标 */
	ImageView iconView;
	/** 选项选中与否图标 */
	ImageView[] optionIcons;
	/** 选项文字内容 */
	TextView optionText;
	/** 选项内容 */
	String[] options ={"电话打不通","去电不显号","奖励没收到","流量不明确","充值有疑问","其他问题"};
	Context context;
	/** 反馈信息提交按钮 */
	private Button submitButton;

	/** 反馈信息内容 */
	String feedbackText;
	/**
	 * The back area and the submit button share this listener; the options use separate
	 * FeedBackItemClickListener instances.
	 */
	private View.OnClickListener clickListener = new FeedBackClickListener(this);
	Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//透明
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The window format is set before the layout is inflated.
		setContentView(R.layout.user_feedback_layout);
		context = this;
		//反馈奖励显示
		((TextView) findViewById(R.id.tv_title)).setText("反馈奖励");
		//标题栏返回按钮加侦听器
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		//提交按钮
		{
			// The title bar's right-hand button is reused as the submit button and made visible.
			submitButton = (Button) findViewById(R.id.btn_right_txt);
			//显示文字：提交
			submitButton.setText("提交");
			//加侦听器
			submitButton.setOnClickListener(clickListener);
			submitButton.setVisibility(View.VISIBLE);
			
		}

		//主要内容区,
		{
			//文字输入框
			contentInput = (EditText) findViewById(R.id.edit_content);

			//问题输入区
			questionInput = (LinearLayout) findViewById(R.id.question_input);

			//完整的文字内容框
			feedbackContent = (LinearLayout) findViewById(R.id.feedback_content);
			//反馈内容中的第一行
			firstRow = (LinearLayout) findViewById(R.id.first_row);
			//反馈内容中的第二行
			secondRow = (LinearLayout) findViewById(R.id.second_row);
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			//反馈问题选项布局：如充值有疑问，流量不明等
			optionLayouts = new LinearLayout[options.length];

			//选项图标
			optionIcons = new ImageView[options.length];

			//初始化布局
			for (int i = 0; i < options.length; i++) {
				//选项图标
				iconView = new ImageView(context);
				//选项文字内容
				optionText = new TextView(context);
				//选项布局
				optionLayouts[i] = new LinearLayout(context);
				//选项图标
				optionIcons[i] = new ImageView(context);
				//选项序号
				optionLayouts[i].setTag(i);
				//设置项布局水平分布
				optionLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
				//设置此布局可点击
				optionLayouts[i].setClickable(true);
				//设置此布局可选
				optionLayouts[i].setFocusable(true);
				//设置布局参数：宽度填满，权重为1
				optionLayouts[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				//设置选项图标为反馈奖励页面中的图标
				optionIcons[i].setBackgroundResource(R.drawable.backup_img_unpress);
				//设置选项文字内容
				optionText.setText(options[i]);
				//设置选项文字颜色
				optionText.setTextColor(Color.parseColor("#3b3b3b"));
				//选项布局中加入图标
				optionLayouts[i].addView(optionIcons[i]);
				//选项布局中加入文字内容
				optionLayouts[i].addView(optionText);
				//选项布局加侦听器
				optionLayouts[i].setOnClickListener(new FeedBackItemClickListener(this));
				//前三个先加入到第一行中
				if (i<3) {
					// Indices 0 to 2 go to the first row, and every index from 3 up goes to the
					// second row. Each layout has weight 1, so options in a row share its width.
					firstRow.addView(optionLayouts[i]);
				}else {
					//后三个加入到第二行中
					secondRow.addView(optionLayouts[i]);
				}
			}
		}
	}
}
