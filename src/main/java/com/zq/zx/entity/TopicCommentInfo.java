/*
 * Holds one comment on a topic: the commenter's head image address, useridentity and dtoname, the
 * comment text and the creation time, all as strings. It keeps no id, so rows cannot be told apart
 * from this object alone.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 话题评论 row.
 */
public class TopicCommentInfo implements Serializable {

	private String headimg;

	private String useridentity;

	private String dtoname;

	private String content;

	private String createtime;

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getUseridentity() {
		return useridentity;
	}

	public void setUseridentity(String useridentity) {
		this.useridentity = useridentity;
	}

	public String getDtoname() {
		return dtoname;
	}

	public void setDtoname(String dtoname) {
		this.dtoname = dtoname;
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
}
