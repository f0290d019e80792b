/*
 * Holds a list of ClueSmallTypeInfo items; the list starts empty rather than null, and setList
 * replaces it outright.
 */
package com.zq.zx.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小类型实体类
 * 
 */
public class ClueSmallTypeResult {
	
	List<ClueSmallTypeInfo> list = new ArrayList<ClueSmallTypeInfo>();

	public List<ClueSmallTypeInfo> getList() {
		return list;
	}

	public void setList(List<ClueSmallTypeInfo> list) {
		this.list = list;
	}

}
