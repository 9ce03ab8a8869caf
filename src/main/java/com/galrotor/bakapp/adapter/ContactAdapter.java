/*
 * Adapter over a list of ContactInfo objects that binds each one to a recycled or newly inflated
 * dial_list_item row. In selection mode it shows checkboxes and gives every row a
 * ContactSelectListener that calls toggle. toggle updates the selected list, redraws, and reports
 * the count. The two-argument constructor passes no handler, so that list never enters selection
 * mode.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.ContactInfo;

import java.util.ArrayList;

/**
 * 联系人列表：名字和第一个号码。给了 handler 时（多方通话、群发短信选人）每行带选择框，
 * 点一行选中或取消，发 SELECT_CHANGED（arg1 为选中数）给 handler。
 */
public class ContactAdapter extends BaseAdapter {
	/** 选中的联系人数变了 */
	public static final int SELECT_CHANGED = 4110;

	final Context context;
	final ArrayList contacts;
	final Handler handler;
	/** 多方通话选人 */
	final boolean multCall;
	/** 群发短信选人 */
	boolean multSms;
	/** 选中的联系人 */
	ArrayList selected = new ArrayList();

	public ContactAdapter(Context context, ArrayList contacts) {
		this(context, contacts, false, null);
	}

	public ContactAdapter(Context context, ArrayList contacts, boolean multCall, Handler handler) {
		this.context = context;
		this.contacts = contacts;
		this.multCall = multCall;
		this.handler = handler;
	}

	public void setMultSms(boolean multSms) {
		// Unlike multCall, this can change after construction; the change appears on the next
		// redraw.
		this.multSms = multSms;
	}

	/** 从这个选中列表开始，之后的选择也记在其中 */
	public void setSelected(ArrayList selected) {
		// The list is stored as given, not copied, so a caller that passes its own list sees later
		// toggles in it.
		this.selected = selected;
	}

	public ArrayList getSelected() {
		return selected;
	}

	/** 选中或取消一个联系人 */
	final void toggle(ContactInfo contact) {
		// remove reports whether the contact was already chosen, so one call flips it. For
		// example, two taps on the same contact leave arg1 where it was.
		if (!selected.remove(contact)) {
			selected.add(contact);
		}
		notifyDataSetChanged();
		handler.obtainMessage(SELECT_CHANGED, selected.size(), 0).sendToTarget();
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
		// A row offered for reuse keeps whatever the last bind set on it, so every field below is
		// set again on each call.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.dial_list_item, parent, false);
		ContactInfo contact = (ContactInfo) contacts.get(position);
		((TextView) view.findViewById(R.id.item_name)).setText(contact.name);
		((TextView) view.findViewById(R.id.item_number)).setText(contact.number);
		CheckBox check = (CheckBox) view.findViewById(R.id.item_check);
		// Checkboxes and the select listener are set only when a handler exists and multCall or
		// multSms is on, because toggle posts to that handler.
		if (handler != null && (multCall || multSms)) {
			check.setVisibility(View.VISIBLE);
			check.setChecked(selected.contains(contact));
			// A new listener is created on each bind so that it carries the contact now shown in
			// this possibly recycled row.
			view.setOnClickListener(new ContactSelectListener(this, contact));
		}
		return view;
	}
}
