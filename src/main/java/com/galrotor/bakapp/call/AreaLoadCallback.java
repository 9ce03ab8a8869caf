/*
 * When a number's area lookup returns, fills the area text of the row registered under key and
 * marks that row bound.
 */
package com.galrotor.bakapp.call;

import com.galrotor.bakapp.util.NumberAreaLoader;

/**
 * 联系人详情：一个号码的归属地查到后，开了“显示归属地”时显示在该号码的行中
 */
class AreaLoadCallback implements NumberAreaLoader.Callback {
	final MaxContactDetail detail;

	AreaLoadCallback(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onLoaded(int key, String[] info) {
		PhoneViewHolder holder = (PhoneViewHolder) detail.detailViews.get(key);
		// If no row is registered under the key, the result is dropped.
		if (holder == null) {
			return;
		}
		if (detail.showArea) {
			holder.areaText.setText(info[0]);
		}
		// The row is marked bound even when the area stays hidden.
		holder.bound = true;
	}
}
