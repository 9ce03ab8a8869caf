/*
 * Registration screen that takes a phone number. registerPhone rejects empty or invalid numbers,
 * saves a valid one in AccountInfo, shows a loading dialog and starts a RegisterTask thread that
 * reports to handler. A RESULT_OK returned from any activity started from here closes this screen
 * and passes RESULT_OK on to its caller.
 */
package com.galrotor.bakapp.acc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.PhoneValidator;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.DialogUtil;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.RegisterTask;

public class UserRegisterApp extends BaseActivity {

	EditText phoneEdit;
	private TextView servicesLink;
	private Button manualRegisterButton;
	private Button hasAccountButton;
	LoadingDialog progressDialog;
	
	boolean agreementChecked = true;
	Context context;
	
	private String savedPhone;
	

	private View.OnClickListener clickListener = new RegisterClickListener(this);
	Handler handler = new RegisterHandler(this);
	
	static void registerPhone(UserRegisterApp app) {
		String phone = app.phoneEdit.getText().toString();
		// The empty check runs before PhoneValidator so that each case gets its own message.
		if (phone.equals("")) {
			new MessageToast(app.context, "您输入的号码为空，请重新输入。");
		}
		else if (!PhoneValidator.isValidPhone(phone)) {
			new MessageToast(app.context, "您输入的号码不规范，请重新输入。");
		}
		else {
			// The phone is stored before the request runs, so it stays saved even if registration
			// fails.
			AccountInfo.setPhone(phone);
			app.progressDialog = DialogUtil.createLoadingDialog(app, false, app.getResources().getString(R.string.progress_dialog_message), true, true);
			RegisterTask registerTask = new RegisterTask(app.handler, phone);
			new Thread(registerTask).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, so a RESULT_OK from any child activity ends this screen.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_user_register);
		context = this;
		servicesLink = (TextView) findViewById(R.id.services_link);
		// setFlags replaces every paint flag with underline alone, clearing any that were set
		// before.
		servicesLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		servicesLink.setOnClickListener(clickListener);
		
		manualRegisterButton = (Button) findViewById(R.id.manually_register);
		
		phoneEdit = (EditText) findViewById(R.id.regedit_phone_edit);
		
		ImageView check = (ImageView)findViewById(R.id.server_check_box);
		check.setOnClickListener(clickListener);
		
		hasAccountButton = (Button)findViewById(R.id.btn_hasacc);
		hasAccountButton.setOnClickListener(clickListener);
		
		manualRegisterButton.setOnClickListener(clickListener);
		
		savedPhone = AccountInfo.getPhone();
		// The number is prefilled only if it is non-blank after trimming, but the untrimmed value
		// is what gets shown.
		if (savedPhone != null && !"".equals(savedPhone.trim())) {
			phoneEdit.setText(""+ savedPhone);
		}
		
		
	}

	

	

	
}
