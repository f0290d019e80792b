// Stand-in for the maker's com.zq.controls.CircleImageView (outside library, not in the repository).
package com.zq.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形图片：图片裁成圆形显示，可按 NetImageParam 加载网络图片
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加载网络图片：相对地址前加 rootUrl，加载中显示 defaultLoadBG，地址为空或失败显示 defaultImg
	 */
	public void setImageUrl(NetImageParam param) {
		String url = param.getImgUrl();
		if (url == null || url.length() == 0 || !ImageLoader.getInstance().isInited()) {
			setImageResource(param.getDefaultImg());
			return;
		}
		String root = param.getRootUrl();
		if (!url.contains("://") && root != null && root.length() > 0) {
			url = root.endsWith("/") && url.startsWith("/") ? root + url.substring(1)
					: (root.endsWith("/") || url.startsWith("/") ? root + url : root + "/" + url);
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(param.getDefaultLoadBG())
				.showImageForEmptyUri(param.getDefaultImg())
				.showImageOnFail(param.getDefaultImg())
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 以较短边为直径裁成圆形
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
