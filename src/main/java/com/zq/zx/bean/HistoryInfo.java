package com.zq.zx.bean;

/**
 * 搜索历史: history holds the search terms joined with "-".
 */
public class HistoryInfo {

	private String id;

	/**
	 * Split on "-" to get the terms back, so a term that itself contains "-" comes back as two.
	 */
	private String history;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}
}
