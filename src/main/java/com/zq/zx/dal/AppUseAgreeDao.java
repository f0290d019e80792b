/*
 * Fetches the newest app-use agreement record for one app ID. It calls the remote
 * GetTopModelFromAppID operation on the agreement service and maps the JSON reply to an
 * AgreeTopModelFromAppIDResult with Gson, returning null when no usable reply arrives.
 */
package com.zq.zx.dal;

import com.google.gson.Gson;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AgreeTopModelFromAppIDResult;
import com.zq.zx.interfaces.AppUseAgreeInterface;

import java.util.HashMap;

public class AppUseAgreeDao implements AppUseAgreeInterface {
	@Override
	public AgreeTopModelFromAppIDResult GetTopModelFromAppID(int appID) {
		Gson gson = new Gson();
		AgreeTopModelFromAppIDResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("appID", appID);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetTopModelFromAppID",
				"http://app.example/", ZQConfig.APP_URL + ZQConfig.AGREE_SERVICE, maps);
		// An empty reply, or the literal anyType{}, skips parsing, so callers must be ready for a
		// null result.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("根据参数查询【APP使用协议】表的最新一条数据" + result);
			model = gson.fromJson(result, AgreeTopModelFromAppIDResult.class);
		}
		return model;
	}

}
