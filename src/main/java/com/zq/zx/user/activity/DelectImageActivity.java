/*
 * Decodes the Base64 text handed over by the caller into a bitmap and sizes it to three quarters
 * of the screen width. It hides the title and turns the confirm text in the title bar into a
 * delete button. The delete button opens a confirm dialog, and the back button closes the screen
 * without setting a result.
 */
package com.zq.zx.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.update.IAlertDialogResult;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;

import org.kobjects.base64.Base64;

/**
 * Shows an image passed in as a Base64 string under the "bitmap" extra and lets the user confirm
 * its removal; the caller learns of a confirmed delete through ZQConfig.RESULT_CODE.
 */
public class DelectImageActivity extends BaseActivity<Object, Object> implements
		View.OnClickListener {

	ImageView imageView;
	TextView layout_tv_ok;
	TextView layout_tv_title;
	/**
	 * Raw Base64 text from the "bitmap" extra; it stays null when the activity has no intent.
	 */
	String stringBitmap;
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delect_image_layout);
		initView();
	}

	void initView() {
		if (getIntent() != null) {
			stringBitmap = getIntent().getStringExtra("bitmap");
		}
		imageView = (ImageView) findViewById(R.id.my_img);
		// stringtoBitmap returns null on any decode failure, so unreadable text leaves the view
		// empty and the screen still opens.
		imageView.setImageBitmap(stringtoBitmap(stringBitmap));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer arithmetic runs before the rounding: a 1080-pixel-wide screen gives 1080 * 3 / 4
		// = 810, and 1081 also gives 810 because the division truncates.
		imageView.getLayoutParams().height = Math.round(dm.widthPixels * 3 / 4);
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		// The title view comes from the common library's ids and is hidden here.
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_title.setVisibility(View.GONE);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		layout_tv_ok.setText("删除");
		layout_tv_ok.setOnClickListener(this);
		layout_tv_ok.setVisibility(View.VISIBLE);
	}

	/**
	 * Decodes the Base64 text to bytes and then to a Bitmap; any exception is printed and null is
	 * returned.
	 */
	public Bitmap stringtoBitmap(String string) {
		// 将字符串转换成Bitmap类型
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// No setResult call comes before this, unlike the confirmed delete.
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			doDelete();
			break;
		default:
			break;
		}
	}

	private void doDelete() {
		ZQDialogUtil.ShowDialog(this, "是否要删除图片？",
				getString(R.string.str_ok), getString(R.string.str_cancel),
				new IAlertDialogResult() {
					@Override
					public void ResultOK() {
						// RESULT_CODE is the signal the calling screen checks for a confirmed delete;
						// cancel leaves no result set.
						setResult(ZQConfig.RESULT_CODE);
						application.finishActivity(DelectImageActivity.this);
					}

					@Override
					public void ResultCancel() {

					}
				});
	}
}
