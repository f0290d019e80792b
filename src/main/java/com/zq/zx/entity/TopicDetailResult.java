/*
 * Carries three status strings and a list of TopicDetailInfo items, each field with a plain getter
 * and setter and no validation.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Stays a non-null empty ArrayList until setDatas replaces it, possibly with null, so
	 * iterating a fresh object is harmless.
	 */
	private List<TopicDetailInfo> datas = new ArrayList<TopicDetailInfo>();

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

	public List<TopicDetailInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<TopicDetailInfo> datas) {
		this.datas = datas;
	}

}
