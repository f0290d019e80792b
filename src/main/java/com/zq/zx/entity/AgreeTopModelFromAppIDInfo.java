/*
 * Stores seven text fields for one record: ID, AppID, Content, IsEnable, AddDate and their hh_
 * counterparts. Each field has a plain getter and setter.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class AgreeTopModelFromAppIDInfo implements Serializable {
	private String ID;
	
	private String AppID;
	
	private String Content;
	
	private String IsEnable;
	
	/**
	 * Kept as a String; no date parsing or format check happens here.
	 */
	private String AddDate;
	
	private String hh_IsEnable;
	
	private String hh_AddDate;

	public String getID() {
		return ID;
	}

	/**
	 * The parameter's case differs from the field, so the plain assignment targets the field
	 * without needing this.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getAppID() {
		return AppID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(String isEnable) {
		IsEnable = isEnable;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getHh_IsEnable() {
		return hh_IsEnable;
	}

	public void setHh_IsEnable(String hh_IsEnable) {
		this.hh_IsEnable = hh_IsEnable;
	}

	public String getHh_AddDate() {
		return hh_AddDate;
	}

	public void setHh_AddDate(String hh_AddDate) {
		this.hh_AddDate = hh_AddDate;
	}
	
	
	
}
