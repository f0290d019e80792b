/*
 * Holds one topic in full: id, title and text, the author's head image, dtoname and useridentity,
 * the audit status and remark, creation time and count. Every field is a String and the class is
 * Serializable. The whole object can therefore be handed to the edit screen as an Intent extra and
 * read back there.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 话题详情. Passed to the edit screen as the "obj" extra.
 */
public class TopicDetailInfo implements Serializable {

	/**
	 * The id is text; parse it before passing it to any call that takes an int, as the advice edit
	 * screen does with its own ids.
	 */
	private String id;

	private String title;

	private String content;

	private String headimg;

	private String auditstatus;

	private String auditremark;

	private String dtoname;

	private String useridentity;

	private String createtime;

	/**
	 * Text, not a number; parse it before doing any arithmetic or comparison on it.
	 */
	private String count;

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

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getAuditstatus() {
		return auditstatus;
	}

	public void setAuditstatus(String auditstatus) {
		this.auditstatus = auditstatus;
	}

	public String getAuditremark() {
		return auditremark;
	}

	public void setAuditremark(String auditremark) {
		this.auditremark = auditremark;
	}

	public String getDtoname() {
		return dtoname;
	}

	public void setDtoname(String dtoname) {
		this.dtoname = dtoname;
	}

	public String getUseridentity() {
		return useridentity;
	}

	public void setUseridentity(String useridentity) {
		this.useridentity = useridentity;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
