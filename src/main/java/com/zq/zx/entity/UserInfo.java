package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 委员 (member) of a group in the commissioner list.
 */
public class UserInfo implements Serializable {

	/**
	 * userid identifies a member within its group's userlist.
	 */
	private String userid;

	private String username;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
