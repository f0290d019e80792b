package com.zq.zx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zq.zx.activity.AdviceDetailActivity;
import com.zq.zx.activity.ClueDetailActivity;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.LeaderDetailActivity;
import com.zq.zx.activity.TopicDetailActivity;
import com.zq.zx.activity.WebViewActivity;
import com.zq.zx.bean.UrlFilterInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZQUrlFilter {

	private static List<UrlFilterInfo> filterInfos;
	private final static ZQUrlFilter zqUrlFilter = new ZQUrlFilter();

	private ZQUrlFilter() {

	}

	public static ZQUrlFilter getInstance(Context context) {
		// Every call rereads UrlFilter.xml and replaces the static list that getUrlType reads, so
		// getUrlType returns null until this has run at least once.
		filterInfos = AppUtil.getUrlFilter(context);
		return zqUrlFilter;
	}

	/**
	 * 过滤方法
	 * 
	 * @param url
	 *            要匹配的url
	 * @return 匹配到的过滤信息，Url 被替换为匹配到的参数；未匹配返回 null
	 */
	public static UrlFilterInfo getUrlType(String url) {

		UrlFilterInfo urlFilterInfo = null;
		if (TextUtils.isEmpty(url) || filterInfos == null
				|| filterInfos.size() == 0) {
			return null;
		}

		for (int i = 0; i < filterInfos.size(); i++) {
			urlFilterInfo = filterInfos.get(i);

			// Each Url pattern must contain a capture group, or group(1) throws.
			Pattern p = Pattern.compile(urlFilterInfo.Url);
			Matcher m = p.matcher(url);

			boolean urlMatcher = (m.find());

			Log.i("Matcher", urlFilterInfo.Url + "=" + urlMatcher);
			if (urlMatcher) {
				String valueUrl = m.group(1);
				// This overwrites the shared list entry's pattern with the captured value, so that
				// rule no longer matches as before until getInstance reloads the list.
				urlFilterInfo.Url = valueUrl;
				System.out.print("匹配到的参数=" + valueUrl);
				return urlFilterInfo;
			}

		}
		return null;

	}

	/********************************************************************************************
	 * 类型判断
	 *******************************************************************************************/
	/**
	 * 根据url判断View
	 * 
	 * @param context
	 * @param url
	 */
	public static void turnViewByUrl(Context context, String url) {
		if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
			url = "http://" + url;
		}
		
		if (!TextUtils.isEmpty(url)) {
			// An app link is one of act, cpp, adv, clu or tic as the last path part, then "#" and a
			// numeric id, such as "act#12"; any other address goes to the web view check.
			if (url.matches(".*/act#\\d+")) {
				IntentUtil.ShowActivityWithParam((Activity) context,
						HandingDynamicsDetailActivity.class,
						Integer.parseInt(getId(url)));
			} else if (url.matches(".*/cpp#\\d+")) {
				IntentUtil.ShowActivityWithParam((Activity) context,
						LeaderDetailActivity.class, Integer.parseInt(getId(url)));
			} else if (url.matches(".*/adv#\\d+")) {
				IntentUtil.ShowActivityWithParam((Activity) context,
						AdviceDetailActivity.class,
						Integer.parseInt(getId(url)));
			} else if (url.matches(".*/clu#\\d+")) {
				IntentUtil.ShowActivityWithParam((Activity) context,
						ClueDetailActivity.class, Integer.parseInt(getId(url)));
			} else if (url.matches(".*/tic#\\d+")) {
				IntentUtil.ShowActivityWithParam((Activity) context,
						TopicDetailActivity.class,
						Integer.parseInt(getId(url)));
			} else if (isUrl(url)) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", url);
				((Activity) context).startActivity(intent);
			}
		}
	}

	public static String getId(String url) {
		String[] arr = url.split("#");
		return arr.length > 1 ? arr[arr.length - 1] : "-1";
	}

	/**
	 * 验证是否是网址
	 * @param str
	 * @return
	 */
	public static boolean isUrl(String str) {
		// A web address is http or https followed by at least one
		// "." or "/" segment. matches() requires the whole string to fit.
		String ur = "(http|https)://[\\w|-]*([.|/](\\w*|[-|_]*))+";    
		 Pattern pa = Pattern.compile(ur);    
		 return pa.matcher(str).matches();
	}
}
