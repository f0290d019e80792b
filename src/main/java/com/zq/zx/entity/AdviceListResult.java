/*
 * Carries three status strings and a list of AdviceListInfo items through plain accessors; the
 * class does not implement Serializable.
 */
package com.zq.zx.entity;

import java.util.ArrayList;
import java.util.List;

public class AdviceListResult{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Begins as an empty ArrayList, and getDatas hands back this same list, so callers that add to
	 * it change this object.
	 */
	private List<AdviceListInfo> datas = new ArrayList<AdviceListInfo>();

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

	public List<AdviceListInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<AdviceListInfo> datas) {
		this.datas = datas;
	}






}
