/*
 * Holds one picstr string behind a plain getter and setter.
 */
package com.zq.zx.entity;

import java.io.Serializable;

public class SubmitImg implements Serializable{
	private String picstr;

	public String getPicstr() {
		return picstr;
	}

	public void setPicstr(String picstr) {
		this.picstr = picstr;
	}
}
