/*
 * Shows each selected ContactInfo as one TextView cell from chat_recipient_item. The label is the
 * contact's name, or the number when the name is null or empty.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.ContactInfo;

import java.util.ArrayList;

/**
 * 群发短信的收信人宫格：每格一个选中的联系人（ContactInfo），显示名字，无名时为号码
 */
public class RecipientGridAdapter extends BaseAdapter {
	final Context context;
	ArrayList contacts;

	public RecipientGridAdapter(ArrayList contacts, Context context, GridView gridView) {
		this.contacts = contacts;
		this.context = context;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller has to trigger the
	 * refresh.
	 */
	public void setContacts(ArrayList contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return contacts == null ? 0 : contacts.size();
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
		// The cast requires chat_recipient_item's root view to be a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_recipient_item, parent, false));
		ContactInfo contact = (ContactInfo) contacts.get(position);
		view.setText(contact.name == null || "".equals(contact.name) ? contact.number : contact.name);
		return view;
	}
}
