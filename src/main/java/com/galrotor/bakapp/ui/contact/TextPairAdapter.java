/*
 * Shows ChatRecord items as two-line rows of title and info, and appends new records to the list
 * given at construction.
 */
package com.galrotor.bakapp.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.List;

import handbbV5.max.db.model.ChatRecord;

public class TextPairAdapter extends BaseAdapter {
    private List<ChatRecord> items;
    private LayoutInflater inflater;

    public TextPairAdapter(Context context, List<ChatRecord> items) {
        // The caller's list is kept, not copied, so addItem and addItems change it for the caller
        // too.
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(ChatRecord item) {
        items.add(item);
        // notifyDataSetChanged makes the list re-read getCount and rebind the visible rows with
        // the new items.
        notifyDataSetChanged();
    }

    public void addItems(List<ChatRecord> item) {
        items.addAll(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each inflated row gets its own holder stored as its tag, so recycled rows skip the
        // findViewById calls.
        TextPairHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.max_common_list_item,
                    null);
            holder = new TextPairHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.max_common_list_item_text);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.max_common_list_item_info);
            convertView.setTag(holder);

        } else {
            holder = (TextPairHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous record's
        // text.
        holder.titleView.setText(items.get(position).getTitle());
        holder.subtitleView.setText(items.get(position).getInfo());

        return convertView;
    }
}
