/*
 * Screen that shows two account fields loaded in the background. onCreate sets the title, connects
 * the title bar back area, the advice button and a right-hand title button to one
 * SecretaryClickListener, and finds the two text views. It then starts a thread running
 * SecretaryInfoTask with the activity's handler. showInfo is a static method that copies cid and
 * qq from a SecretaryInfo into those views.
 */
package com.galrotor.bakapp.call;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;

import sqw.max.service.SecretaryInfoTask;
import sqw.max.service.model.SecretaryInfo;

public class SecretaryActivity extends BaseActivity {
	 LoadingDialog dataLoader;
	 TextView qqText;
	 TextView cidText;
	private View.OnClickListener clickListener = new SecretaryClickListener(this);

	 /**
	  * Created while the activity is being constructed on the main thread, so messages the
	  * background task sends to it are handled on the main thread.
	  */
	 Handler handler = new SecretaryHandler(this);

	// Shows the loaded account details in the text views
	static void showInfo(SecretaryActivity activity, SecretaryInfo info) {
		// Catches any exception, so a null info or text views not yet found are printed rather
		// than crashing the screen.
		try {
			activity.cidText.setText(info.cid);
			activity.qqText.setText(info.qq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.secretary_layout);

		((TextView) findViewById(R.id.tv_title)).setText("小秘书");

		findViewById(R.id.title_bar_left_layout)
				.setOnClickListener(clickListener);

		findViewById(R.id.btn_advice).setOnClickListener(clickListener);
		// Both views are found before the task starts below, because showInfo writes into these
		// fields.
		cidText = (TextView) findViewById(R.id.cid);
		qqText = (TextView) findViewById(R.id.qq);

		Button rightBtn = (Button) findViewById(R.id.btn_right_txt);
		rightBtn.setText("立即开通");
		rightBtn.setOnClickListener(clickListener);
		rightBtn.setVisibility(View.VISIBLE);

		// Started last, after every view is in place; the task is given only the handler.
		new Thread(new SecretaryInfoTask(handler)).start();
	}
 

	@Override
	protected void onResume() {
		super.onResume();
	}
}
