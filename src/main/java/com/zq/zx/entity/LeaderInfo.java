/*
 * Holds one leader in a list: id, head image address, name and level. CppLeaderDetailInfo has the
 * same person's fields plus an introduction, but no id.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 政协领导 list entry; level is the position title.
 */
public class LeaderInfo implements Serializable {

	private String id;

	private String headimg;

	private String username;

	private String level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
}
