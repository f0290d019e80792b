/*
 * Reads proposal and advice data from the remote proposal service: advice categories, paged advice
 * and clue lists, committee or group member lists, and advice or clue detail by ID. Every method
 * follows one pattern. It puts its arguments into a fresh map, calls one named operation on the
 * shared namespace and proposal service URL, and parses the JSON reply with fastjson into its own
 * result type. The methods share no state, so they can be called in any order, and each returns
 * null when the reply is empty or anyType{}.
 */
package com.zq.zx.dal;

import com.alibaba.fastjson.JSON;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AdviceCategoryListResult;
import com.zq.zx.entity.AdviceDetailResult;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ClueDetailResult;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.CommissionerListResult;
import com.zq.zx.entity.GroupResult;
import com.zq.zx.interfaces.ProposalInterface;

import java.util.HashMap;

/**
 * Description 提案建议相关
 */
public class ProposalDao implements ProposalInterface {

	/**
	 * Description 建议类别列表
	 */
	@Override
	public AdviceCategoryListResult GetAdviceCategoryList() {
		// No parameters are sent here; the map stays empty but is still passed to the call.
		AdviceCategoryListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetAdviceCategoryList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取提案建议类别数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, AdviceCategoryListResult.class);
		}
		return model;
	}

	/**
	 * Description 建议列表
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页大小
	 */
	@Override
	public AdviceListResult GetAdviceList(int pageIndex, int pageSize) {
		AdviceListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Paging values pass through untouched, and no check stops a zero or negative page index
		// from being sent.
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetAdviceList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取提案建议数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, AdviceListResult.class);
		}
		return model;
	}

	/**
	 * Description 专门委员会列表
	 */
	@Override
	public CommissionerListResult GetCommissionerList(int pageIndex, int pageSize) {
		CommissionerListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The group ID is fixed at 1, so this method always asks for group 1. GetGroupList sends
		// the same operation with a gid the caller chooses.
		maps.put("gid", 1);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetCommissionerList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		// fastjson maps the JSON fields onto CommissionerListResult, and a malformed body throws
		// instead of returning null.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("GetCommissionerList =" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, CommissionerListResult.class);
		}
		return model;
	}

	/**
	 * Reuses the remote GetCommissionerList operation with the caller's gid and parses the reply
	 * as GroupResult instead of CommissionerListResult. For example, GetGroupList(1, p, s) sends
	 * exactly the same request as GetCommissionerList(p, s).
	 */
	@Override
	public GroupResult GetGroupList(int gid, int pageIndex, int pageSize) {
		GroupResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("gid", gid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetCommissionerList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("GetCommissionerList =" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, GroupResult.class);
		}
		return model;
	}

	/**
	 * Description 线索列表
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页大小
	 */
	@Override
	public ClueListResult GetClueList(int pageIndex, int pageSize) {
		ClueListResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// pageIndex and pageSize are the only parameters, so the clue list takes no filter.
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetClueList",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("获取提案线索数据=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, ClueListResult.class);
		}
		return model;
	}

	/**
	 * Description 获取提案详情
	 */
	@Override
	public AdviceDetailResult GetAdviceDetail(int id) {
		AdviceDetailResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The ID is sent as given. Only an empty or anyType{} reply turns into null, and any other
		// reply is parsed as AdviceDetailResult.
		maps.put("id", id);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetAdviceDetail",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("GetAdviceDetail=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, AdviceDetailResult.class);
		}
		return model;
	}

	/**
	 * Description 获取线索详情
	 */
	@Override
	public ClueDetailResult GetClueDetail(int id) {
		// This mirrors GetAdviceDetail but calls the GetClueDetail operation and parses the reply
		// into ClueDetailResult.
		ClueDetailResult model = null;
		// 为执行xml传递参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		// 处理返回
		String result = MobileNetService.getInstance().GetWebService("GetClueDetail",
				ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.PROPOSAL_SERVICE, maps);
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("GetAdviceDetail=" + result);
			// 转换成自定义的实体对象
			model = JSON.parseObject(result, ClueDetailResult.class);
		}
		return model;
	}
}
