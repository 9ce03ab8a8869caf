/*
 * Feeds a single-section contact ListView used for searching, with no pinned rows or headers. Rows
 * show the name, the first phone with a display name only while a search key is set, and an avatar
 * loaded by URL; matches of the key are coloured. Taps go to ContactItemClickListener, which opens
 * a chat in chatMode and the contact detail otherwise. Long presses get an action dialog only when
 * a handler was given. findPositionById caches sortKey lookups in indexCache, which setContacts
 * clears.
 */
package com.galrotor.bakapp.ui.contact;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.activity.AccountApp;
import com.galrotor.bakapp.util.UrlImageLoader;
import com.galrotor.bakapp.util.NumberUtil;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.ContactNameLoader;

import handbbV5.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;

/**
 * 可以进行搜索的联系人列表适配器
 */
public class SearchableContactAdapter extends BaseAdapter {
    /**
     * Read by ContactItemClickListener to choose between opening a chat and opening the contact
     * detail.
     */
    boolean chatMode;
    /**
     * Passed to the long-press dialog; null turns long presses off.
     */
    Handler handler;
    /**
     * Searched by SearchNameCallback for a number view still tagged for its row.
     */
    ListView listView;
    Context context;
    /**
     * The caller's list as given to the constructor or setContacts; it is not copied.
     */
    protected List<ContactInfo> contacts;
    private ContactHolder holder;
    private boolean showAvatar;
    private boolean showPhone;
    private String searchKey;

    /**
     * Maps a looked-up key to its index in contacts, or to -1 for a miss.
     */
    private HashMap<String, Integer> indexCache;

    public SearchableContactAdapter(Context context, List<ContactInfo> contacts, boolean chatMode,
            Handler handler, ListView list) {
        this.context = context;
        this.contacts = contacts;
        this.chatMode = chatMode;
        this.handler = handler;
        listView = list;
        indexCache = new HashMap<String, Integer>();
        loadShowPhoneSetting();
        loadShowAvatarSetting();
    }

