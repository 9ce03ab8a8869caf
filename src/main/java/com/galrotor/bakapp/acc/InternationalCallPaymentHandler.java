/*
 * Applies an InternationalRateTask reply to the InternationalCallPayment screen on the UI thread.
 * On success it copies the task's title onto the activity, refills the four shared static lists
 * and calls showPaymentInfo to render them. On failure obj is shown as a string in a dialog.
 */
package com.galrotor.bakapp.acc;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.net.InternationalRateTask;

/**
 * 国际资费的回调：换上服务器的标题、提示和资费表后显示，失败时提示服务器的话
 */
class InternationalCallPaymentHandler extends Handler {
	final InternationalCallPayment payment;

	InternationalCallPaymentHandler(InternationalCallPayment internationalCallPayment) {
		payment = internationalCallPayment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == InternationalRateTask.RATE_OK) {
			InternationalRateTask task = (InternationalRateTask) msg.obj;
			payment.title = task.title;
			// 列表是静态的，上次打开时的行先清掉
			InternationalCallPayment.countryNames.clear();
			InternationalCallPayment.rateList.clear();
			InternationalCallPayment.sqRateList.clear();
			InternationalCallPayment.promoList.clear();
			// countries, rates and sqRates are copied whole and in order, while tips is added as a
			// single element rather than being expanded.
			InternationalCallPayment.countryNames.addAll(task.countries);
			InternationalCallPayment.rateList.addAll(task.rates);
			InternationalCallPayment.sqRateList.addAll(task.sqRates);
			InternationalCallPayment.promoList.add(task.tips);
			// Rendering starts only after all four lists are refilled, so showPaymentInfo sees one
			// complete table.
			InternationalCallPayment.showPaymentInfo(payment);
		} else if (msg.what == InternationalRateTask.RATE_FAIL) {
			new MessageDialog(payment, (String) msg.obj);
		}
	}
}
