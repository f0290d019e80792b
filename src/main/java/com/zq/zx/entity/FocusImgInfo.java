/*
 * Holds one banner entry for ImageAdapter. It loads imgurl into the row and opens linkurl through
 * ZQUrlFilter on tap when the link is non-empty. ImageAdapter does not read the title.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 首页轮播图: caption, image address and the link a tap opens.
 */
public class FocusImgInfo implements Serializable {

	private String title;

	private String imgurl;

	private String linkurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
