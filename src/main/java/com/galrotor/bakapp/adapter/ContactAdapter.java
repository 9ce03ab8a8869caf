package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.ContactInfo;

import java.util.ArrayList;

/**
 * 联系人列表：名字和第一个号码
 */
public class ContactAdapter extends BaseAdapter {
	final Context context;
	final ArrayList contacts;

	public ContactAdapter(Context context, ArrayList contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.dial_list_item, parent, false);
		ContactInfo contact = (ContactInfo) contacts.get(position);
		((TextView) view.findViewById(R.id.item_name)).setText(contact.name);
		((TextView) view.findViewById(R.id.item_number)).setText(contact.number);
		return view;
	}
}
