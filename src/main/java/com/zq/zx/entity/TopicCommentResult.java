/*
 * Carries three status strings and a list of TopicCommentInfo items as serializable state with
 * plain getters and setters.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicCommentResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Empty ArrayList by default; getDatas returns this same list, so items added through it stay
	 * in this object.
	 */
	private List<TopicCommentInfo> datas = new ArrayList<TopicCommentInfo>();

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

	public List<TopicCommentInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<TopicCommentInfo> datas) {
		this.datas = datas;
	}





}
