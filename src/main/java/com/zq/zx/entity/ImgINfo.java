package com.zq.zx.entity;

import android.graphics.drawable.Drawable;

/**
 * A picture of the photo grid: id is its file path, or "7" for the add tile; uploadBuffer is its
 * Base64 text.
 */
public class ImgINfo {

	/**
	 * Unlike the other entities this class is not Serializable, so it cannot travel as an Intent
	 * extra. The Drawable is what PhotosAdapter shows.
	 */
	private String id;

	private Drawable drawable;

	private String uploadBuffer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public String getUploadBuffer() {
		return uploadBuffer;
	}

	public void setUploadBuffer(String uploadBuffer) {
		this.uploadBuffer = uploadBuffer;
	}
}
