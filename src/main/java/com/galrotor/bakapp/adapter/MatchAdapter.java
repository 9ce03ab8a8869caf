/*
 * Lists dial-pad contact matches as name and number rows in dial_list_item, starting empty and
 * replaced wholesale through setList.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.MatchContact;
import com.galrotor.bakapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号时匹配到的联系人
 */
public class MatchAdapter extends BaseAdapter {
	final Context context;
	/**
	 * Starts as an empty list so getCount is 0 before the first setList.
	 */
	private List matches = new ArrayList();

	public MatchAdapter(Context context, ListView listView) {
		this.context = context;
	}

	/** 换上新的匹配结果 */
	public void setList(List matches) {
		// The list reference is kept as given; later changes to it show only after another
		// notifyDataSetChanged.
		this.matches = matches;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.dial_list_item, parent, false);
		// Every entry must be a MatchContact or the cast fails.
		MatchContact contact = (MatchContact) matches.get(position);
		((TextView) view.findViewById(R.id.item_name)).setText(contact.name);
		((TextView) view.findViewById(R.id.item_number)).setText(contact.number);
		return view;
	}
}
