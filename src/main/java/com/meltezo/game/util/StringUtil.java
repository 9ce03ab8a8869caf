package com.meltezo.game.util;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isBlank(String str) {
		// A string of only whitespace also counts as blank.
		return str == null || "".equals(str.trim());
	}
	/**
	 * Unicode解码，将\\uXXXX形式的转义替换为对应字符
	 */
	 public static String decodeUnicode(String string) {  
	        if (string != null) {  
	        	// Group 1 is the whole escape and group 2 is its four hex digits.
	        	String pattern = "(\\\\u(\\p{XDigit}{4}))";  
		         Matcher matcher = Pattern.compile(pattern).matcher(string);  
		         while (matcher.find()) {  
		             char charStr = ((char) Integer.parseInt(matcher.group(2),16));  
		             string = string.replace(matcher.group(1), charStr+"");  
		         }  
	            return string;  
	        }else {
				// A null input gives an empty string rather than null.
				return "";
			}
	        
	    }  
	 /**
	  * 清除中文
	  */
	 public static String removeChinese(String text){
		 String result = text;
		 if (isBlank(text)) {
			 return result;
		 }
		 try {
			// Only U+4E00 to U+9FA5 are removed, so Chinese punctuation and other blocks stay. For
			// example, "abc中文" becomes "abc".
			return result.replaceAll("[\\u4e00-\\u9fa5]", "");
		} catch (Exception e) {
			ErrorLog.log(e.getClass(), e);
		}
		 return result;
	 }
		/**
		 * 计算字符串的MD5值
		 */
		public static String md5(String text) {
			try {
				// getBytes uses the platform default charset, so the digest of non-ASCII text
				// depends on that charset.
				byte[] tmp = text.getBytes();
				MessageDigest m = MessageDigest.getInstance("MD5");
				m.update(tmp);
				byte[] b = m.digest();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < b.length; i++) {
					// Masking gives 0 to 255, and values below 16 get a leading zero. Each byte
					// therefore becomes two hex characters, for 32 in all.
					int x = b[i] & 0xff;
					if (x < 16)
						sb.append("0");
					sb.append(Integer.toHexString(x));
				}
				return sb.toString();
			} catch (Exception e) {
				ErrorLog.log(e.getClass(), e);
			}
			return "";
		}

		public static void main(String[] args) {
			System.out.println(md5("123456"));
		}

}
