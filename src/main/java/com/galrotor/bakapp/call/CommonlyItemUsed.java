/*
 * Shows a titled list screen. Its rows come from the launching intent's "item" extra, a List, and
 * its title from "titleName", a String. The adapter and both click listeners are built with this
 * activity and take their data from it, and the back listener is also given this activity. With no
 * extras, items and titleName stay null. One title also shows a right-hand title-bar button wired
 * to buttonClickListener.
 */
package com.galrotor.bakapp.call;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

import java.util.List;

public class CommonlyItemUsed extends BaseActivity{
	
	private ListView listView;
	
	private String titleName;
	
	List items;
	
	private TextView titleView;
	
	/**
	 * 列表点击监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new CommonlyItemClickListener(this);
	/**
	 * 右边按钮点击监听
	 */
	View.OnClickListener buttonClickListener = new BookingNoteClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.commonly_phone_item);
		
		//顶部左边导航按钮监听
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CommonlyItemBackListener(this));
		
		Bundle bundle = getIntent().getExtras();
		
		// Without extras nothing is read, so the adapter sees a null items field and the title
		// view gets null text.
		if (bundle != null) {
			
			// 取得列表数据与标题
			items = (List)bundle.get("item");
			titleName = (String)bundle.get("titleName");
		}

		listView = (ListView) findViewById(R.id.commly_item);

		listView.setAdapter(new CommonlyItemAdapter(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(titleName);
	
		// The literal is on the left, so a null titleName just fails the test. Only this exact
		// title makes the hidden button visible and gives it its text and listener.
		if("铁路快速订票".equals(titleName)){
			Button rightBtn = (Button)findViewById(R.id.btn_right_txt);
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("订票说明");
			rightBtn.setOnClickListener(buttonClickListener);
		}
		
		listView.setOnItemClickListener(itemClickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
