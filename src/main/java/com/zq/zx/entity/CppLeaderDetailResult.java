/*
 * Carries three status strings and a list of CppLeaderDetailInfo items, each field with a plain
 * getter and setter.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CppLeaderDetailResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Begins as an empty ArrayList; getDatas returns this same list, so adding through it changes
	 * this object.
	 */
	private List<CppLeaderDetailInfo> datas = new ArrayList<CppLeaderDetailInfo>();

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

	public List<CppLeaderDetailInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<CppLeaderDetailInfo> datas) {
		this.datas = datas;
	}




}
