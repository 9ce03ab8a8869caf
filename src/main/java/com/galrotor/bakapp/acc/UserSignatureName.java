/*
 * Turns the password-update layout into a signature editor. It hides the three password fields,
 * shows the signature field and fills it with the value stored by HBSettingsApp under
 * SIGN_NAME_KEY. Confirm and back clicks go to SignatureClickListener.
 */
package com.galrotor.bakapp.acc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBSettingsApp;

public class UserSignatureName extends BaseActivity {
	/**
	 * The setting key under which the signature is loaded. It is public and non-final.
	 */
	public static String SIGN_NAME_KEY = "signname_text";
	private Button confirmButton;
	EditText signEdit;
	
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText renewPwdEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_updatepwd);
		
		((TextView)findViewById(R.id.tv_title)).setText("设置签名");
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		findViewById(R.id.sign_name_tips).setVisibility(View.VISIBLE);
		confirmButton = (Button)findViewById(R.id.btn_right_txt);
		confirmButton.setText("确定");
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(clickListener);
        
        oldPwdEdit = (EditText)findViewById(R.id.old_pwd);
        newPwdEdit = (EditText)findViewById(R.id.new_pwd);
        renewPwdEdit = (EditText)findViewById(R.id.renew_pwd);
        signEdit = (EditText)findViewById(R.id.txt_setsign);
        // The layout is shared with password changes, so those fields must be hidden on this
        // screen.
        oldPwdEdit.setVisibility(View.GONE);
        newPwdEdit.setVisibility(View.GONE);
        renewPwdEdit.setVisibility(View.GONE);
        signEdit.setVisibility(View.VISIBLE);
        
        String str = (String) HBSettingsApp.loadSetting(this,SIGN_NAME_KEY, "");
        // The default "" means nothing is saved and the field stays empty. Otherwise the cursor
        // moves to the end of the loaded text.
        if(!"".equals(str)) { signEdit.setText(str); signEdit.setSelection(str.length()); }
	}
	
	
	private View.OnClickListener clickListener = new SignatureClickListener(this);
}
