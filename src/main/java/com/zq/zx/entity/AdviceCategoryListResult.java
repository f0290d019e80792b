/*
 * Carries three status strings and a list of AdviceCategoryListInfo items. Everything is plain
 * mutable state with getters and setters and no checks.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdviceCategoryListResult implements Serializable {
	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Starts as an empty ArrayList, so getDatas returns a non-null list until setDatas is given
	 * null.
	 */
	private List<AdviceCategoryListInfo> datas = new ArrayList<AdviceCategoryListInfo>();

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

	public List<AdviceCategoryListInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<AdviceCategoryListInfo> datas) {
		this.datas = datas;
	}







}
