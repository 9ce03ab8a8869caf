/*
 * Sends a GET, or a POST when a body is given, with 10-second connect and read timeouts, and reads
 * the whole reply into memory. Any exception, including one raised for an HTTP error status, gives
 * null.
 */
package com.galrotor.bakapp.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求：返回应答的文字（UTF-8）；失败时为 null
 */
public class HttpUtils {

	/** 把一段文字（UTF-8）POST 到网址 */
	public static String post(String url, String body) {
		return request(url, body);
	}

	public static String get(String url) {
		return request(url, null);
	}

	private static String request(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null) {
				// Turning on output makes the request a POST.
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Copies in 4 KB chunks until the end of the stream.
			for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
			in.close();
			conn.disconnect();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
