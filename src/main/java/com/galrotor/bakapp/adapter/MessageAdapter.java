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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sqw.max.data.model.SmsInfo;

/**
 * 短信列表：每行一条 SmsInfo，显示内容和发送时间；列表为 null 时为空
 */
public class MessageAdapter extends BaseAdapter {
	final Context context;
	final List messages;
	/** 列表所在界面的回调 */
	final Handler handler;

	public MessageAdapter(Context context, List messages, ListView listView, Handler handler) {
		this.context = context;
		this.messages = messages;
		this.handler = handler;
	}

	@Override
	public int getCount() {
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false);
		SmsInfo sms = (SmsInfo) messages.get(position);
		((TextView) view.findViewById(R.id.chat_item_body)).setText(sms.getBody());
		((TextView) view.findViewById(R.id.chat_item_date)).setText(
				new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(sms.getDate())));
		return view;
	}
}
