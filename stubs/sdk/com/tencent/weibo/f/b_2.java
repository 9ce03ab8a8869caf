package com.tencent.weibo.f;

/** Stand-in for the Tencent Weibo SDK's OAuthV2Client (see a_2). */
public class b_2 {

	/** Reads "access_token=..&expires_in=..&openid=..&openkey=.." into the token; true when there is a token. */
	public static boolean a(String keyAndValues, a_2 oAuth) {
		for (String pair : keyAndValues.split("&")) {
			String[] kv = pair.split("=", 2);
			String v = kv.length > 1 ? kv[1] : "";
			if ("access_token".equals(kv[0])) oAuth.h(v);
			else if ("expires_in".equals(kv[0])) oAuth.i(v);
			else if ("openid".equals(kv[0])) oAuth.b(v);
			else if ("openkey".equals(kv[0])) oAuth.c(v);
		}
		return oAuth.h() != null && oAuth.h().length() > 0;
	}
}
