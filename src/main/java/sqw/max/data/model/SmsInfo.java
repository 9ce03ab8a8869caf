/*
 * Serializable bean for one stored message, read and written by PacketStore. It holds the row id,
 * the recipient address string, the body and the send time in milliseconds.
 */
package sqw.max.data.model;

import java.io.Serializable;

/**
 * 一条经服务器发出的省钱短信：收信号码（群发时以逗号隔开）、内容（含签名）和发送时间
 */
public class SmsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until PacketStore.save or a query sets the row id.
	 */
	private long id;
	private String address;
	private String body;
	private long date;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/** 发送时间（毫秒） */
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
