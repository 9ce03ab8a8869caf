/*
 * Lists chat conversations, each either a group or a single user, with an avatar, a title, the
 * user's last content and an unread badge. Badge flags live in the MaxMainBottom.PREFS_NAME
 * preferences, keyed by user id. ConversationClickListener reads and writes the same prefs and
 * prefsEditor, posts each tap to handler and then refreshes this adapter. Avatars come from a
 * local drawable resource when one is set, otherwise from a URL through UrlImageLoader.
 */
package com.galrotor.bakapp.ui.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.view.MaxMainBottom;
import com.galrotor.bakapp.util.UrlImageLoader;

import java.util.List;

import com.galrotor.bakapp.bean.ConversationItem;
import com.galrotor.bakapp.bean.ConversationUser;
import com.dex.GroupInfo;

public class ConversationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so ConversationClickListener can read the tapped item by position.
     */
    List<ConversationItem> conversations;
    Handler handler;
    SharedPreferences prefs;
    /**
     * One editor is created here and shared with the click listener, which commits it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Reassigned on each getView call; it only refers to the row being bound.
     */
    private ConversationHolder holder = null;

    public ConversationAdapter(Context context, List<ConversationItem> conversations, Handler handler) {
        this.context = context;
        this.conversations = conversations;
        this.handler = handler;

        prefs = context.getSharedPreferences(MaxMainBottom.PREFS_NAME,
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    private void loadAvatar(ImageView imageView, ConversationItem conversation) {
        // Set first so a recycled row shows the default icon, not the previous conversation's
        // avatar, while a download runs or when there is no URL.
        imageView.setImageResource(R.drawable.max_default_icon);
        String url = null;
        // Group rows take the group's URL and others the user's; a null or empty URL keeps the
        // default icon.
        if (conversation.isGroup()) {
            url = conversation.getGroup().getAvatarUrl();
        } else {
            url = conversation.getUser().getAvatarUrl();
        }

        if (url != null && !"".equals(url)) {
            UrlImageLoader.getInstance().display(url, imageView, url);
        }
    }

    public ConversationItem getConversation(int position) {
        return conversations.get(position);
    }

    public void setConversations(List<ConversationItem> conversations) {
        // Only the reference is swapped; the caller's list is used as it is.
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.max_conversation_list_item, null);

            holder = new ConversationHolder(this);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.max_conversation_list_item);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.max_conversation_list_item_avatar);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.max_conversation_list_item_new);
            holder.titleView = (TextView) convertView.findViewById(R.id.max_conversation_list_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.max_conversation_list_item_content);

            convertView.setTag(holder);
        } else {
            holder = (ConversationHolder) convertView.getTag();
        }

        // Hidden first so a recycled row does not keep the badge from its last conversation.
        holder.badgeView.setVisibility(View.GONE);

        ConversationItem conversation = getConversation(position);

        if (conversation != null) {
            // For groups as well, the subtitle comes from the user part, which may be missing; in
            // that case it is cleared.
            if (conversation.getUser() != null 
                    && conversation.getUser().getContent() != null) {
                holder.subtitleView.setText(conversation.getUser().getContent());
            } else {
                holder.subtitleView.setText("");
            }

            if (!conversation.isGroup()) {
                ConversationUser contact = conversation.getUser();

                // A non-zero local resource takes precedence over any URL, and the view is tagged
                // with the resource id plus "local".
                if (contact.getLocalAvatarRes() != 0) {
                    holder.avatarView.setTag(contact.getLocalAvatarRes() + "local");
                    holder.avatarView.setImageResource(contact.getLocalAvatarRes());
                } else {
                    loadAvatar(holder.avatarView, conversation);
                }

                // The badge shows for type-2 users whose flag is missing or true; a type-2 user
                // with no stored flag keeps the badge until the click listener stores false for
                // its id.
                if (contact.getType() == 2
                        && prefs.getBoolean(contact.getId(), true)) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                }
                holder.titleView.setText(contact.getName());
            } else {
                GroupInfo group = conversation.getGroup();

                if (group.getLocalAvatarRes() != 0) {
                    holder.avatarView.setTag(group.getLocalAvatarRes() + "local");
                    holder.avatarView.setImageResource(group.getLocalAvatarRes());
                } else {
                    loadAvatar(holder.avatarView, conversation);
                }

                holder.titleView.setText(group.getName());
            }
        }

        // 绑定 listener
        holder.itemLayout.setOnClickListener(new ConversationClickListener(this, position));

        return convertView;
    }
}
