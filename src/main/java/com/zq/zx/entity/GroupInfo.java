package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 党派团体 or 专门委员会 row of GetGroupList; username is the shown name.
 */
public class GroupInfo implements Serializable {

	/**
	 * The id is kept as text.
	 */
	private String id;

	/**
	 * username holds the group's shown name.
	 */
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
