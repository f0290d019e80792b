/*
 * Carries three status strings and a list of ArticleListInfo items as serializable mutable state
 * with no validation.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleListResult implements Serializable {

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Empty ArrayList at construction; getDatas returns this live list, not a copy, so changes
	 * made through it show here.
	 */
	private List<ArticleListInfo> datas = new ArrayList<ArticleListInfo>();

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

	public List<ArticleListInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<ArticleListInfo> datas) {
		this.datas = datas;
	}




}
