package com.zq.zx.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zq.zx.bean.User;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.util.ConfigHelper;

/**
 * 登录信息: the stored login that ConfigHelper writes under ZQConfig.LOGIN_KEY.
 */
public class InfoConfig {

	/**
	 * 获取登录用户，未登录返回 null
	 */
	public static User GetUserInfo(Context context) {
		// The stored value is JSON text, and fastjson maps its keys onto the fields bean.User
		// inherits.
		return JSON.parseObject(ConfigHelper.GetValueBySharePreference(ZQConfig.LOGIN_KEY, Context.MODE_PRIVATE,
				context), User.class);
	}

	/**
	 * 清除登录信息
	 */
	public static void ClearInfo(Context context, String key) {
		ConfigHelper.CleanHistory(context, key);
	}
}
