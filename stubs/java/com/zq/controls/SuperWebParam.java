// Stand-in for the maker's com.zq.controls.SuperWebParam (outside library, not in the repository).
package com.zq.controls;

/**
 * SuperWebView 的设置：相对地址的根地址和追加到默认 UserAgent 后的文字
 */
public class SuperWebParam {

	private String rootUrl;
	private String userAgent;

	public String getRootUrl() {
		return rootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
