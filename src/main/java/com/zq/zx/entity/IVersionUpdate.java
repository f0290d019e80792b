/*
 * Four callbacks a version check reports through; two of them receive the TopModelFromAppIDInfo
 * record.
 */
package com.zq.zx.entity;

public interface IVersionUpdate {
	/**
	 * 有版本更新
	 */
	void onHasUpdate(TopModelFromAppIDInfo info);
	/**
	 * 已经是最新的版本
	 */
	void onLastVersion();
	/**
	 * 必须更新
	 */
	void onMustUpdate(TopModelFromAppIDInfo info);
	/**
	 * 操作出错
	 */
	void onUpdateError();
}
