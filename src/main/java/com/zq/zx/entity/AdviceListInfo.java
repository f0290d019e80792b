/*
 * Holds one advice entry for a list: title, summary text, category name, creation time and read
 * flag, all as strings. It carries no category id or pictures. Editing therefore works from
 * AdviceDetailInfo instead.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 建议 list row. ifread holds "true" or "false".
 */
public class AdviceListInfo implements Serializable {

	private String id;

	private String title;

	private String content;

	private String categoryname;

	private String createtime;

	private String ifread;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * Returns the raw text, so compare it as a string instead of expecting a boolean.
	 */
	public String getIfread() {
		return ifread;
	}

	public void setIfread(String ifread) {
		this.ifread = ifread;
	}
}
