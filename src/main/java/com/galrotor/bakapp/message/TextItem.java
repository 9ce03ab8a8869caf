/*
 * One block of push message text, immutable after construction.
 */
package com.galrotor.bakapp.message;

/**
 * 推送消息的一段正文
 */
public class TextItem extends ContentItem {
	private final String text;

	public TextItem(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
