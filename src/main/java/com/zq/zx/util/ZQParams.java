/*
 * Builds parameter objects for network images and web views. Every call returns a new object whose
 * root URL is ZQConfig.SERVICE_URL, and the image ones also share a white loading background. The
 * image builders differ only in the fallback drawable: a generic picture, a default head image, or
 * one the caller supplies.
 */
package com.zq.zx.util;

import com.zq.controls.NetImageParam;
import com.zq.controls.SuperWebParam;
import com.zq.swatozx.R;
import com.zq.zx.configs.ZQConfig;

/**
 * <p>
 * Title: ZQParams
 * </p>
 */
public class ZQParams {

    public static NetImageParam GetNormalImageParam(String imgUrl) {
	// 通用的图片参数
	NetImageParam param = new NetImageParam();
	param.setDefaultImg(R.drawable.notpic); // 如果加载失败，图片资源id
	param.setDefaultLoadBG(com.zq.common.R.color.white);
	param.setImgUrl(imgUrl);
	param.setRootUrl(ZQConfig.SERVICE_URL);
	return param;
    }

    public static NetImageParam GetHeadImageParam(String imgUrl) {
	// 通用的图片参数
	NetImageParam param = new NetImageParam();
	param.setDefaultImg(R.drawable.icon_morentouxiang2x); // 如果加载失败，图片资源id
	param.setDefaultLoadBG(com.zq.common.R.color.white);
	param.setImgUrl(imgUrl);
	param.setRootUrl(ZQConfig.SERVICE_URL);
	return param;
    }

    /**
     * headImg is used directly as the drawable resource id shown when loading fails.
     */
    public static NetImageParam GetHeadImageParam(String imgUrl,
						  int headImg) {
	// 通用的图片参数
	NetImageParam param = new NetImageParam();
	param.setDefaultImg(headImg); // 如果加载失败，图片资源id
	param.setDefaultLoadBG(com.zq.common.R.color.white);
	param.setImgUrl(imgUrl);
	param.setRootUrl(ZQConfig.SERVICE_URL);
	return param;
    }

    public static SuperWebParam GetWebParam() {
	SuperWebParam param = new SuperWebParam();
	param.setRootUrl(ZQConfig.SERVICE_URL);
	// Every web view built from this object gets the same fixed user agent text, including its
	// leading space.
	param.setUserAgent(" education");
	return param;
    }
}
