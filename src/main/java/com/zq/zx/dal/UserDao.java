/*
 * Sends user-side requests to a remote web service and turns each JSON reply into a typed result
 * object. Every method follows one path: it puts its arguments into a map under fixed parameter
 * names, then passes that map and an operation name to the shared MobileNetService instance at
 * ZQConfig.SERVICE_URL plus ZQConfig.USER_SERVICE. It then logs the reply and parses it with
 * fastjson into HttpTaskResult, a list result, UserResult or UpdateHeadResult. The class keeps no
 * fields, so its calls do not depend on each other or on call order. A reply that is empty or
 * equals "anyType{}" yields null instead of an object.
 */
package com.zq.zx.dal;

import com.alibaba.fastjson.JSON;
import com.zq.common.other.StringUtils;
import com.zq.common.service.MobileNetService;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.entity.UpdateHeadResult;
import com.zq.zx.entity.UserResult;
import com.zq.zx.interfaces.UserInterface;

import java.util.HashMap;

/**
 * Holds no state of its own; the only shared object is the MobileNetService singleton fetched on
 * every call, so any two UserDao instances behave the same.
 */
public class UserDao implements UserInterface {

	@Override
	public HttpTaskResult AddAdvice(int cid, int uid, String title, String content, String bytes) {
		// Each key is sent as a remote parameter name and must match it exactly, and the int
		// arguments are boxed to Integer. A HashMap keeps no insertion order, so the order of the
		// put calls does not set the order in which parameters reach GetWebService.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("cid", cid);
		maps.put("uid", uid);
		maps.put("title", title);
		maps.put("content", content);
		maps.put("bytes", bytes);
		
		// This stays null unless the reply passes the check below, so callers must treat null as
		// "no usable reply" and not as an empty result.
		HttpTaskResult res = null;
		// The first argument is the remote operation name and must match it character for
		// character. The method returns only after GetWebService hands back its string.
		String json = MobileNetService.getInstance().GetWebService("AddAdvice", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		// Parsing is skipped in two cases: a string StringUtils.isEmpty reports as empty, and the
		// literal "anyType{}". The && short-circuits, so equals runs only after isEmpty has
		// returned false. For example, a reply of "anyType{}" makes AddAdvice return null without
		// calling fastjson.
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("提交提案建议="+json);
			// JSON.parseObject maps reply fields onto HttpTaskResult by name. Text that is not
			// valid JSON makes fastjson throw, and nothing here catches it, so the exception
			// reaches the caller.
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult AddClue(int uid, int maid, String title, String content, String bytes, int ifopen) {
		// ifopen is sent as a plain int; this method does not check its value and passes uid and
		// maid through as given.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("maid", maid);
		maps.put("title", title);
		maps.put("content", content);
		maps.put("bytes", bytes);
		maps.put("ifopen", ifopen);
		
		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("AddClue", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("提交提案线索="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult AddTopicComment(int tid, int uid, String content) {
		// Content is sent as given, so an empty comment still reaches the service and only the
		// reply decides the outcome.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("tid", tid);
		maps.put("uid", uid);
		maps.put("content", content);

		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("AddTopicComment", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("提交话题评论="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult AddFeekback(int uid, String fullname, String contact, String content) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("fullname", fullname);
		maps.put("contact", contact);
		maps.put("content", content);

		HttpTaskResult res = null;
		// Keep "AddFeekback" exactly as written; it must equal the remote operation name, and
		// changing its spelling would call a different operation.
		String json = MobileNetService.getInstance().GetWebService("AddFeekback", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("提交意见反馈="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult AddTopic(int uid, String title, String content) {
		// No id is sent here, and that is the only parameter difference from EditTopic.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("title", title);
		maps.put("content", content);

		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("AddTopic", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("提交话题数据="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult EditAdvice(int id, int cid, int uid, String title, String content, String bytes) {
		// Sends the same fields as AddAdvice plus id under its own key; the request and parsing
		// path is otherwise identical.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		maps.put("cid", cid);
		maps.put("uid", uid);
		maps.put("title", title);
		maps.put("content", content);
		maps.put("bytes", bytes);
		
		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("EditAdvice", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("提交话题评论="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult EditClue(int id, int uid, int maid, String title, String content, String bytes, int ifopen) {
		// Carries the same six fields as AddClue plus id, and the reply goes through the same
		// empty and "anyType{}" check before parsing.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		maps.put("uid", uid);
		maps.put("maid", maid);
		maps.put("title", title);
		maps.put("content", content);
		maps.put("bytes", bytes);
		maps.put("ifopen", ifopen);
		
		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("EditClue", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("修改提案线索="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult EditTopic(int id, int uid, String title, String content) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		maps.put("uid", uid);
		maps.put("title", title);
		maps.put("content", content);

		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("EditTopic", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("编辑话题数据="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public AdviceListResult GetAdviceList(int uid, int pageIndex, int pageSize) {
		// For example, GetAdviceList(7, 1, 10) sends {uid=7, pageIndex=1, pageSize=10}. pageIndex
		// and pageSize are forwarded without range checks, so the service decides whether indexing
		// starts at 0 or 1 and what an oversized page returns.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);

		AdviceListResult res = null;
		String json = MobileNetService.getInstance().GetWebService("GetAdviceList", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("获取我的提案建议数据="+json);
			res = JSON.parseObject(json, AdviceListResult.class);
		}
		return res;
	}

	@Override
	public ClueListResult GetClueForMeList(int uid, int pageIndex, int pageSize) {
		// Sends the same three keys as GetClueList and differs from it only in the operation name,
		// so both replies parse into ClueListResult.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);

		ClueListResult res = null;
		String json = MobileNetService.getInstance().GetWebService("GetClueForMeList", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("获取提给我的提案线索数据="+json);
			res = JSON.parseObject(json, ClueListResult.class);
		}
		return res;
	}

	@Override
	public ClueListResult GetClueList(int uid, int pageIndex, int pageSize) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);

		ClueListResult res = null;
		String json = MobileNetService.getInstance().GetWebService("GetClueList", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("获取我发出的提案线索数据="+json);
			res = JSON.parseObject(json, ClueListResult.class);
		}
		return res;
	}

	@Override
	public TopicListResult GetTopicInList(int uid, int pageIndex, int pageSize) {
		// Mirrors GetTopicList key for key and differs only in the operation name; both return
		// TopicListResult or null.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);

		TopicListResult res = null;
		String json = MobileNetService.getInstance().GetWebService("GetTopicInList", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("获取我参与的话题数据="+json);
			res = JSON.parseObject(json, TopicListResult.class);
		}
		return res;
	}

	@Override
	public TopicListResult GetTopicList(int uid, int pageIndex, int pageSize) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);

		TopicListResult res = null;
		String json = MobileNetService.getInstance().GetWebService("GetTopicList", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("获取我发起的话题数据="+json);
			res = JSON.parseObject(json, TopicListResult.class);
		}
		return res;
	}

	@Override
	public UserResult GetUserInfo(String userCode, String sessionId) {
		// This is the only method keyed by strings instead of an int uid; userCode and sessionId
		// go out exactly as passed.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userCode", userCode);
		maps.put("sessionId", sessionId);

		UserResult res = null;
		String json = MobileNetService.getInstance().GetWebService("GetUserInfo", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			// Unlike most methods here, this log line prints only a label, so the reply text is
			// not written to standard output.
			System.out.println("获取用户基本信息");
			res = JSON.parseObject(json, UserResult.class);
		}
		return res;
	}

	@Override
	public UpdateHeadResult UpdateHeadImg(int uid, String bytes) {
		// bytes is sent as one String value, and the reply parses into UpdateHeadResult instead of
		// HttpTaskResult.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("bytes", bytes);

		UpdateHeadResult res = null;
		String json = MobileNetService.getInstance().GetWebService("UpdateHeadImg", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("更新用户头像="+json);
			res = JSON.parseObject(json, UpdateHeadResult.class);
		}
		return res;
	}

	@Override
	public UserResult UpdateNickName(int uid, String strNickName) {
		// The reply is parsed into UserResult, the same type GetUserInfo produces, so both calls
		// share one result shape.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("strNickName", strNickName);

		UserResult res = null;
		String json = MobileNetService.getInstance().GetWebService("UpdateNickName", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("更新用户昵称");
			res = JSON.parseObject(json, UserResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult UpdatePassword(int uid, String strOldPwd, String strNewPwd) {
		// Both the old and the new password go into the map as given. This method does not compare
		// them and leaves every check to the service.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("strOldPwd", strOldPwd);
		maps.put("strNewPwd", strNewPwd);

		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("UpdatePassword", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("更新用户密码="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public HttpTaskResult UpdateReadStatus(int id, int uid) {
		// Only id and uid are sent; any change to read state happens on the service side, and this
		// method reports it only through the parsed HttpTaskResult.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		maps.put("uid", uid);

		HttpTaskResult res = null;
		String json = MobileNetService.getInstance().GetWebService("UpdateReadStatus", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("更新提案线索阅读状态="+json);
			res = JSON.parseObject(json, HttpTaskResult.class);
		}
		return res;
	}

	@Override
	public UserResult UpdateTrueName(int uid, String strTrueName) {
		// Mirrors UpdateNickName with the key strTrueName. A null result means the reply was empty
		// or "anyType{}", not that the update failed on the service.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("uid", uid);
		maps.put("strTrueName", strTrueName);

		UserResult res = null;
		String json = MobileNetService.getInstance().GetWebService("UpdateTrueName", ZQConfig.NAMESPACE, ZQConfig.SERVICE_URL + ZQConfig.USER_SERVICE, maps);
		if (!StringUtils.isEmpty(json) && !json.equals("anyType{}")) {
			System.out.println("更新用户姓名");
			res = JSON.parseObject(json, UserResult.class);
		}
		return res;
	}

}
