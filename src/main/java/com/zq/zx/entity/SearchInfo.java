/*
 * One shape serves every search result type. Fields that a type does not use stay null, their
 * default. SearchArtAadapter, for example, hides the type line for articles. All values are
 * strings.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * Search result row of any type (article, advice or clue).
 */
public class SearchInfo implements Serializable {

	/**
	 * Kept as text; the search click handler receives it as it stands.
	 */
	private String id;

	private String title;

	private String content;

	private String categoryname;

	private String objectgroup;

	private String objectuser;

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

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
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
}
