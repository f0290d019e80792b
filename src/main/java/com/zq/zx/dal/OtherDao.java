package com.zq.zx.dal;

import com.alibaba.fastjson.JSON;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.entity.CppLeaderDetailResult;
import com.zq.zx.entity.CppLeaderListResult;
import com.zq.zx.entity.FocusImgListResult;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.SearchResult;
import com.zq.zx.interfaces.OtherInterface;

import java.util.HashMap;

/**
 * Description 其它相关数据
 */
public class OtherDao implements OtherInterface {
	/**
	 * Takes no parameters and sends an empty parameter map. Returns null on an empty or
	 * "anyType{}" reply.
	 */
	@Override
	public FocusImgListResult GetFocusImgList() {
		FocusImgListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetFocusImgList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		// The same empty and "anyType{}" guard is used by every method in this class. If one is
		// changed, the others should match.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取焦点轮播图数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, FocusImgListResult.class);
		}
		return model;
	}

	/**
	 * Description 获取政协领导详细信息
	 */
	@Override
	public CppLeaderDetailResult GetCppLeaderDetail(int id) {
		// Returns null when the service gives no data for this id.
		CppLeaderDetailResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetCppLeaderDetail",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("领导详情=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, CppLeaderDetailResult.class);
		}
		return model;
	}

	/**
	 * Description 获取政协领导列表
	 */
	@Override
	public CppLeaderListResult GetCppLeaderList() {
		// Sends an empty parameter map and returns null if the service returns nothing.
		CppLeaderListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetCppLeaderList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取政协领导列表数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, CppLeaderListResult.class);
		}
		return model;
	}

	/**
	 * Description 运行采集任务保持数据同步,独占线程方式执行
	 */
	@Override
	public HttpTaskResult GetHttpTask() {
		// Sends an empty map and calls the service synchronously on the calling thread, so it
		// blocks that thread until the reply arrives.
		HttpTaskResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetHttpTask",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("运行采集任务保持数据同步,独占线程方式执行=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, HttpTaskResult.class);
		}
		return model;
	}

	/**
	 * Description 获取搜索文章数据列表
	 * 
	 * @param title
	 *            标题
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            分页
	 */
	public ArticleListResult GetSearchArticleList(String title, int pageIndex, int pageSize) {
		// Calls GetSearchList with type fixed at 1, the article search. The reply is parsed as an
		// article list.
		ArticleListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Type 1 is hard-coded here. Callers cannot pick another type through this method.
		maps.put("type", 1);
		maps.put("title", title);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetSearchList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取搜索文章数据列表=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, ArticleListResult.class);
		}
		return model;
	}

	/**
	 * Description 获取搜索建议数据列表
	 * 
	 * @param title
	 *            标题
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            分页
	 */
	public AdviceListResult GetSearchAdviceList(String title, int pageIndex, int pageSize) {
		// Uses the same remote call as GetSearchArticleList with type 2, the advice search, and
		// parses the reply as AdviceListResult.
		AdviceListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Type is fixed at 2 (1 articles, 2 advice, 3 clues).
		maps.put("type", 2);
		maps.put("title", title);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetSearchList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取搜索建议数据列表=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, AdviceListResult.class);
		}
		return model;
	}

	/**
	 * Description 获取搜索数据列表
	 * 
	 * @param type
	 *            类型
	 */
	@Override
	public SearchResult GetSearchList(int type, String title, int pageIndex, int pageSize) {
		// This general form passes the caller's type through unchanged. The two methods above are
		// this call with type 1 or 2 and a narrower result class.
		SearchResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("type", type);
		maps.put("title", title);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetSearchList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.OTHER_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取搜索建议数据列表=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, SearchResult.class);
		}
		return model;
	}
}
