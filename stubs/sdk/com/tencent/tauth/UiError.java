package com.tencent.tauth;

/** Stand-in for QQ Connect's error (see Tencent); the obfuscated copy the code was built on names its message b. */
public class UiError {
	public String b;
}
