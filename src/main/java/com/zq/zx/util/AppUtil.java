/*
 * Collects app-wide helpers. They cover a two-press exit check whose flag a delayed handler
 * message clears, login state read from the user stored by ConfigHelper, a login prompt, a text
 * share chooser, and pulling a number out of a tencent message link. They also turn the
 * UrlFilter.xml asset into UrlFilterInfo entries and query network and package state. Only ExitApp
 * and ForceExit use instance state, so they must be called through Instance().
 */
package com.zq.zx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.CommonUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.tool.DataCleanManager;
import com.zq.common.update.IAlertDialogResult;
import com.zq.common.update.MyAlertDialog;
import com.zq.swatozx.R;
import com.zq.zx.bean.UrlFilterInfo;
import com.zq.zx.config.InfoConfig;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.enums.UrlFilterEnum;
import com.zq.zx.usercenter.LoginWoShareActivity;
import com.zqeasy.woshare.utils.File;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * Title: AppUtil
 * </p>
 * <p>
 * Description:通用工具类
 * </p>
 */
public class AppUtil {
	static MyAlertDialog myAlertDialog;

	/**
	 * This single instance is created when the class loads, and it owns isExit and mHandler, so
	 * the exit check only holds across calls made on it.
	 */
	private static AppUtil appUtil = new AppUtil();

	public static AppUtil Instance() {
		return appUtil;
	}

	boolean isExit = false;

	/**
	 * The no-argument Handler uses the looper of the thread that creates it, which is whichever
	 * thread first loads this class.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 comes from ExitApp two seconds after a first press, and it closes the
			// window for a second press.
			switch (msg.what) {
			case 0:
				isExit = false;
				break;
			}
		}
	};

	// **** 程序退出方法 **** //
	public void ExitApp(Context context, String appName) {
		// A first press sets the flag, shows the toast and schedules the reset. A second press
		// within 2000 ms finds the flag still true and runs ForceExit. A press after the reset
		// starts over.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(context, "再按一次退出" + appName, Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ForceExit(context);
		}
	}

	public void ForceExit(Context context) {
		DataCleanManager.cleanInternalCache(context);
		DataCleanManager.cleanFiles(context);
		CommonUtil.clearMemory();
	}

	/**
	 * <p>
	 * Title: DoLogout
	 * </p>
	 * <p>
	 * Description:退出登录
	 * </p>
	 * 
	 * @param context
	 * @param isShowLoginView
	 *            是否显示登录界面
	 */
	public static void DoLogout(Context context, boolean isShowLoginView) {
		// Clears the config stored under ZQConfig.LOGIN_KEY, which is the same key GetUser reads.
		InfoConfig.ClearInfo(context, ZQConfig.LOGIN_KEY);
	}

	public static boolean isLogin(Context context) {
		User user = ConfigHelper.GetUser(context);
		// The user counts as logged in only when the stored user parses and has a non-empty id. A
		// missing or unparsable entry gives a null user and so false.
		return user != null && StringUtils.isNotEmpty(user.getId());
	}

	/**
	 * 特定页面请求
	 * 
	 * @param context
	 */
	public static void login(final Context context) {
		// The context must be an Activity, or the cast throws ClassCastException. OK opens the
		// login screen for a result, and Cancel does nothing.
		ZQDialogUtil.ShowDialog((Activity) context, "请先登录",
				context.getString(R.string.str_ok),
				context.getString(R.string.str_cancel),
				new IAlertDialogResult() {

					@Override
					public void ResultOK() {
						IntentUtil.ShowActivityForResult((Activity) context,
								LoginWoShareActivity.class);
					}

					@Override
					public void ResultCancel() {
					}
				});

	}

