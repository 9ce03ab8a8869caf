/*
 * Shows the outcome of an operation from the launching intent's extras. TITLE, DETAIL, BANLANCE
 * and DES are rendered as HTML when present, and ERRORCODE picks the success or failure image and
 * button label.
 */
package com.galrotor.bakapp.acc;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

public class OpenningBussineeResult extends BaseActivity{
	
	private TextView confirmText;
	boolean succeeded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operation_result);
		
		// The launching intent must carry extras, because b is dereferenced without a null check.
		Bundle b = getIntent().getExtras();
		String title = b.getString("TITLE");
		String detail = b.getString("DETAIL");
		String balance = b.getString("BANLANCE");
		String des = b.getString("DES");
		// getInt returns 0 when the key is absent, so a missing ERRORCODE is shown as success.
		int errorcode = b.getInt("ERRORCODE");
		
		
		if(des!=null) ((TextView)findViewById(R.id.details)).setText(Html.fromHtml(des));
		if(detail!=null) ((TextView)findViewById(R.id.use_info)).setText(Html.fromHtml(detail));
		if(balance!=null) ((TextView)findViewById(R.id.local_money)).setText(Html.fromHtml(balance));
		if(title!=null) ((TextView)findViewById(R.id.tv_title)).setText(Html.fromHtml(title));
		
		
		confirmText = (TextView)findViewById(R.id.contfirm_text);
		if(errorcode == 0 ) {
			confirmText.setText("确定");
			succeeded = true;
			findViewById(R.id.result_img).setBackgroundResource(R.drawable.pay_success);
		}
		else {
			confirmText.setText("充值");
			findViewById(R.id.result_img).setBackgroundResource(R.drawable.pay_fail);
		}
		
		findViewById(R.id.confirm_btn).setOnClickListener(clickListener);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
	}
	
	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener is
	 * already non-null when it is attached above.
	 */
	private View.OnClickListener clickListener = new ResultClickListener(this);
	
	
}
