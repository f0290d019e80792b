/*
 * Carries three status strings and a list of SearchInfo items, all held as serializable mutable
 * state.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Starts as an empty ArrayList, so a fresh result reports zero items instead of null; getDatas
	 * returns the live list.
	 */
	private List<SearchInfo> datas = new ArrayList<SearchInfo>();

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

	public List<SearchInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<SearchInfo> datas) {
		this.datas = datas;
	}
	
}
