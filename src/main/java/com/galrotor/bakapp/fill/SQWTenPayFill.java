/*
 * Builds a recharge form on the alipay_list layout, with a title bar, an account input and a
 * spinner of amounts. The left title area and the right submit button share one FillClickListener.
 * Intent extras decide two things: whether the account row is hidden because the current account
 * is charged, and which amount is preselected. getRechargeAccount picks the target account from
 * that flag. The listener and FillHandler are built with this instance and read its
 * package-visible fields.
 */
package com.galrotor.bakapp.fill;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;

import sqw.max.data.account.AccountInfo;

public class SQWTenPayFill extends BaseActivity{
	
	Spinner moneySpinner;
	ArrayAdapter moneyAdapter;
	EditText accountInput;
	private TextView accountLabel;
	LoadingDialog loadingDialog;
	/**
	 * Read from the "CHARGE_SELF" extra in onCreate; when true the account row is hidden and
	 * getRechargeAccount ignores the input field.
	 */
	boolean chargeSelf;
	
	String money;
	private View.OnClickListener clickListener = new FillClickListener(this);
	Handler handler = new FillHandler(this);

	/**
	 * 给自己充值时使用当前账号，否则使用输入的账号
	 */
	static String getRechargeAccount(SQWTenPayFill fill, boolean chargeSelf) {
		// When not charging oneself the typed text is returned as is, including an empty string.
		return chargeSelf ? AccountInfo.getAccount() : fill.accountInput.getText().toString();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_list);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.tenpay_fill));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		Button submitBtn = (Button) findViewById(R.id.btn_right_txt);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setOnClickListener(clickListener);
		
		accountLabel = (TextView) findViewById(R.id.alipayAccountTextView);
		accountInput = (EditText) findViewById(R.id.alipayAccountEditText);
		moneySpinner = (Spinner) findViewById(R.id.alipaySpinner);
		((TextView) findViewById(R.id.alertinfo)).setText(getResources().getString(R.string.tenpay_info));
        moneyAdapter = ArrayAdapter.createFromResource(this,R.array.alipay_money, android.R.layout.simple_spinner_item);
        moneyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moneySpinner.setAdapter(moneyAdapter);
        moneySpinner.setPrompt(getResources().getString(R.string.alipay_money_alert_title));
        // The default is found by matching the label text, before the MONEY extra below can
        // override it.
        moneySpinner.setSelection(moneyAdapter.getPosition("100元"));
        
        // getExtras() is dereferenced without a check, so the activity must be started with an
        // extras bundle; a missing CHARGE_SELF key reads as false, which keeps the account row
        // visible.
        chargeSelf = getIntent().getExtras().getBoolean("CHARGE_SELF");
        if(chargeSelf) {
        	accountLabel.setVisibility(View.GONE);
        	accountInput.setVisibility(View.GONE);
        }
        String moneyDefault = getIntent().getExtras().getString("MONEY");
        // MONEY holds the bare amount, and the unit suffix is appended to match a spinner label;
        // for example "50" selects the "50元" entry when the array has one.
        if(moneyDefault != null) moneySpinner.setSelection(moneyAdapter.getPosition(moneyDefault + "元"));
	}

}
