/*
 * Holds a list of SubmitImg entries.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoResult  implements Serializable{
	/**
	 * Package-private, so same-package code can bypass the accessors.
	 */
	List<SubmitImg> list=new ArrayList<SubmitImg>();

	public List<SubmitImg> getList() {
		return list;
	}

	public void setList(List<SubmitImg> list) {
		this.list = list;
	}

}
