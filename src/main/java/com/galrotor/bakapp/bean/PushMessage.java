/*
 * Holds one push message read from a JSONObject and written back by toJson under the same keys, so
 * a saved copy reloads the same. Every field except read is fixed at construction; markRead sets
 * read and passes the object to PushStore.update. getContentItems builds the detail parts from
 * whichever of phone, text and image URL are non-empty.
 */
package com.galrotor.bakapp.bean;

import com.galrotor.bakapp.message.ContentItem;
import com.galrotor.bakapp.message.DetailItem;
import com.galrotor.bakapp.message.PictureItem;
import com.galrotor.bakapp.message.TextItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import sqw.max.data.store.PushStore;

/**
 * 一条推送消息。type 为 "busi"（业务）、"news"、"info"，"6" 为带电话的消息；actionType "1" 去充值，"2" 增值业务，
 * 没有时为 null。标题、标签、电话可无（为 ""）。
 */
public class PushMessage implements Serializable {

	private final int id;
	private final String type;
	private final String actionType;
	private final String batchId;
	private final String imageUrl;
	private final String text;
	private final String title;
	private final String label;
	private final String phone;
	private boolean read;

	/** 从服务器应答（或本地保存）的 JSON 读出 */
	public PushMessage(JSONObject json) {
		// optInt gives 0 and optString gives "" for an absent key, so the string fields other than
		// actionType are never null.
		id = json.optInt("id");
		type = json.optString("type");
		// isNull is true for both an absent key and an explicit JSON null, and both leave
		// actionType null.
		actionType = json.isNull("actiontype") ? null : json.optString("actiontype");
		batchId = json.optString("batchid");
		imageUrl = json.optString("imageurl");
		text = json.optString("text");
		title = json.optString("title");
		label = json.optString("label");
		phone = json.optString("phone");
		read = json.optBoolean("read");
	}

	public JSONObject toJson() throws JSONException {
		// put with a null actionType stores no key, so a message without one reloads with
		// actionType null.
		return new JSONObject().put("id", id).put("type", type).put("actiontype", actionType)
				.put("batchid", batchId).put("imageurl", imageUrl).put("text", text).put("title", title)
				.put("label", label).put("phone", phone).put("read", read);
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getActionType() {
		return actionType;
	}

	public String getBatchId() {
		return batchId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	public String getPhoneNumber() {
		return phone;
	}

	public boolean isRead() {
		return read;
	}

	/** 标为已读并存入 PushStore */
	public void markRead() {
		read = true;
		PushStore.update(this);
	}

	/** 详情的各部分：电话、正文、图片（有的才有） */
	public ArrayList<ContentItem> getContentItems() {
		ArrayList<ContentItem> items = new ArrayList<ContentItem>();
		// The order is phone, text, picture; a message with only text and an image URL gives two
		// items.
		if (phone.length() > 0) {
			items.add(new DetailItem("电话", phone));
		}
		if (text.length() > 0) {
			items.add(new TextItem(text));
		}
		if (imageUrl.length() > 0) {
			items.add(new PictureItem(imageUrl));
		}
		return items;
	}
}
