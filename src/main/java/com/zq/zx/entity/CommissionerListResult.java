/*
 * Carries three status strings and a list of CommissionerListInfo items as serializable, mutable
 * state with getters and setters.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommissionerListResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Defaults to a non-null empty ArrayList, so iterating getDatas on a fresh object simply does
	 * nothing; only setDatas(null) makes it null.
	 */
	private List<CommissionerListInfo> datas = new ArrayList<CommissionerListInfo>();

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

	public List<CommissionerListInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<CommissionerListInfo> datas) {
		this.datas = datas;
	}





}