	public static void ShareSDK(Context context, String title, String smsContent) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, smsContent);
		Intent chooser = Intent.createChooser(intent, title);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// Android refuses the launch.
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/*
	 * 获取QQ号码
	 * @param url String
	 */
	public static String getQQNumber(String url) {
		System.out.println("getQQNumber==" + url);
		String qqNumber = null;
		String urlStr = "^tencent://message/\\?uin=([0-9]+)&Site=qq&Menu=yes$";
		Pattern p = Pattern.compile(urlStr);
		Matcher m = p.matcher(url);
		if (m.find()) {
			qqNumber = m.group(1);
			System.out.println("flag==" + qqNumber);
		}
		return qqNumber;
	}

	// 获取Urlfilter配置信息
	public static List<UrlFilterInfo> getUrlFilter(Context context) {
		List<UrlFilterInfo> urlFilterList = new ArrayList<UrlFilterInfo>();

		List<Map<String, String>> map = null;
		try {
			// Any failure, whether reading the asset or parsing the XML, returns null instead of
			// an empty list.
			map = getXmlListValue(
					File.getFromAssetsFoString(context, "UrlFilter.xml"),
					"DevInfor", "UrlFilter");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// A file with no matching items also yields null, so callers see null both for failure and
		// for no entries.
		if (map != null && map.size() != 0) {
			for (int j = 0; j < map.size(); j++) {
				Map<String, String> tmpMap = map.get(j);
				UrlFilterInfo urlFilterInfo = new UrlFilterInfo();
				urlFilterInfo.Url = tmpMap.get("Url");
				// Type is read through SafeInt, with UrlFilterEnum.Other's value as the fallback.
				urlFilterInfo.Type = StringUtils.SafeInt(tmpMap.get("Type"),
						UrlFilterEnum.Other.GetEnumValue());
				Log.i("getUrlFilter", "url=" + urlFilterInfo.Url + ";type="
						+ urlFilterInfo.Type);

				urlFilterList.add(urlFilterInfo);
			}
		} else {
			urlFilterList = null;
		}
		return urlFilterList;
	}

	/**
	 * 解析String 类型
	 * 
	 * @param value
	 * @param docParentName
	 * @param itemParentName
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static List<Map<String, String>> getXmlListValue(String value,
			String docParentName, String itemParentName)
			throws XmlPullParserException, IOException {
		// Each start tag named itemParentName becomes one map of its attribute names to values,
		// added in document order. Text, end tags and other elements are skipped. For example,
		// <DevInfor><UrlFilter Url="a" Type="1"/></DevInfor> gives [{Url=a, Type=1}].
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(value));
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// The two skip branches advance the parser themselves and continue, so the shared
				// next() below runs only after an item tag. Each event therefore advances the
				// parser exactly once, which keeps the loop moving.
				if (parser.getName().equals(docParentName)) {
					// 跳过根节点
					eventType = parser.next();
					continue;
				} else if (parser.getName().equals(itemParentName)) {
					map = new HashMap<String, String>();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						String attributeName = parser.getAttributeName(i);
						String attributeValue = parser.getAttributeValue(i);
						map.put(attributeName, attributeValue);
					}
					list.add(map);
				} else {
					eventType = parser.next();
					continue;
				}
				eventType = parser.next();
				break;
			default:
				eventType = parser.next();
				break;
			}
		}
		return list;
	}

	/**
	 * 网络连接状态检擦
	 * 
	 * @param context
	 * @return false 表示 网络连接错误 true 表示 网络连接没有错误
	 */
	public static boolean CheckNetworkState(Context context) {
		boolean flag = false;
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so both the null check and
		// isConnected are needed for true.
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取包的版本号
	 * 
	 * @param context
	 *            Context
	 * @return int
	 */
	public static int getPackageCode(Context context) {
		// Returns 1 when the lookup fails, because the exception is swallowed.
		int code = 1;
		try {
			PackageManager pm = context.getPackageManager();
			code = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return code;
	}

	/**
	 * 服务器的版本是否不比本机新：版本号第一个 "." 前的部分与本机版本号比较，"3.0" 为 3，"2.1" 为 2；
	 * 相等时后面有不为 0 的部分（如 "2.1" 对 2）算新版本；取不到数字按 0 算。
	 */
	public static boolean IsLastVersion(String version, int versionCode) {
		// The version is split on a literal dot, so "3.0" gives "3". An empty version gives a
		// single empty part and so 0. A null version throws.
		int serverCode = StringUtils.SafeInt(version.split("\\.")[0], 0);
		// When the major numbers are equal, only a tail made of dot-and-zeros counts as not newer.
		// For example, "2.0.00" against 2 gives true, while "2.01" against 2 gives false.
		return serverCode < versionCode || serverCode == versionCode && version.matches("[^.]*(\\.0+)*");
	}

	/**
	 * 获取包名
	 * 
	 * @param context
	 *            Context
	 * @return String
	 */
	public static String getPackageName(Context context) {
		// Returns an empty string if the lookup fails.
		String packageName = "";
		try {
			PackageManager pm = context.getPackageManager();
			packageName = pm.getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
		}
		return packageName;
	}

	/**
	 * 检查某包名应用是否已经安装
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return
	 */
	public static boolean checkAPP(Context context, String packageName) {
		// A null or empty name returns false before the package manager is asked.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data.
			// Only NameNotFoundException maps to false, and other exceptions propagate.
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			System.out.println("安装的包名=" + info.packageName);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
