/*
 * Plain data holder for one invited contact.
 */
package com.game.app.model;

/**
 * 被邀请的好友：名字和选中的一个号码
 */
public class InviteContact {
	public String name;
	public String number;
}
