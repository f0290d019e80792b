/*
 * Holds one advice category as an id and a display name, both text. It is Serializable, so it can
 * travel in an Intent or Bundle.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 建议分类 row.
 */
public class AdviceCategoryListInfo implements Serializable {

	private String id;

	private String categoryname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
