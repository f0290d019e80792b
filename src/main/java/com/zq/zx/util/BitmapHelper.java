/*
 * Image helpers: one passes a crop request on to the shared ImageUtils, and the other re-encodes a
 * bitmap as JPEG at lower and lower quality until it fits a size limit, then decodes the result
 * back into a bitmap.
 */
package com.zq.zx.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zq.common.image.ImageUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理帮助类
 */
public class BitmapHelper {

	/**
	 * 裁剪图片，裁剪后的图片以 "data" 返回给 onActivityResult(requestCode)
	 */
	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		ImageUtils.startPhotoZoom(activity, uri, requestCode);
	}

	/**
	 * 压缩图片到 maxKb 以内
	 */
	public static Bitmap compressBmpFromBmp(Bitmap image, long maxKb) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops from 100 in steps of 10 and the loop stops at 10, so there are at most ten
		// encodings, and the result at quality 10 is returned even if it is still over maxKb. The
		// integer division rounds down, so a 1500-byte output counts as 1 KB.
		while (baos.size() / 1024 > maxKb && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] bytes = baos.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
