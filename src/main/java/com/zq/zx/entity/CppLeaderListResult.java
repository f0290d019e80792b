/*
 * Carries three status strings and one CppLeaderInfo object holding a title and three LeaderInfo
 * lists.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class CppLeaderListResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Created eagerly, so getDatas returns a usable object with empty lists until setDatas
	 * replaces it.
	 */
	private CppLeaderInfo datas = new CppLeaderInfo();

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

	public CppLeaderInfo getDatas() {
		return datas;
	}

	public void setDatas(CppLeaderInfo datas) {
		this.datas = datas;
	}



}
