package com.tencent.weibo.f;

import java.io.Serializable;

/**
 * Stand-in for the Tencent Weibo SDK's OAuth 2 token (OAuthV2, com.tencent.weibo, an outside library no registry
 * serves; the copy the code was built on is obfuscated, hence the names): getters and setters as the code pairs them.
 */
public class a_2 implements Serializable {
	private String token, expiresIn, openid, openkey, key, url;
	private int status;

	public String h() { return token; }
	public void h(String s) { token = s; }
	public String i() { return expiresIn; }
	public void i(String s) { expiresIn = s; }
	public String a() { return openid; }
	public void b(String s) { openid = s; }
	public String b() { return openkey; }
	public void c(String s) { openkey = s; }
	public String f() { return key; }
	public void e(String s) { key = s; }
	public String g() { return url; }
	public void f(String s) { url = s; }
	public void a(int s) { status = s; }
}