    private SpannableStringBuilder buildHighlightedText(int color,
            String wholeStr, int startIndex, int endIndex) {
        // The colour covers startIndex up to but not including endIndex, and text later inserted
        // at the edges stays uncoloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeStr);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(color);
        builder.setSpan(highlightSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void highlightMatch(TextView nameView, TextView phoneView,
            ContactInfo contact) {
        if (contact == null) {
            return;
        }

        // The empty name is written back into the ContactInfo, so others reading it see "" too.
        if (contact.name == null) {
            contact.name = "";
        }

        // Both sides are lower-cased so the match ignores case while the original name is
        // displayed; for "Ann Ray" and key "RAY", the span runs from 4 to 7.
        String key = searchKey.toLowerCase();
        String name = contact.name.toLowerCase();
        // The phone is the contact's first number, or "" when it has none, and "" never contains a
        // non-empty key.
        String phone = (contact.phones != null && contact.phones.size() > 0) ? contact.phones
                .get(0) : "";

        if (name.contains(key)) {
            nameView.setText(buildHighlightedText(Color.parseColor("#a98054"),
                    contact.name, name.indexOf(key), name.indexOf(key)
                            + key.length()));
        } else {
            nameView.setText(contact.name);
        }

        // On a match, the number view shows only the coloured phone, replacing any display name
        // getView appended; its visibility stays as getView set it.
        if (phone != null && phone.contains(key)) {
            phoneView.setText(buildHighlightedText(Color.parseColor("#a98054"),
                    phone, phone.indexOf(key), phone.indexOf(key) + key.length()));
        }
    }

    public void loadShowPhoneSetting() {
        showPhone = (boolean) AccountApp.getSetting(context, AccountApp.KEY_SHOW_PHONE, false);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Takes the caller's list without copying it; cached indexes refer to the old list, so the
     * cache is emptied.
     */
    public void setContacts(List<ContactInfo> contacts) {
        // 清空索引缓存
        if (indexCache != null) {
            indexCache.clear();
        }

        this.contacts = contacts;
    }

    /**
     * Returns the first index whose sortKey equals number, ignoring case, or -1. The result,
     * misses included, is cached under the exact key given, so a repeat of "b" skips the scan
     * while "B" scans again.
     */
    public int findPositionById(String number) {
        int index = -1;
        if (indexCache.containsKey(number)) {
            return indexCache.get(number);
        }
        // 不在缓存里，就遍历
        for (int i = 0; i < contacts.size(); i++) {
            ContactInfo contact = contacts.get(i);
            if (contact.sortKey != null && contact.sortKey.equalsIgnoreCase(number)) {
                index = i;
                break;
            }
        }
        indexCache.put(number, index);
        return index;
    }

    public void loadShowAvatarSetting() {
        showAvatar = (boolean) AccountApp.getSetting(context, AccountApp.KEY_SHOW_AVATAR, false);
    }

    public List<ContactInfo> getContacts() {
        return contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null rather than throwing.
        if (position < contacts.size()) {
            return contacts.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ContactHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.max_contact_list_item, parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.max_contact_list_item_name);
            holder.numberView = (TextView) convertView
                    .findViewById(R.id.max_contact_list_item_phone);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.max_common_list_item);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.max_contact_list_item_icon);
            holder.headerLayout = (LinearLayout) convertView
                    .findViewById(R.id.max_contact_list_header_layout);
            holder.dividerView = convertView
                    .findViewById(R.id.max_common_list_item_divider);

            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        // Search rows never show a section header, and a recycled row may still have one visible.
        holder.headerLayout.setVisibility(View.GONE);

        // hide the divider on the last item
        holder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE
                : View.VISIBLE);

        ContactInfo contact = (ContactInfo) getItem(position);

        if (contact != null) {
            // Reset first so a recycled row never shows another contact's number.
            holder.numberView.setText("");
            holder.numberView.setVisibility(View.GONE);
            if (contact.phones != null && contact.phones.size() > 0) {
                String phone = contact.phones.get(0);

                // The phone followed by the position is the tag SearchNameCallback looks for;
                // phone "12" at row 3 becomes "123".
                holder.numberView.setTag(phone + position);

                // The number row appears only with showPhone on and a search key that
                // NumberUtil.isEmpty does not treat as empty. A known display name shows at once;
                // otherwise it loads asynchronously and the callback shows it.
                if (showPhone && !NumberUtil.isEmpty((Object) searchKey)) {
                    String name = MaxApplication.getInstance().getNameByNumber(contact.phones.get(0));
                    if (name != null && name.trim().length() > 0) {
                        name = phone + "  " + name;
                        holder.numberView.setText(name);
                        holder.numberView.setVisibility(View.VISIBLE);
                    } else {
                        // 异步加载显示名
                        ContactNameLoader.getInstance().loadName(context,
                                contact.phones.get(0), position, new SearchNameCallback(this));
                    }
                }
            }

            // The default goes in the background, so a loaded image draws on top of it. The image
            // loads only when avatars are enabled and the URL is non-empty; a recycled row's old
            // image is cleared first.
            holder.avatarView.setBackgroundResource(R.drawable.max_default_avatar);
            holder.avatarView.setImageDrawable(null);
            if (showAvatar && !NumberUtil.isEmpty((Object) contact.avatarUrl)) {
                UrlImageLoader.getInstance().display(contact.avatarUrl, holder.avatarView, contact.avatarUrl);
            }

            // Runs after the number view is filled, and overwrites it when the first phone
            // matches.
            if (searchKey != null && !"".equals(searchKey)) {
                highlightMatch(holder.nameView, holder.numberView, contact);
            } else {
                holder.nameView.setText(contact.name);
            }
        }

        // Long presses need the handler because the dialog reports through it.
        if (handler != null) {
            holder.contentLayout.setOnLongClickListener(new ContactLongClickListener(this, contact));
        }
        // The listener carries this row's contact, which is null only for a position past the end.
        holder.contentLayout.setOnClickListener(new ContactItemClickListener(this, contact));

        return convertView;
    }
}
