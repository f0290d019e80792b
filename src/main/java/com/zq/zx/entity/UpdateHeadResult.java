/*
 * Carries three status strings and one UpdateHeadInfo object through plain getters and setters.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class UpdateHeadResult implements Serializable{
	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * Null until setDatas is called, since nothing here creates it; check getDatas before use.
	 */
	private UpdateHeadInfo datas;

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

	public UpdateHeadInfo getDatas() {
		return datas;
	}

	public void setDatas(UpdateHeadInfo datas) {
		this.datas = datas;
	}

}
