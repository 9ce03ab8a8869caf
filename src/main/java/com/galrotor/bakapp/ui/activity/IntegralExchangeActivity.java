/*
 * Shows a fixed menu of three labelled rows and wires every row to one shared click listener. It
 * builds the menu by inflating one row layout per label into the items_panel container. onCreate
 * sets the title, back button and option list, then calls populateOptions. onResume starts a
 * background ExchangeListResponse, handing it loadHandler, each time the screen comes to the
 * front. Both onCreate and a back key press open a MessageDialog when the stored account or
 * password is an empty string.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.MessageDialog;
import handbbV5.max.net.ExchangeListResponse;
import sqw.max.data.account.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class IntegralExchangeActivity extends BaseActivity {
	/**
	 * Public static labels: the same strings are shown as row text and stored as each row's tag.
	 */
	public static String chargeOption = "积分兑话费";
	public static String kinshipOption = "兑亲情套餐";
	public static String callOption = "积分兑去显";
	private String title;
	ArrayList<String> options;
	HashMap<String, String> valueMap;
	LinearLayout listContainer;
	Context context;
	boolean itemsLoaded;

	private String[] optionNames = new String[] { chargeOption, kinshipOption,
			callOption };

	int[] iconResIds = new int[] { R.drawable.extend_ico_user,
			R.drawable.extend_ico_vip_99, R.drawable.extend_ico_smooth};

	// Only the first item keeps its top separator; the outer separators lose their margins.
	private void populateOptions(LinearLayout parent, ArrayList<String> labels) {
		// How the separators are set depends on the list size. With three labels, row 0 keeps its
		// top separator with zero margins, rows 1 and 2 hide their top separators, and row 2 also
		// zeroes its bottom margins, so neighbouring rows share one line. An empty list adds
		// nothing.
		int len = labels.size();
		for (int i = 0; i < len; ++i) {
			
			// Inflated with a null root, so each row is a new detached view that is only attached
			// when parent.addView runs at the end of the iteration.
			LinearLayout optionPanel = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.extend_item, null);
			TextView titleTextView = (TextView) optionPanel.findViewById(R.id.items_text);
			LinearLayout itemPanel = (LinearLayout) optionPanel
					.findViewById(R.id.item_panel);
			View topSeparator = optionPanel.findViewById(R.id.top_separator);
			View bottomSeparator = optionPanel
					.findViewById(R.id.bottom_separator);
			// Every row gets the same itemClickListener instance; the label in the tag is what
			// sets one row apart from another.
			itemPanel.setTag(labels.get(i));
			itemPanel.setOnClickListener(itemClickListener);
			titleTextView.setText(labels.get(i));
			if (len == 1) {
				// These casts require each separator's parent inside extend_item to be a
				// LinearLayout, otherwise a ClassCastException is thrown.
				LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) topSeparator
						.getLayoutParams();
				layoutParams1.setMargins(0, 0, 0, 0);
				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) bottomSeparator
						.getLayoutParams();
				layoutParams2.setMargins(0, 0, 0, 0);
			} else if (len == 2) {
				if (i == 0) {
					LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) topSeparator
							.getLayoutParams();
					layoutParams1.setMargins(0, 0, 0, 0);
				} else {
					topSeparator.setVisibility(View.GONE);

					LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bottomSeparator
							.getLayoutParams();
					layoutParams1.setMargins(0, 0, 0, 0);

				}

			} else {

				if (i == 0) {
					LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) topSeparator
							.getLayoutParams();
					layoutParams1.setMargins(0, 0, 0, 0);
				} else if (i == labels.size() - 1) {
					topSeparator.setVisibility(View.GONE);

					LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bottomSeparator
							.getLayoutParams();
					layoutParams1.setMargins(0, 0, 0, 0);

				} else {
					topSeparator.setVisibility(View.GONE);
				}

			}

			parent.addView(optionPanel);
		}
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when populateOptions attaches it to each row.
	 */
	private View.OnClickListener itemClickListener = new ExchangeItemClickListener(this);

	private Handler loadHandler = new ExchangeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the dialog below and the row inflation in populateOptions both read
		// context.
		context = this;
		setContentView(R.layout.extend_integralexchange_main);

		// Only an empty string opens the dialog; a null account or password does not, because
		// "".equals(null) is false. Setup continues either way.
		if ("".equals(AccountInfo.getAccount())
				|| "".equals(AccountInfo.getPassword())) {
			new MessageDialog(context, "您还没登录！");
		}
		listContainer = (LinearLayout) findViewById(R.id.items_panel);

		final Bundle bundle = getIntent().getExtras();
		title = "积分兑换";
		((TextView) findViewById(R.id.title_content)).setText(title);

		if (bundle != null) {
			((TextView) findViewById(R.id.title_content)).setText(title);
		}

		findViewById(R.id.title_back)
				.setOnClickListener(new ExchangeBackListener(this));
		valueMap = new HashMap<String, String>();
		options = new ArrayList<String>();

		// Insertion order becomes row order, which decides which row gets the first-row and
		// last-row separator handling.
		options.add(chargeOption);
		options.add(kinshipOption);
		options.add(callOption);

		populateOptions(listContainer, options);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first event of a back press (repeat count 0) and consumes it. Other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if ("".equals(AccountInfo.getAccount())
					|| "".equals(AccountInfo.getPassword())) {
				new MessageDialog(context, "您还没登录！");
			}

			finish();

			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so each return to this screen starts another
		// thread.
		new Thread(new ExchangeListResponse(loadHandler)).start();
	}
}
