/*
 * Opens activities for the caller. Every launch uses startActivityForResult with
 * ZQConfig.REQUEST_CODE, so results return to the caller's onActivityResult. Extras are passed
 * under the names className, id, title and type. Only ShowActivityForResult also applies a custom
 * transition.
 */
package com.zq.zx.util;

import android.app.Activity;
import android.content.Intent;

import com.zq.common.R;
import com.zq.zx.configs.ZQConfig;

/**
 * <p>
 * Title: IntentUtil
 * </p>
 * <p>
 * Description:Intent跳转工具类
 * </p>
 */
public class IntentUtil {

	public static void ShowActivityForResult(Activity context,
			Class<?> activityClass) {
		Intent intent = new Intent(context, activityClass);
		// Passes the launching activity's simple class name so that the opened screen can tell
		// where it came from.
		intent.putExtra("className", context.getClass().getSimpleName());
		context.startActivityForResult(intent, ZQConfig.REQUEST_CODE);
		// overridePendingTransition affects only the transition just started, so it must come
		// right after the launch.
		IntentUtil.LeftIn(context);
	}

	public static void ShowActivity(Activity context, Class<?> activityClass) {
		Intent intent = new Intent(context, activityClass);
		// This also launches for a result with the shared request code, even without any extras.
		context.startActivityForResult(intent, ZQConfig.REQUEST_CODE);
	}

	public static void ShowActivityWithParam(Activity context,
			Class<?> activityClass, int id) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("id", id);
		context.startActivityForResult(intent, ZQConfig.REQUEST_CODE);
	}

	/**
	 * 显示Activity
	 * 
	 * @param context
	 *            Activity
	 * @param activityClass
	 *            Class<?>
	 * @param id
	 *            intent id 参数
	 * @param title
	 *            intent title 参数
	 */
	public static void ShowActivityWithParams(Activity context,
			Class<?> activityClass, int id, String title) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivityForResult(intent, ZQConfig.REQUEST_CODE);
	}

	public static void ShowActivityWithParams(Activity context,
			Class<?> activityClass, String type, String title) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		context.startActivityForResult(intent, ZQConfig.REQUEST_CODE);
	}

	/**
	 * 页面向左移动
	 */
	public static void LeftIn(Activity context) {
		context.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	/**
	 * 页面向右移动
	 */
	public static void RightOut(Activity context) {
		context.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);
	}
}
