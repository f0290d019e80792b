/*
 * Wraps a GetGroupList reply: a success flag, a status id and a message as strings, plus the
 * GroupInfo rows.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GetGroupList response. The list starts empty.
 */
public class GroupResult implements Serializable {

	/**
	 * Kept as text, so checking for success is a string comparison, not a boolean test.
	 */
	private String issuccess;

	private String statusid;

	private String message;

	/**
	 * Initialised here so getDatas returns an empty list instead of null when the reply has no
	 * rows. setDatas(null) would still replace it with null.
	 */
	private List<GroupInfo> datas = new ArrayList<GroupInfo>();

	public String getIssuccess() {
		return issuccess;
	}

	public void setIssuccess(String issuccess) {
		this.issuccess = issuccess;
	}

	public String getStatusid() {
		return statusid;
	}

	public void setStatusid(String statusid) {
		this.statusid = statusid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<GroupInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<GroupInfo> datas) {
		this.datas = datas;
	}
}
