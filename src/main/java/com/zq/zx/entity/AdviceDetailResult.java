/*
 * Carries three status strings and a single AdviceDetailInfo object, with plain getters and
 * setters that neither validate nor convert.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class AdviceDetailResult implements Serializable{

	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * No initializer, so getDatas returns null until setDatas is called.
	 */
	private AdviceDetailInfo datas;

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

	public AdviceDetailInfo getDatas() {
		return datas;
	}

	public void setDatas(AdviceDetailInfo datas) {
		this.datas = datas;
	}
	
	
}
