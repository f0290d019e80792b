/*
 * Asks the remote version service, through its GetTopModelFromAppID operation, for the latest
 * version record of one app ID and maps the JSON reply to a TopModelFromAppIDResult with Gson.
 */
package com.zq.zx.dal;

import com.google.gson.Gson;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.TopModelFromAppIDResult;
import com.zq.zx.interfaces.AppVersionInterface;

import java.util.HashMap;

public class AppVersionDao implements AppVersionInterface {
	@Override
	public TopModelFromAppIDResult GetTopModelFromAppID(int appID) {
		Gson gson = new Gson();
		TopModelFromAppIDResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("appID", appID);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetTopModelFromAppID",
				"http://app.example/", ZQConfig.APP_URL + ZQConfig.APPVERSION_SERVICE, maps);
		// Only a non-empty reply other than anyType{} is parsed, and otherwise null is returned. A
		// malformed JSON body makes Gson throw instead.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("根据AppID查询最新的版本" + result);
			model = gson.fromJson(result, TopModelFromAppIDResult.class);
		}
		return model;
	}

}
