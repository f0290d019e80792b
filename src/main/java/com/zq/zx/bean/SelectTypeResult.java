/*
 * Wraps a list of SelectTypeDean items, initialised empty so getList before setList returns no
 * items.
 */
package com.zq.zx.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeResult {
	
	List<SelectTypeDean> list = new ArrayList<SelectTypeDean>();

	public List<SelectTypeDean> getList() {
		return list;
	}

	public void setList(List<SelectTypeDean> list) {
		this.list = list;
	}

}
