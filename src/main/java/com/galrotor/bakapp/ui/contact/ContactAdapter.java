/*
 * Feeds a contact ListView whose rows come in two sections, pinned contacts first and then the
 * rest, each opened by a header row. originalContacts keeps the full list, and setPinnedContacts
 * rebuilds contacts from it without the pinned entries. So getItem maps a position into
 * pinnedContacts first and then into contacts shifted by the pinned count. getView binds a reused
 * ViewHolder, colours the search key and starts name and avatar loads whose callbacks later find
 * the row through tags in listView. Lookups by sortKey are cached in indexCache, which both
 * list-changing methods clear.
 */
package com.galrotor.bakapp.ui.contact;

import android.content.Context;
import android.graphics.Color;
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

import handbbV5.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.galrotor.bakapp.util.AvatarLoader;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.ContactNameLoader;

public class ContactAdapter extends BaseAdapter {
    /**
     * Searched by NameLoadCallback and AvatarLoadCallback for the tagged views of a row that is
     * still on screen.
     */
    ListView listView;
    /**
     * Used for inflation and settings here, and by ContactClickListener to start the detail
     * screen.
     */
    Context context;
    /**
     * Rows after the pinned section, in display order; until setPinnedContacts or replaceContacts
     * runs, it is the list the caller passed in.
     */
    protected List<ContactInfo> contacts;
    /**
     * The full list that setPinnedContacts starts from, so calling it again with different pins
     * never loses a contact.
     */
    private List<ContactInfo> originalContacts;
    private List<ContactInfo> pinnedContacts = new ArrayList<ContactInfo>();
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private boolean showAvatar;
    private boolean showPhone;
    /**
     * Null or empty turns highlighting off.
     */
    private String searchKey;

    /**
     * Maps a looked-up key to its index in contacts, or to -1 for a miss; the index does not count
     * pinned rows.
     */
    private HashMap<String, Integer> indexCache;

    public ContactAdapter(Context context, List<ContactInfo> contacts, ListView list) {
        this.context = context;
        this.contacts = contacts;
        listView = list;
        originalContacts = new ArrayList<ContactInfo>(contacts);
        indexCache = new HashMap<String, Integer>();
        // The display flags are read only here and in the public load methods, so a settings
        // change takes effect once those are called again.
        loadShowPhoneSetting();
        loadShowAvatarSetting();
    }

