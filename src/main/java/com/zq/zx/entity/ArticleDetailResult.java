/*
 * Carries three status strings and a list of ArticleDetailInfo items; the class does not implement
 * Serializable.
 */
package com.zq.zx.entity;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailResult{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Initialized to an empty ArrayList, so a fresh object reports zero items rather than null.
	 */
	private List<ArticleDetailInfo> datas = new ArrayList<ArticleDetailInfo>();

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

	public List<ArticleDetailInfo> getDatas() {
		return datas;
	}

	/**
	 * Replaces the list reference outright; the earlier list is not merged in.
	 */
	public void setDatas(List<ArticleDetailInfo> datas) {
		this.datas = datas;
	}




}
