/*
 * Loads article data from the remote article service: one method pages through a column's article
 * list, and the other fetches a single article by ID. Both build a fresh parameter map, call the
 * named operation under the shared namespace and article service URL, and parse the JSON reply
 * with fastjson into a result object. Each returns null when nothing usable came back.
 */
package com.zq.zx.dal;

import com.alibaba.fastjson.JSON;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.ArticleDetailResult;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.interfaces.ArticleInterface;

import java.util.HashMap;

/**
 * Description 文章相关
 */
public class ArticleDao implements ArticleInterface {
	/**
	 * Description 文章列表
	 * 
	 * @param cid
	 *            栏目ID
	 * @param pageIndex
	 *            分页页码
	 * @param pageSize
	 *            分页大小
	 */
	@Override
	public ArticleListResult GetArticleList(int cid, int pageIndex, int pageSize) {
		ArticleListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// pageIndex and pageSize go through unchanged, with no range check here, so a zero or
		// negative page is simply sent on.
		maps.put("cid", cid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetArticleList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.ARTICLE_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取文章列表数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, ArticleListResult.class);
		}
		return model;
	}

	/**
	 * Description 文章详情
	 * 
	 * @param id
	 *            文章ID
	 */
	@Override
	public ArticleDetailResult GetArticleDetail(int id) {
		ArticleDetailResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetArticleDetail",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.ARTICLE_SERVICE, maps);
		// This uses the same guard as the list call: an empty reply or anyType{} yields null
		// rather than an empty ArticleDetailResult.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取文章详情=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, ArticleDetailResult.class);
		}
		return model;
	}
}
