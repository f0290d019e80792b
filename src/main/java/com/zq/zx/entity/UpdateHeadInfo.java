package com.zq.zx.entity;

import java.io.Serializable;

/**
 * New head image address after an upload.
 */
public class UpdateHeadInfo implements Serializable {

	/**
	 * Serializable, so it can be passed in an Intent extra.
	 */
	private String headimg;

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
}
