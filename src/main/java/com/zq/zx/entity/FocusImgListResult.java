/*
 * Carries three status strings and a list of FocusImgInfo items as serializable state with plain
 * getters and setters.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusImgListResult implements Serializable{
	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Empty ArrayList at construction; setDatas replaces the reference, so a later null argument
	 * makes getDatas return null.
	 */
	private List<FocusImgInfo> datas = new ArrayList<FocusImgInfo>();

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

	public List<FocusImgInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<FocusImgInfo> datas) {
		this.datas = datas;
	}





}
