/*
 * Carries three status strings and a datas payload that is itself just a string, with plain
 * getters and setters.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class HttpTaskResult implements Serializable{
	private String issuccess;
	private String statusid;
	private String message;
	/**
	 * A String, not a typed object, so callers must interpret any structure inside it.
	 */
	private String datas;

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
	public String getDatas() {
		return datas;
	}
	public void setDatas(String datas) {
		this.datas = datas;
	}


}
