package com.tencent.weibo.api;

import com.tencent.weibo.f.a_2;

/**
 * Stand-in for the Tencent Weibo SDK's TAPI (posting a weibo; see f.a_2). Nothing leaves the phone: with a token
 * add answers {"ret":0} and keeps the text in lastContent; without one it answers ret 3.
 */
public class TAPI {

	/** The text of the last weibo posted */
	public static String lastContent;

	public TAPI(String oAuthVersion) {
	}

	public String add(a_2 oAuth, String format, String content, String clientip) {
		if (oAuth.h() == null || oAuth.h().length() == 0) return "{\"ret\":3,\"msg\":\"access_token is invalid\"}";
		lastContent = content;
		return "{\"ret\":0,\"msg\":\"ok\"}";
	}
}
