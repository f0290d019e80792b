/*
 * Holds one detail record: the text fields id, title, content, createtime, ifopen, ifread,
 * username, objectuser and objectgroup, a list of PicInfo pictures, and the maid and gid strings.
 * Each has a plain getter and setter; nothing is checked, converted or defaulted.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.List;

public class ClueDetailInfo implements Serializable{

	private String id;

	private String title;

	private String content;

	/**
	 * Stored as text; no date parsing is done here.
	 */
	private String createtime;

	/**
	 * ifopen and ifread are strings, so any flag meaning depends on what callers compare them
	 * against.
	 */
	private String ifopen;

	private String ifread;

	private String username;

	private String objectuser;

	private String objectgroup;

	/**
	 * Has no initializer, so getPiclist returns null until setPiclist runs; callers must check
	 * before iterating.
	 */
	private List<PicInfo> piclist;

	private String maid;

	private String gid;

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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getIfopen() {
		return ifopen;
	}

	public void setIfopen(String ifopen) {
		this.ifopen = ifopen;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getObjectuser() {
		return objectuser;
	}

	public void setObjectuser(String objectuser) {
		this.objectuser = objectuser;
	}

	public String getObjectgroup() {
		return objectgroup;
	}

	public void setObjectgroup(String objectgroup) {
		this.objectgroup = objectgroup;
	}

	public List<PicInfo> getPiclist() {
		return piclist;
	}

	public void setPiclist(List<PicInfo> piclist) {
		this.piclist = piclist;
	}

	public String getIfread() {
		return ifread;
	}

	public void setIfread(String ifread) {
		this.ifread = ifread;
	}

	public String getMaid() {
		return maid;
	}

	public void setMaid(String maid) {
		this.maid = maid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
