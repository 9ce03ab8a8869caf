package com.galrotor.bakapp.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条推送消息。type 为 "busi"（业务）等；actionType "1" 去充值，"2" 增值业务，没有时为 null。
 */
public class PushMessage {

	private final int id;
	private final String type;
	private final String actionType;
	private final String batchId;
	private final String imageUrl;
	private final String text;

	/** 从服务器应答（或本地保存）的 JSON 读出 */
	public PushMessage(JSONObject json) {
		id = json.optInt("id");
		type = json.optString("type");
		actionType = json.isNull("actiontype") ? null : json.optString("actiontype");
		batchId = json.optString("batchid");
		imageUrl = json.optString("imageurl");
		text = json.optString("text");
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", id).put("type", type).put("actiontype", actionType)
				.put("batchid", batchId).put("imageurl", imageUrl).put("text", text);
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
}
