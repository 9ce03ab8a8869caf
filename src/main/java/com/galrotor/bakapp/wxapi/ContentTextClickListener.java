package com.galrotor.bakapp.wxapi;

import android.view.View;

class ContentTextClickListener implements View.OnClickListener {

	final HBTencenContentText text;

	ContentTextClickListener(HBTencenContentText l) {
		text = l;
	}

	@Override
	public void onClick(View v) {
		text.send();
	}

}
