/*
 * Title bar back button for the international-rate screen; any click on the view it is attached to
 * finishes InternationalCallPayment.
 */
package com.galrotor.bakapp.acc;

import android.view.View;

/**
 * 国际资费标题栏的返回
 */
class InternationalCallBackListener implements View.OnClickListener {
	final InternationalCallPayment payment;

	InternationalCallBackListener(InternationalCallPayment internationalCallPayment) {
		payment = internationalCallPayment;
	}

	@Override
	public void onClick(View v) {
		payment.finish();
	}
}
