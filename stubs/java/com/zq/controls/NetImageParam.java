// Stand-in for the maker's com.zq.controls.NetImageParam (outside library, not in the repository).
package com.zq.controls;

/**
 * 网络图片参数：图片地址、根地址、加载中背景和失败时的默认图片
 */
public class NetImageParam {

	private int defaultImg;
	private int defaultLoadBG;
	private String imgUrl;
	private String rootUrl;

	public int getDefaultImg() {
		return defaultImg;
	}

	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}

	public int getDefaultLoadBG() {
		return defaultLoadBG;
	}

	public void setDefaultLoadBG(int defaultLoadBG) {
		this.defaultLoadBG = defaultLoadBG;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getRootUrl() {
		return rootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}
}
