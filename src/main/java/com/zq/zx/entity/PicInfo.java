/*
 * Holds two strings, picurl and picurlsmall, with plain getters and setters and no format checks.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class PicInfo implements Serializable{

	private String picurl;

	private String picurlsmall;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPicurlsmall() {
		return picurlsmall;
	}

	public void setPicurlsmall(String picurlsmall) {
		this.picurlsmall = picurlsmall;
	}
}
