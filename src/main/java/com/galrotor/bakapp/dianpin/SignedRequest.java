/*
 * Static helper for coupon API calls that builds the signature text and the query from the same
 * sorted parameters in one pass.
 */
package com.galrotor.bakapp.dianpin;

import com.galrotor.bakapp.util.HttpUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 优惠券接口的请求：签名（appKey、按名排序的各参数名和值、appSecret 连起来的 SHA-1，大写十六进制），
 * 带上 appkey 和 sign 同步 GET，返回应答正文；请求失败时返回 ""（调用者当作 JSON 错误）
 */
class SignedRequest {
	static String get(String url, String appKey, String appSecret, Map params) {
		try {
			StringBuilder text = new StringBuilder(appKey), query = new StringBuilder();
			// TreeMap orders keys naturally. For example, {sort=2, city=X} signs appKey + cityX +
			// sort2 + appSecret and queries &city=X&sort=2.
			for (Object o : new TreeMap(params).entrySet()) {
				Map.Entry e = (Map.Entry) o;
				text.append(e.getKey()).append(e.getValue());
				// The signed text uses raw values while the query uses URL-encoded ones, and each
				// value must be a String.
				query.append('&').append(e.getKey()).append('=').append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
			}
			StringBuilder sign = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.append(appSecret).toString().getBytes("UTF-8"))) {
				// Each byte becomes two uppercase hex digits, so a SHA-1 sign is 40 characters
				// long.
				sign.append(String.format("%02X", b));
			}
			String reply = HttpUtils.get(url + "?appkey=" + appKey + "&sign=" + sign + query);
			return reply == null ? "" : reply;
		} catch (Exception e) {
			return "";
		}
	}
}
