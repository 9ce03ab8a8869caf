/*
 * Adapter for the help screen's question list that keeps at most one answer open at a time. Each
 * row stores its position as a tag. A click sets expanded to that position, or back to -1 if it
 * was already open, and redraws all rows.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;

/**
 * 帮助问题列表：点一个问题显示它的回答，再点收起
 */
class HelpListAdapter extends BaseAdapter implements View.OnClickListener {
	final HBHelpActivity activity;
	/**
	 * -1 means no answer is shown.
	 */
	private int expanded = -1;

	HelpListAdapter(HBHelpActivity hBHelpActivity) {
		activity = hBHelpActivity;
	}

	@Override
	public int getCount() {
		return activity.questions.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.questions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.help_item, parent, false);
			// The listener is attached once, when a row is inflated; recycled rows keep it, and
			// the tag below is reset to the new position.
			convertView.setOnClickListener(this);
		}
		convertView.setTag(position);
		((TextView) convertView.findViewById(R.id.help_question)).setText(activity.questions[position]);
		TextView answer = (TextView) convertView.findViewById(R.id.help_answer);
		answer.setText(activity.answers[position]);
		answer.setVisibility(position == expanded ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		expanded = expanded == position ? -1 : position;
		notifyDataSetChanged();
	}
}
