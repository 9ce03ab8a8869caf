/*
 * Finds a contact by phone number. The number is formatted with PhoneUtil.format, the same
 * formatting CacheManager uses when it stores numbers. Then a copy of the cached contacts is
 * scanned in sort-key order, and the first contact holding that number wins.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;

import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.PhoneUtil;

import sqw.max.MaxApplication;

/**
 * 在联系人缓存中按号码找联系人
 */
public class ContactLookup {

	/** 号码（整理后比较）属于的联系人，没有时为 null */
	public static ContactInfo findByNumber(String number, Context context) {
		if (number == null) {
			return null;
		}
		String formatted = PhoneUtil.format(number);
		for (ContactInfo contact : CacheManager.getInstance(context).getContacts()) {
			if (contact.numbers.contains(formatted)) {
				return contact;
			}
		}
		return null;
	}

	/** 账号即用户的号码 */
	public static ContactInfo findByAccount(String account) {
		return findByNumber(account, MaxApplication.getInstance());
	}
}
