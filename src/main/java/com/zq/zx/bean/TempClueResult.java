/*
 * Holds a list of TempClueBean items; the list starts empty, and setList swaps in the caller's
 * list.
 */
package com.zq.zx.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时保存线索实体类
 * 
 */
public class TempClueResult {
	
	List<TempClueBean> list = new ArrayList<TempClueBean>();

	public List<TempClueBean> getList() {
		return list;
	}

	public void setList(List<TempClueBean> list) {
		this.list = list;
	}
	
}
