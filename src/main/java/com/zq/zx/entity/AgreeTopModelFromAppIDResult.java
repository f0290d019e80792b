/*
 * Wraps one AgreeTopModelFromAppIDInfo in Data alongside IsSuccess, StatusID and Message strings,
 * all reached through getters and setters.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class AgreeTopModelFromAppIDResult implements Serializable {
	private String IsSuccess;
	private String StatusID;
	private String Message;
	/**
	 * Null until setData is called; nothing here creates it.
	 */
	private AgreeTopModelFromAppIDInfo Data;
	public String getIsSuccess() {
		return IsSuccess;
	}
	/**
	 * Assigns without this because the parameter's lowercase start keeps it distinct from the
	 * field.
	 */
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	public String getStatusID() {
		return StatusID;
	}
	public void setStatusID(String statusID) {
		StatusID = statusID;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public AgreeTopModelFromAppIDInfo getData() {
		return Data;
	}
	public void setData(AgreeTopModelFromAppIDInfo data) {
		Data = data;
	}
	
	
	
}
