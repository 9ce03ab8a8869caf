/*
 * Shows a table of international call rates with a list of tips above it. onCreate wires the back
 * button and starts an InternationalRateTask on a background thread, passing the stored account,
 * the stored password and this screen's handler. showPaymentInfo is static and receives the
 * activity. It renders whatever is held in the static lists, which every instance of this screen
 * shares, so those lists must be filled before it runs.
 */
package com.galrotor.bakapp.acc;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.view.TextListView;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.InternationalRateTask;

public class InternationalCallPayment extends BaseActivity{

	LinearLayout detailLayout;
	/**
	 * countryNames, rateList and sqRateList are read in parallel by index in showPaymentInfo.
	 * rateList and sqRateList need at least as many entries as countryNames, or get(i) throws
	 * IndexOutOfBoundsException.
	 */
	static ArrayList countryNames = new ArrayList();
	static ArrayList rateList = new ArrayList();
	static ArrayList promoList = new ArrayList();
	static ArrayList sqRateList = new ArrayList();
	
	TextListView infoList;
	
	/**
	 * Indexes 0, 1 and 2 fill the country, rate and sq-rate cells of the header row, in that
	 * order.
	 */
	String headerTexts[] = new String []{"国家/地区","常规资费","省钱王"};
	String title = ""; 
	private Handler handler = new InternationalCallPaymentHandler(this);
	
	/**
	 * showPaymentInfo appends to this field without resetting it, so calling it again on the same
	 * activity repeats the earlier promo text.
	 */
	String tips = "";
	
	// Shows the loaded tips and adds a header row plus one row per country
	static void showPaymentInfo(InternationalCallPayment payment) {
		((TextView)payment.findViewById(R.id.tv_title)).setText(payment.title);
		payment.findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
		payment.infoList.clear();
		payment.infoList.setTextColor(payment.getResources().getColor(R.color.text_warm_prompt));
		for (int i = 0; i < promoList.size(); i++) {
			payment.tips = payment.tips + (String)promoList.get(i);
		}
		// Promo entries are joined with no separator, so lines break only at ';'. For example,
		// entries "a;b" and "c" join to "a;bc" and split into the two lines "a" and "bc".
		String[] lines = payment.tips.split(";");
		payment.infoList.setItems(lines);
		payment.infoList.refresh();
		
		// The header reuses the data-row layout but sets a 16sp text size and leaves the separator
		// and rate icons hidden.
		View header = LayoutInflater.from(payment).inflate(R.layout.callpayment_item, null);
		TextView headerCountry = (TextView)header.findViewById(R.id.tvcountry);
		TextView headerRate = (TextView)header.findViewById(R.id.tvrate);
		TextView headerSqRate = (TextView)header.findViewById(R.id.tvsqrate);
		headerCountry.setText(payment.headerTexts[0]);
		headerRate.setText(payment.headerTexts[1]);
		headerSqRate.setText(payment.headerTexts[2]);
		headerCountry.setTextSize(16.0F);
		headerRate.setTextSize(16.0F);
		headerSqRate.setTextSize(16.0F);
		payment.detailLayout.addView(header);
		
		// Rows are appended after the header. detailLayout is not cleared here, so a second call
		// adds a second header and a second set of rows.
		for (int i = 0; i < countryNames.size(); i++) {
			View row = LayoutInflater.from(payment).inflate(R.layout.callpayment_item, null);
			TextView countryText = (TextView)row.findViewById(R.id.tvcountry);
			TextView rateText = (TextView)row.findViewById(R.id.tvrate);
			TextView sqRateText = (TextView)row.findViewById(R.id.tvsqrate);
			row.findViewById(R.id.s_line).setVisibility(View.VISIBLE);
			countryText.setText((CharSequence)countryNames.get(i));
			rateText.setText((CharSequence)rateList.get(i));
			sqRateText.setText((CharSequence)sqRateList.get(i));
			payment.detailLayout.addView(row);
			row.findViewById(R.id.rate_icon).setVisibility(View.VISIBLE);
			row.findViewById(R.id.sqrate_icon).setVisibility(View.VISIBLE);
		}
		payment.detailLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internationalcallpaymentinfo);
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new InternationalCallBackListener(this));
		detailLayout = (LinearLayout)findViewById(R.id.countrydetail_layout);
		
		infoList = (TextListView)findViewById(R.id.show_info);
		
		// The network request runs off the UI thread, and its results come back only through
		// handler.
		new Thread(new InternationalRateTask(handler, AccountInfo.getAccount(), AccountInfo.getPassword())).start();
	}

}
