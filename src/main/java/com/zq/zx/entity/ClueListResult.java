/*
 * Carries three status strings and a list of ClueInfo items through plain accessors with no
 * validation.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClueListResult implements Serializable{
	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Starts as an empty ArrayList; setDatas swaps in the given list, including null, without
	 * copying it.
	 */
	private List<ClueInfo> datas = new ArrayList<ClueInfo>();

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

	public List<ClueInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<ClueInfo> datas) {
		this.datas = datas;
	}

}
