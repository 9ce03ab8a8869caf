/*
 * Screen for the charge option. initViews, called from onCreate after the layout is set, finds the
 * amount, balance and input views and attaches the focus, submit and back listeners. It also
 * builds a loading dialog whose dismissal goes to ChargeDismissListener. Each onResume launches a
 * ChargeResponse on a new thread with handler and 4916.
 */
package com.galrotor.bakapp.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;
import com.galrotor.bakapp.util.DialogUtil;
import handbbV5.max.net.ChargeResponse;

public class JF2ChargeActivity extends BaseActivity {
	EditText inputField;
	TextView amountView;
	TextView balanceView;
	private Button submitButton;
	TextListView textList;
	int index;
	boolean dataLoaded;
	LoadingDialog loadingDialog;
	Dialog dialog;

	public void initViews() {
		this.dataLoaded = false;
		loadingDialog = DialogUtil.createLoadingDialog(this, false,
				"数据正在加载...", true, true);
		loadingDialog
				.setOnDismissListener(new ChargeDismissListener(this));
		((TextView) findViewById(R.id.title_content)).setText("积分兑话费");

		findViewById(R.id.title_back).setOnClickListener(new ChargeCloseListener(this));

		amountView = (TextView) findViewById(R.id.amount);
		balanceView = (TextView) findViewById(R.id.balance);
		inputField = (EditText) findViewById(R.id.input);
		inputField
				.setOnFocusChangeListener(new ChargeFocusListener(this));
		submitButton = (Button) findViewById(R.id.submit);
		// clickListener is assigned by a field initializer during construction, before onCreate,
		// so it is already set at this point.
		submitButton.setOnClickListener(clickListener);
		textList = (TextListView) findViewById(R.id.exchange_charge_textlist);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.extend_enjf2chargemoney_main);
		this.initViews();
	}

	Handler handler = new ChargeHandler(this);

	View.OnClickListener clickListener = new ChargeSubmitListener(this);

	@Override
	public void onResume() {
		new Thread(new ChargeResponse(handler, 4916)).start();
		// Runs after the load thread starts and before super.onResume, so the input field does not
		// keep focus when the screen comes back. If the field had focus, its ChargeFocusListener
		// is told of the change.
		inputField.clearFocus();
		super.onResume();
	}

}
