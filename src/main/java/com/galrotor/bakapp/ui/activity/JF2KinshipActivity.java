/*
 * Counterpart of JF2CallActivity for the kinship option, with the same layout, fields and call
 * order. It uses its own title, Kinship listener classes and the CallResponse arguments "18" and
 * 4917. onCreate sets the layout, then initViews resets dataLoaded, creates the loading dialog and
 * binds views and listeners. onResume starts a CallResponse thread that is given handler.
 */
package com.galrotor.bakapp.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.bean.CallItem;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.ui.contact.ItemAdapter;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;
import com.galrotor.bakapp.util.DialogUtil;
import handbbV5.max.net.CallResponse;

import java.util.ArrayList;

public class JF2KinshipActivity extends BaseActivity {
	ItemAdapter adapter;
	ListView resultList;
	TextListView textList;
	ArrayList<CallItem> items;
	ArrayList<String> names;
	boolean dataLoaded;
	LoadingDialog loadingDialog;
	Dialog dialog;
	TextView headerView;
	int currentIndex = 0;
	private Button confirmButton;

	/**
	 * Must follow setContentView, since the view lookups read the inflated extend_charge2_main
	 * layout.
	 */
	public void initViews() {
		this.dataLoaded = false;
		loadingDialog = DialogUtil.createLoadingDialog(this, false,
				"数据正在加载...", true, true);
		loadingDialog
				.setOnDismissListener(new KinshipDismissListener(this));
		((TextView) findViewById(R.id.title_content)).setText("兑亲情套餐");

		findViewById(R.id.title_back).setOnClickListener(new KinshipBackListener(this));
		headerView = (TextView) findViewById(R.id.q_text);

		confirmButton = (Button) findViewById(R.id.confirm);
		// clickListener comes from a field initializer that runs during construction, so it is set
		// before this line runs.
		confirmButton.setOnClickListener(clickListener);
		textList = (TextListView) findViewById(R.id.text_list);
		resultList = (ListView) findViewById(R.id.result_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.extend_charge2_main);
		this.initViews();

	}

	Handler handler = new KinshipHandler(this);

	View.OnClickListener clickListener = new KinshipConfirmListener(this);

	AdapterView.OnItemClickListener itemClickListener = new KinshipItemClickListener(this);

	@Override
	public void onResume() {
		// Started again on every resume, ahead of super.onResume.
		new Thread(new CallResponse(
				handler,"18",4917)).start();
		super.onResume();
	}
}
