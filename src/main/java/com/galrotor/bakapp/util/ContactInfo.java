package com.galrotor.bakapp.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录里的一个联系人
 */
public class ContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	/** 第一个号码 */
	public String number;
	/** 全部号码 */
	public List<String> numbers = new ArrayList<String>();
	/** 排序键（中文名为拼音），用于字母索引和搜索 */
	public String sortKey;
	/** 通讯录中的联系人 id；-1 为不在通讯录中的陌生号码 */
	public long contactId = -1;
	/** 头像 id，0 为没有头像 */
	public long photoId;
}
