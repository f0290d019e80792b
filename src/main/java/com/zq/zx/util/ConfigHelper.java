/*
 * Stores and reads string values in SharedPreferences, where each key names both the preferences
 * file and the single entry inside it. Values are passed through BTS.encodeBTS on write and
 * BTS.decodeBTS on read. SetHistoryInfo and SetUserInfo build JSON text from objects.
 * GetHistoryInfo and GetUser decode stored text and parse it with fastjson, returning null when it
 * is absent or cannot be parsed.
 */
package com.zq.zx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zq.common.encode.BTS;
import com.zq.zx.bean.HistoryInfo;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * <p>
 * Title: ConfigHelper
 * </p>
 * <p>
 * Description:配置帮助类
 * </p>
 */
public class ConfigHelper {

	/**
	 * Builds the JSON by hand; each value is written by fastjson, so quotes are escaped and a null
	 * stays null.
	 */
	public static String SetHistoryInfo(HistoryInfo historyInfo) {

		// LinkedHashMap keeps insertion order, so the output is always {"id":...,"history":...}.
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", historyInfo.getId());
		map.put("history", historyInfo.getHistory());

		StringBuilder sb = new StringBuilder();
		Iterator<String> it = map.keySet().iterator();
		String key = "";
		while (it.hasNext()) {
			key = it.next();
			sb.append("\"" + key + "\":" + JSON.toJSONString(map.get(key)) + ",");
		}
		String json = sb.toString();
		// This drops the trailing comma. The map always holds entries, so the text is never empty
		// here.
		return "{" + json.substring(0, json.length() - 1) + "}";
	}

	public static HistoryInfo GetHistoryInfo(Context context, String key) {
		// The same key serves as the preferences file name and as the entry name.
		SharedPreferences config = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		String value = config.getString(key, null);

		HistoryInfo info = null;
		if (value != null && value != "") {
			System.out.println("GetHistoryInfo 原始数据 "
					+ BTS.decodeBTS(value));
			try {
				// Any parse exception leaves info null rather than reaching the caller.
				info = JSON.parseObject(BTS.decodeBTS(value),
						HistoryInfo.class);

				System.out.println(info == null ? "GetHistoryInfo info == null"
						: "GetHistoryInfo info != null");
			} catch (Exception e) {
				e.printStackTrace();
				info = null;
				System.out.println("GetHistoryInfo catch");
			}
		}
		return info;
	}

	/**
	 * 设置SharePreferences值
	 * 
	 * @param Key
	 *            SharePreferences key
	 * @param Value
	 *            SharePreferences Value
	 * @param Type
	 *            SharePreferences 类型
	 * @param context
	 */
	public static void SetSharePReferencesValue(String Key, String Value,
			int Type, Context context) {
		System.out.println("SetSharePReferencesValue key= " + Key);
		// Type is used as the file mode, and Key names both the file and the entry.
		SharedPreferences config = context.getSharedPreferences(Key, Type);

		SharedPreferences.Editor editor = config.edit();// 编辑
		// The value is stored encoded, and GetValueBySharePreference decodes it. commit writes
		// synchronously before returning.
		editor.putString(Key, BTS.encodeBTS(Value));
		editor.commit();

		System.out.println("写入配置文件完成！");
	}

	/**
	 * 判断SharePreferences值是否存在
	 * 
	 * @param key
	 *            SharePreferences key
	 * @param type
	 *            SharePreferences 类型
	 * @param context
	 * @return true 存在 false 不存在
	 */
	public static boolean SharePreferencesExists(String key, int type,
			Context context) {
		SharedPreferences config = context.getSharedPreferences(key, type);
		String value = config.getString(key, null);
		System.out.println("key值为：" + value);
		// Only presence is checked, so any stored value counts, whatever it decodes to.
		return value != null;
	}

	/**
	 * 获取SharePreference 中文返回值
	 * 
	 * @param Key
	 *            SharePreferences key
	 * @param Type
	 *            SharePreferences 类型
	 * @param context
	 * @return SharePreference中读取出来的值
	 */
	public static String GetValueBySharePreference(String Key, int Type,
			Context context) {
		SharedPreferences config = context.getSharedPreferences(Key, Type);
		String value = config.getString(Key, null);
		if (value != null && value != "") {
			// Returns the decoded text, or null when nothing is stored under Key.
			return BTS.decodeBTS(value);
		} else {
			return null;
		}
	}

	/**
	 * 清空历史记录
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            清除的key
	 */
	public static void CleanHistory(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only the entry is removed, and the preferences file itself stays.
		editor.remove(key);
		editor.commit();
	}

	/**
	 * <p>
	 * Title: SetUserInfo
	 * </p>
	 * <p>
	 * Description:存入 用户信息
	 * </p>
	 * 
	 * @param user
	 * @return
	 */
	public static String SetUserInfo(User user) {

		// Writes fifteen fields in a fixed order. The key names match User's properties, so
		// GetUser's fastjson parse can fill them back in.
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", user.getId());
		map.put("dtoname", user.getDtoname());
		map.put("nickname", user.getNickname());
		map.put("truename", user.getTruename());
		map.put("phone", user.getPhone());
		map.put("email", user.getEmail());
		map.put("headimg", user.getHeadimg());
		map.put("createtime", user.getCreatetime());
		map.put("usercode", user.getUsercode());
		map.put("userrole", user.getUserrole());
		map.put("rolename", user.getRolename());
		map.put("groupname", user.getGroupname());
		map.put("token", user.getToken());
		map.put("ucode", user.getUcode());
		map.put("username", user.getUsername());

		StringBuilder sb = new StringBuilder();
		Iterator<String> it = map.keySet().iterator();
		String key = "";
		while (it.hasNext()) {
			key = it.next();
			sb.append("\"" + key + "\":" + JSON.toJSONString(map.get(key)) + ",");
		}
		String json = sb.toString();
		return "{" + json.substring(0, json.length() - 1) + "}";
	}

	public static User GetUser(Context context) {

		// Reads under ZQConfig.LOGIN_KEY, the key DoLogout clears, so isLogin depends on this
		// entry.
		SharedPreferences config = context.getSharedPreferences(
				ZQConfig.LOGIN_KEY, Context.MODE_PRIVATE);
		String value = config.getString(ZQConfig.LOGIN_KEY, null);

		User user = null;
		if (value != null && value != "") {
			try {
				user = JSON.parseObject(BTS.decodeBTS(value),
						User.class);

				System.out.println(user == null ? "GetUser info == null"
						: "GetUser info != null");
			} catch (Exception e) {
				e.printStackTrace();
				user = null;
				System.out.println("GetUser catch");
			}
		}
		return user;
	}
}
