/*
 * Carries three status strings and one User object, each with a plain getter and setter and no
 * checks.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class UserResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * No default value, so getDatas returns null until setDatas is called.
	 */
	private User datas;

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

	public User getDatas() {
		return datas;
	}

	public void setDatas(User datas) {
		this.datas = datas;
	}
}
