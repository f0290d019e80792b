/*
 * Wraps one TopModelFromAppIDInfo in Data with IsSuccess, StatusID and Message strings, each
 * behind a getter and setter.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class TopModelFromAppIDResult implements Serializable {
	private String IsSuccess;
	private String StatusID;
	private String Message;
	/**
	 * Null until setData runs, since nothing here creates it; callers must check before reading
	 * its fields.
	 */
	private TopModelFromAppIDInfo Data;
	public String getIsSuccess() {
		return IsSuccess;
	}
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
	public TopModelFromAppIDInfo getData() {
		return Data;
	}
	public void setData(TopModelFromAppIDInfo data) {
		Data = data;
	}
	
	
}
