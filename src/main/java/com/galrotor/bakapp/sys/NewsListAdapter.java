/*
 * Adapter over the activity's push list. It binds each message's texts and cached image into a
 * recycled row, and opens MaxPushDialog with that message when a row is tapped.
 */
package com.galrotor.bakapp.sys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.tools.ImageLoader;
import com.galrotor.bakapp.view.MaxPushDialog;

/**
 * 推送消息列表：标签、正文和图片（已下载的）；点一行打开该消息的详情
 */
class NewsListAdapter extends BaseAdapter implements View.OnClickListener {
	final HBNewsActivity activity;

	NewsListAdapter(HBNewsActivity hBNewsActivity) {
		activity = hBNewsActivity;
	}

	@Override
	public int getCount() {
		return activity.pushList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.pushList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.news_item, parent, false);
			// The listener is attached only when a row is inflated; recycled rows keep it.
			convertView.setOnClickListener(this);
		}
		// The position tag is rewritten on each bind, so onClick reads the row's current message.
		convertView.setTag(position);
		PushMessage item = (PushMessage) activity.pushList.get(position);
		HBNewsActivity.showItemTexts(item, (TextView) convertView.findViewById(R.id.news_label),
				(TextView) convertView.findViewById(R.id.news_text));
		ImageView image = (ImageView) convertView.findViewById(R.id.news_image);
		// 图片下载完成时按 url+行号 找回这个 ImageView
		image.setTag(item.getImageUrl() + position);
		// Caps the image height at half the screen width.
		image.setMaxHeight(activity.screenWidth / 2);
		// Shows whatever ImageLoader has cached for this URL; NewsImageCallback sets the image
		// when a download finishes.
		image.setImageDrawable(ImageLoader.getCachedDrawable(item.getImageUrl()));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MaxPushDialog.class);
		// Looks up the message by the row's position tag and passes it under the key PushPacket.
		intent.putExtra("PushPacket", (PushMessage) activity.pushList.get((Integer) v.getTag()));
		activity.startActivity(intent);
	}
}
