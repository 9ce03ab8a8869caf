/*
 * Immutable label and value pair of a push message. Both are set once in the constructor and read
 * back through getters.
 */
package com.galrotor.bakapp.message;

/**
 * 推送消息的一项标签与值（如电话）
 */
public class DetailItem extends ContentItem {
	private final String label;
	private final String value;

	public DetailItem(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
