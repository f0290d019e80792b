/*
 * Groups members under a named group: the group's id and name, plus its UserInfo members with
 * their own ids and names.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 委员 group with its members.
 */
public class CommissionerListInfo implements Serializable {

	private String id;

	private String groupname;

	/**
	 * The members live inside the object, and UserInfo is Serializable too, so serializing a group
	 * carries all its members with it.
	 */
	private List<UserInfo> userlist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<UserInfo> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<UserInfo> userlist) {
		this.userlist = userlist;
	}
}
