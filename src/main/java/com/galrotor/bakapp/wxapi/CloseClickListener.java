package com.galrotor.bakapp.wxapi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final HBTencenContentText text;

	CloseClickListener(HBTencenContentText l) {
		text = l;
	}

	@Override
	public void onClick(View v) {
		text.finish();
	}

}
