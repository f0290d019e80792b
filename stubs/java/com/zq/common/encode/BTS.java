// Stand-in for com.zq.common.encode.BTS of the maker's missing common library: reversible encoding of stored preference values (Base64 of UTF-8).
package com.zq.common.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class BTS {

	public static String encodeBTS(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	// 不是合法的编码时返回""
	public static String decodeBTS(String str) {
		try {
			return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
