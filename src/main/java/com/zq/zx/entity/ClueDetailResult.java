/*
 * Carries three status strings and one ClueDetailInfo object, each with a plain getter and setter.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class ClueDetailResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Null until setDatas is called, so readers of getDatas need a null check before using the
	 * detail.
	 */
	private ClueDetailInfo datas;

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

	public ClueDetailInfo getDatas() {
		return datas;
	}

	public void setDatas(ClueDetailInfo datas) {
		this.datas = datas;
	}

	
}
