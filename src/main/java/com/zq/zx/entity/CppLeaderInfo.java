/*
 * Groups a title with three lists of LeaderInfo, zhuxilist, fuzhuxilist and mishuzhangelist, each
 * reached through a getter and setter.
 */
package com.zq.zx.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CppLeaderInfo implements Serializable{
	private String title;
	/**
	 * All three lists start as separate empty ArrayLists, so their getters return non-null lists
	 * until a setter passes null.
	 */
	private List<LeaderInfo> zhuxilist = new ArrayList<LeaderInfo>();
	private List<LeaderInfo> fuzhuxilist = new ArrayList<LeaderInfo>();
	private List<LeaderInfo> mishuzhangelist = new ArrayList<LeaderInfo>();

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<LeaderInfo> getZhuxilist() {
		return zhuxilist;
	}
	public void setZhuxilist(List<LeaderInfo> zhuxilist) {
		this.zhuxilist = zhuxilist;
	}
	public List<LeaderInfo> getFuzhuxilist() {
		return fuzhuxilist;
	}
	public void setFuzhuxilist(List<LeaderInfo> fuzhuxilist) {
		this.fuzhuxilist = fuzhuxilist;
	}
	public List<LeaderInfo> getMishuzhangelist() {
		return mishuzhangelist;
	}
	public void setMishuzhangelist(List<LeaderInfo> mishuzhangelist) {
		this.mishuzhangelist = mishuzhangelist;
	}


}
