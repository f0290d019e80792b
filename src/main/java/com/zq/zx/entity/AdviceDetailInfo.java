/*
 * Carries one advice item in full: its text, category, read flag and attached pictures. Every
 * single value is a string, so numeric ids must be parsed by the caller. The edit screen does this
 * with id and cid when it submits.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 建议详情. cid is the category id; passed to the edit screen as the "obj" extra.
 */
public class AdviceDetailInfo implements Serializable {

	private String id;

	/**
	 * The edit screen copies this into its type and parses it with Integer.parseInt on submit, so
	 * it must hold digits.
	 */
	private String cid;

	private String title;

	private String content;

	private String createtime;

	private String categoryname;

	private String ifread;

	/**
	 * The edit screen calls size() on this list, so a detail handed there needs a list, empty when
	 * there are no pictures.
	 */
	private List<PicInfo> piclist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getIfread() {
		return ifread;
	}

	public void setIfread(String ifread) {
		this.ifread = ifread;
	}

	public List<PicInfo> getPiclist() {
		return piclist;
	}

	public void setPiclist(List<PicInfo> piclist) {
		this.piclist = piclist;
	}
}
