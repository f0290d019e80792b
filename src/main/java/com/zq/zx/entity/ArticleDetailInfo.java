/*
 * Holds one article for the detail view: title, source, submission time and body, all as plain
 * strings.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 文章详情; content is HTML.
 */
public class ArticleDetailInfo implements Serializable {

	private String title;

	private String source;

	private String submissiontime;

	/**
	 * Kept as a plain string; rendering it as markup is left to whichever view reads it.
	 */
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSubmissiontime() {
		return submissiontime;
	}

	public void setSubmissiontime(String submissiontime) {
		this.submissiontime = submissiontime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
