/*
 * Holds one proposal clue as a list row: title and text, the objectgroup and objectuser values,
 * creation time, the open and read flags, and dtoname, all as strings. Nothing is parsed or
 * checked here; each value stays as the text it was set to.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 提案线索 list row. ifopen and ifread hold "true" or "false".
 */
public class ClueInfo implements Serializable {

	private String id;

	private String title;

	private String content;

	private String objectgroup;

	private String objectuser;

	private String createtime;

	private String ifopen;

	private String ifread;

	private String dtoname;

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

	public String getObjectgroup() {
		return objectgroup;
	}

	public void setObjectgroup(String objectgroup) {
		this.objectgroup = objectgroup;
	}

	public String getObjectuser() {
		return objectuser;
	}

	public void setObjectuser(String objectuser) {
		this.objectuser = objectuser;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * Returns the raw text, so callers compare it as a string instead of reading a boolean.
	 */
	public String getIfopen() {
		return ifopen;
	}

	public void setIfopen(String ifopen) {
		this.ifopen = ifopen;
	}

	/**
	 * Same form as getIfopen: text to be compared, not a boolean.
	 */
	public String getIfread() {
		return ifread;
	}

	public void setIfread(String ifread) {
		this.ifread = ifread;
	}

	public String getDtoname() {
		return dtoname;
	}

	public void setDtoname(String dtoname) {
		this.dtoname = dtoname;
	}
}