    private SpannableStringBuilder buildHighlightedText(int color,
            String wholeStr, int startIndex, int endIndex) {
        // The colour covers startIndex up to but not including endIndex, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncoloured; for "Anna"
        // with indexes 1 and 3, only "nn" is coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeStr);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(color);
        builder.setSpan(highlightSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Colours the first case-insensitive match of searchKey in the name. It also colours a match
     * in the phone view's current text. searchKey must be non-null. Returns without touching the
     * views when the contact is null.
     */
    private void highlightMatch(TextView nameView, TextView phoneView,
            ContactInfo contact) {
        if (contact == null) {
            return;
        }

        // Writes the empty name back into the shared ContactInfo, so later binds see "" too.
        if (contact.name == null) {
            contact.name = "";
        }

        // Lower-casing both sides makes the match ignore case, while the original name is what
        // gets displayed; for name "Bob Lee" and key "LEE", indexOf gives 4 and the span runs from
        // 4 to 7, colouring "Lee".
        String key = searchKey.toLowerCase();
        String name = contact.name.toLowerCase();
        // The phone is read from the number view's current text, which getView has already set to
        // the phone plus a display name or to an empty string; it is not lower-cased.
        String phone = phoneView.getText().toString();

        if (name.contains(key)) {
            nameView.setText(buildHighlightedText(Color.parseColor("#a98054"),
                    contact.name, name.indexOf(key), name.indexOf(key)
                            + key.length()));
        } else {
            nameView.setText(contact.name);
        }

        // Only the first occurrence is coloured; an empty number view never matches a non-empty
        // key, and the view's visibility is not changed here.
        if (phone != null && phone.contains(key)) {
            phoneView.setText(buildHighlightedText(Color.parseColor("#a98054"),
                    phone, phone.indexOf(key), phone.indexOf(key) + key.length()));
        }
    }

    /**
     * Re-reads the show-phone setting; binds from then on use the new value.
     */
    public void loadShowPhoneSetting() {
        showPhone = (boolean) AccountApp.getSetting(context, AccountApp.KEY_SHOW_PHONE, false);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Pinned order follows the argument, and entries are found with indexOf, so ContactInfo
     * equality decides. Pins missing from the full list, or repeated, are skipped. For an original
     * list [A, B, C] and pins [C, A], pinnedContacts becomes [C, A] and contacts becomes [B].
     */
    public void setPinnedContacts(List<ContactInfo> pinned) {
        // 清空索引缓存
        if (indexCache != null) {
            // Cached indexes refer to the old contacts list and would point at the wrong rows
            // after the rebuild.
            indexCache.clear();
        }
        // Emptied first so that earlier pins go back into contacts through the rebuild instead of
        // being kept twice.
        pinnedContacts.clear();
        contacts = new ArrayList<ContactInfo>(originalContacts);
        for (ContactInfo contact : pinned) {
            int index = contacts.indexOf(contact);
            if (index != -1) {
                pinnedContacts.add(contacts.remove(index));
            }
        }
    }

    /**
     * Returns the first index in contacts whose sortKey equals number, ignoring case, or -1.
     * Misses are cached too, so a repeat lookup returns -1 without scanning until a list change
     * clears the cache. Keys are stored exactly as given, so "b" and "B" are cached separately.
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

    /**
     * contacts becomes the caller's list while originalContacts gets a copy; pinnedContacts is
     * left as it is.
     */
    public void replaceContacts(List<ContactInfo> contacts) {
        if (indexCache != null) {
            indexCache.clear();
        }
        this.contacts = contacts;
        this.originalContacts = new ArrayList<ContactInfo>(contacts);
    }

    @Override
    public int getCount() {
        // With pins, the count covers both sections; for example, 2 pinned and 5 others give 7.
        if (pinnedContacts != null && pinnedContacts.size() > 0) {
            return pinnedContacts.size() + contacts.size();
        }
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        if (pinnedContacts != null && pinnedContacts.size() > 0) {
            // Positions below the pinned count index pinnedContacts and the rest are shifted down,
            // so with 2 pinned, position 3 reads contacts.get(1). A position past the end gives
            // null only when there are no pins.
            if (pinnedContacts.size() > position) {
                return pinnedContacts.get(position);
            } else {
                return contacts.get(position - pinnedContacts.size());
            }
        } else if (position < contacts.size()) {
            return contacts.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching gives the row the parent's layout
            // parameters; the holder is kept as the view's tag so recycled rows skip the
            // findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.max_contact_list_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.max_contact_list_item_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.max_contact_list_item_phone);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.max_common_list_item);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.max_contact_list_item_icon);
            holder.headerTitleView = (TextView) convertView.findViewById(R.id.txt);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.max_contact_list_header_layout);
            holder.dividerView = convertView.findViewById(R.id.max_common_list_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden first because a recycled row may still show a header from its last position. With
        // 2 pinned contacts, headers sit at rows 0 and 2; without pins, only row 0 gets one, with
        // the same title as the second-section header.
        holder.headerLayout.setVisibility(View.GONE);
        if (pinnedContacts.size() > 0) {
            if(position == 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerTitleView.setText("常用联系人");
            }else if(position == pinnedContacts.size()) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerTitleView.setText("其他联系人");
            }
        }else if(position == 0){
            holder.headerLayout.setVisibility(View.VISIBLE); 
            holder.headerTitleView.setText("其他联系人");
        }
        // hide the divider on the last item
        holder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE
                : View.VISIBLE);

        ContactInfo contact = (ContactInfo) getItem(position);

        if (contact != null) {
            // Reset first so a recycled row never shows another contact's number; it stays hidden
            // unless showPhone is on and a display name is found or loaded.
            holder.numberView.setText("");
            holder.numberView.setVisibility(View.GONE);
            if (contact.phones != null && contact.phones.size() > 0) {
                String phone = contact.phones.get(0);

                // The phone followed by the position is the tag NameLoadCallback looks for; phone
                // "12" at row 3 becomes "123".
                holder.numberView.setTag(phone + position);

                if (showPhone) {
                    // A known display name is shown at once as phone, two spaces, name; otherwise
                    // the lookup runs asynchronously, and the callback fills and shows a number
                    // view it can still find by tag.
                    String name = MaxApplication.getInstance().getNameByNumber(contact.phones.get(0));
                    if (name != null && name.trim().length() > 0) {
                        name = phone + "  " + name;
                        holder.numberView.setText(name);
                        holder.numberView.setVisibility(View.VISIBLE);
                    } else {
                        // 异步加载显示名
                        ContactNameLoader.getInstance().loadName(context,
                                contact.phones.get(0), position, new NameLoadCallback(this));
                    }
                }
            }

            // The default avatar goes in first so a recycled row does not keep the previous
            // contact's picture. Only a positive photoId with avatars enabled starts a load, and
            // AvatarLoadCallback matches views by the decimal string of its tag argument.
            holder.avatarView.setImageResource(R.drawable.max_default_avatar);
            holder.avatarView.setTag("" + contact.photoId);
            if (showAvatar && contact.photoId > 0) {
                AvatarLoader.getInstance().loadAvatar(context,
                        contact.photoId, position, new AvatarLoadCallback(this));
            }

            // Highlighting runs after the number view is filled because it reads that view's text.
            if (searchKey != null && !"".equals(searchKey)) {
                highlightMatch(holder.nameView, holder.numberView, contact);
            } else {
                holder.nameView.setText(contact.name);
            }
        }

        // A new listener per bind ties the click to this row's contact, which is null for a
        // position past the end.
        holder.contentLayout.setOnClickListener(new ContactClickListener(this, contact));

        return convertView;
    }
}
