/*
 * One name and number pair with its dial-key digit string, all set by the only constructor.
 */
package com.game.app.model;

/**
 * 拨号匹配用的联系人：一个号码一条。pinyin 是名字拼音对应的拨号键数字。
 */
public class MatchContact {
	public String name;
	public String number;
	public String pinyin;

	public MatchContact(String name, String number, String pinyin) {
		this.name = name;
		this.number = number;
		this.pinyin = pinyin;
	}
}
