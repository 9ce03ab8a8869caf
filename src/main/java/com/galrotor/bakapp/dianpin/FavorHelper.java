/*
 * ArrayAdapter of Coupon rows that inflates coupon_item and fills in the title, description and
 * download count. The list passed in is the adapter's data, so FavorMessageHandler gives it a
 * copy.
 */
package com.galrotor.bakapp.dianpin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.app.model.Coupon;
import com.galrotor.bakapp.R;

import java.util.List;

/**
 * 优惠券列表：标题、说明和下载人数
 */
class FavorHelper extends ArrayAdapter<Coupon> {
	FavorHelper(Context context, List list) {
		super(context, R.layout.coupon_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so getView resets all three texts each time.
		if (convertView == null) {
			// Inflated against parent without attaching it, which AdapterView requires.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_item, parent, false);
		}
		Coupon c = getItem(position);
		((TextView) convertView.findViewById(R.id.coupon_title)).setText(c.title);
		((TextView) convertView.findViewById(R.id.coupon_desc)).setText(c.description);
		((TextView) convertView.findViewById(R.id.coupon_count)).setText(c.downloadCount + "人已下载");
		return convertView;
	}
}
