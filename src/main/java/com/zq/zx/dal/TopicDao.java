/*
 * Fetches topic data from the remote topic service: a paged topic list, one topic's detail for a
 * given user ID, and a topic's paged comments. Each method sends its arguments as a map to one
 * named operation and parses the JSON reply with fastjson, returning null for an empty or
 * anyType{} reply.
 */
package com.zq.zx.dal;

import com.alibaba.fastjson.JSON;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.TopicCommentResult;
import com.zq.zx.entity.TopicDetailResult;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.interfaces.TopicInterface;

import java.util.HashMap;

/**
 * Description 话题相关
 */
public class TopicDao implements TopicInterface {

	/**
	 * Description 话题评论列表
	 */
	@Override
	public TopicCommentResult GetTopicCommentList(int id, int pageIndex, int pageSize) {
		TopicCommentResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// id selects the topic whose comments are paged, and pageIndex and pageSize pass through
		// without checks.
		maps.put("id", id);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetTopicCommentList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.TOPIC_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取话题评论列表数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, TopicCommentResult.class);
		}
		return model;
	}

	/**
	 * Description 话题详情
	 * 
	 * @param id
	 *            话题ID
	 * @param uid
	 *            用户ID
	 */
	@Override
	public TopicDetailResult GetTopicDetail(int id, int uid) {
		TopicDetailResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		// Both IDs are sent, and the reply is parsed the same way whatever uid is passed.
		maps.put("uid", uid);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetTopicDetail",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.TOPIC_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取话题详细=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, TopicDetailResult.class);
		}
		return model;
	}

	/**
	 * Description 话题列表
	 */
	@Override
	public TopicListResult GetTopicList(int pageIndex, int pageSize) {
		// No topic filter is sent; only the paging values go into the map.
		TopicListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetTopicList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.TOPIC_SERVICE, maps);
		// A malformed body makes fastjson throw rather than return null, so only an empty or
		// anyType{} reply gives null here.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取话题列表数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, TopicListResult.class);
		}
		return model;
	}
}
