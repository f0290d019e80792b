// Stand-in for the maker's com.zq.controls.SuperWebView (outside library, not in the repository).
package com.zq.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示服务器 HTML 的 WebView：相对地址补全为绝对地址，图片适应宽度
 */
public class SuperWebView extends WebView {

	/** 为 true 时页面中的图片点击可放大 */
	public boolean isZoomImg;
	private String rootUrl = "";

	// src/href 的值不带协议（http:、data: 等）、不以 # 或 // 开头时是相对地址
	private static final Pattern RELATIVE = Pattern.compile(
			"(\\s(?:src|href)\\s*=\\s*)([\"'])(?![a-zA-Z][a-zA-Z0-9+.-]*:|#|//)([^\"']*)\\2",
			Pattern.CASE_INSENSITIVE);

	public SuperWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void InitSetting(SuperWebParam param) {
		rootUrl = param.getRootUrl();
		WebSettings settings = getSettings();
		settings.setUserAgentString(settings.getUserAgentString() + param.getUserAgent());
	}

	public void setSupportZoom(boolean zoom) {
		WebSettings settings = getSettings();
		settings.setSupportZoom(zoom);
		settings.setBuiltInZoomControls(zoom);
		settings.setDisplayZoomControls(false);
	}

	public String replaceTag(String html) {
		return replaceTag(rootUrl, html);
	}

	/**
	 * 相对的 src/href 前加 rootUrl（rootUrl 为空时不变），并包上让图片适应宽度的页面
	 */
	public String replaceTag(String rootUrl, String html) {
		if (html == null)
			html = "";
		if (rootUrl != null && rootUrl.length() > 0) {
			Matcher m = RELATIVE.matcher(html);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String url = m.group(3);
				if (rootUrl.endsWith("/") && url.startsWith("/"))
					url = rootUrl + url.substring(1);
				else if (rootUrl.endsWith("/") || url.startsWith("/"))
					url = rootUrl + url;
				else
					url = rootUrl + "/" + url;
				m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + m.group(2) + url + m.group(2)));
			}
			m.appendTail(sb);
			html = sb.toString();
		}
		String script = "";
		if (isZoomImg) {
			// 点击图片在原始大小与适应宽度之间切换
			getSettings().setJavaScriptEnabled(true);
			script = "<script>document.addEventListener('click',function(e){var t=e.target;"
					+ "if(t.tagName=='IMG'){t.style.maxWidth=t.style.maxWidth=='none'?'100%':'none';}});</script>";
		}
		return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
				+ "<style>img{max-width:100%;height:auto;}</style>" + script + "</head><body>" + html
				+ "</body></html>";
	}
}
