// Stand-in for com.zq.common.other.StringUtils of the maker's missing common library.
package com.zq.common.other;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	// 转为int，null或非数字时返回默认值
	public static int SafeInt(Object obj, int defValue) {
		if (obj == null)
			return defValue;
		try {
			return Integer.parseInt(String.valueOf(obj));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public static String SafeString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	// 高亮显示text中所有的keyword
	public static CharSequence getPromlinentText(String keyword, String text) {
		SpannableString span = new SpannableString(text);
		if (isEmpty(keyword))
			return span;
		int i = text.indexOf(keyword);
		while (i >= 0) {
			span.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			i = text.indexOf(keyword, i + keyword.length());
		}
		return span;
	}
}
