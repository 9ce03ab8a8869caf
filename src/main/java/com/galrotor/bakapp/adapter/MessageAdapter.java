/*
 * Shows SmsInfo items in one of two row styles, chosen once in the constructor. When the ListView
 * is message_LV, it shows conversation rows with resolved names, the latest body and the date;
 * otherwise it shows chat rows with body and date. Only conversation mode installs a
 * ConversationItemClickListener, which reads this adapter's handler and items.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.tools.CacheManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sqw.max.data.model.SmsInfo;

/**
 * 短信列表：每行一条 SmsInfo；列表为 null 时为空。
 * 在会话列表（message_LV）中每行是一个会话：对方名字（无名字时为号码）、最新一条短信和时间，
 * 点一行发 OPEN_CONVERSATION（obj 为该 SmsInfo）给 handler；在短信记录中每行显示内容和发送时间。
 */
public class MessageAdapter extends BaseAdapter {
	/** 打开这一行的会话 */
	public static final int OPEN_CONVERSATION = 100;

	final Context context;
	final List messages;
	/** 列表所在界面的回调 */
	final Handler handler;
	/** 是会话列表 */
	private final boolean conversations;

	public MessageAdapter(Context context, List messages, ListView listView, Handler handler) {
		this.context = context;
		this.messages = messages;
		this.handler = handler;
		// A null ListView gives chat mode and no click listener.
		conversations = listView != null && listView.getId() == R.id.message_LV;
		if (conversations) {
			listView.setOnItemClickListener(new ConversationItemClickListener(this));
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a row.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsInfo sms = (SmsInfo) messages.get(position);
		// getDate is treated as epoch milliseconds; a new formatter is built for each row.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(sms.getDate()));
		if (conversations) {
			// A recycled view always comes from the same layout, because the mode never changes
			// for an adapter.
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.message_conversation_item, parent, false);
			((TextView) view.findViewById(R.id.msg_item_name)).setText(names(sms.getAddress()));
			((TextView) view.findViewById(R.id.msg_item_body)).setText(sms.getBody());
			((TextView) view.findViewById(R.id.msg_item_date)).setText(date);
			return view;
		}
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false);
		((TextView) view.findViewById(R.id.chat_item_body)).setText(sms.getBody());
		((TextView) view.findViewById(R.id.chat_item_date)).setText(date);
		return view;
	}

	/** 各号码换成联系人名字（无名字的留号码），以逗号隔开 */
	private String names(String address) {
		StringBuilder sb = new StringBuilder();
		// The address may hold several comma-separated numbers; for "111,222" where only 111 has a
		// contact name, this gives "Name,222".
		for (String number : address.split(",")) {
			String name = CacheManager.getContactName(context, number);
			if (sb.length() > 0) {
				sb.append(',');
			}
			// Both null and empty names fall back to the number.
			sb.append(name != null && name.length() > 0 ? name : number);
		}
		return sb.toString();
	}
}
