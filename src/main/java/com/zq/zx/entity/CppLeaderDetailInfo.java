/*
 * Holds one leader's detail: head image address, name, level and introduction, all as strings.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 政协领导详情; introduction is HTML.
 */
public class CppLeaderDetailInfo implements Serializable {

	/**
	 * An address that an image loader can fetch, not the image data itself.
	 */
	private String headimg;

	private String username;

	private String level;

	private String introduction;

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
