/*
 * Holds one topic as a list row: id, title, creation time, count, audit status, a new marker, and
 * the author's head image, dtoname and useridentity, all as strings. It lacks the body text and
 * audit remark that TopicDetailInfo carries, so showing a topic in full needs that separate
 * object.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 话题 list row. count is the comment count as text.
 */
public class TopicInfo implements Serializable {

	private String id;

	private String title;

	private String createtime;

	private String count;

	private String auditstatus;

	/**
	 * Text, not a boolean; compare it as a string.
	 */
	private String isnew;

	private String headimg;

	private String dtoname;

	private String useridentity;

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

	public String getAuditstatus() {
		return auditstatus;
	}

	public void setAuditstatus(String auditstatus) {
		this.auditstatus = auditstatus;
	}

	public String getIsnew() {
		return isnew;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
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
}
