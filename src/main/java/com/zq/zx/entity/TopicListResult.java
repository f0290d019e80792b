/*
 * Carries three status strings and a list of TopicInfo items; unlike TopicCommentResult and
 * TopicDetailResult, it does not implement Serializable.
 */
package com.zq.zx.entity;

import java.util.ArrayList;
import java.util.List;

public class TopicListResult {

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Starts as an empty ArrayList, and setDatas stores the given reference without copying.
	 */
	private List<TopicInfo> datas = new ArrayList<TopicInfo>();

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

	public List<TopicInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<TopicInfo> datas) {
		this.datas = datas;
	}



}
