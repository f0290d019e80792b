/*
 * Stand-in for the app's web services, which can't be had here: the five .asmx services under
 * ZQConfig.SERVICE_URL + "API/" (Other, Article, Proposal, User, Topic) and the two under ZQConfig.APP_URL
 * (AppVersion, AppUseAgree). A SOAP 1.1 server on 127.0.0.1 over an in-memory store loaded from
 * zxserver/seed.json; it also serves over GET the pictures and the download that its replies name.
 * Run alone: java com.zq.server.ZXServer [port]
 */
package com.zq.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

public class ZXServer {

	private static final String[] ROLES = { "市民", "政协委员", "党派团体", "专门委员会" };

	private final HttpServer server;
	private final JSONObject store;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private String base;

	/** Binds 127.0.0.1:port (0 = a free port) and loads the seed data; start() begins serving. */
	public ZXServer(int port) throws IOException {
		store = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		ZXServer s = new ZXServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.start();
		System.out.println(s.getBaseUrl());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** "http://127.0.0.1:PORT/": the value for both ZQConfig.SERVICE_URL and ZQConfig.APP_URL. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The live store (keys as in seed.json: users, articles, advices, clues, topics, comments, version...). */
	public JSONObject getStore() {
		return store;
	}

	private byte[] resource(String name) throws IOException {
		InputStream in = ZXServer.class.getResourceAsStream("/zxserver/" + name);
		if (in == null) {
			return null;
		}
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		int code = 200;
		String type = "text/xml; charset=utf-8";
		byte[] out;
		try {
			if (ex.getRequestMethod().equals("GET")) {
				out = files.containsKey(name) ? files.get(name) : resource("files/" + name);
				type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.endsWith(".png") ? "image/png" : "image/jpeg";
				if (out == null) {
					code = 404;
					out = new byte[0];
				}
			} else {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0);
				Element call = first(body);
				Map<String, String> p = new HashMap<String, String>();
				for (Element e = first(call); e != null; e = next(e)) {
					p.put(e.getLocalName(), e.getTextContent());
				}
				String method = call.getLocalName();
				String json = JSON.toJSONString(call(name.replace(".asmx", "") + "." + method, p), SerializerFeature.WriteMapNullValue);
				out = envelope("<" + method + "Response xmlns=\"" + escape(call.getNamespaceURI()) + "\"><" + method + "Result>"
						+ escape(json) + "</" + method + "Result></" + method + "Response>");
			}
		} catch (Exception e) {
			code = 500;
			out = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soap:Fault>");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static Element first(Node n) {
		Node c = n.getFirstChild();
		return c == null || c instanceof Element ? (Element) c : next(c);
	}

	private static Element next(Node n) {
		do {
			n = n.getNextSibling();
		} while (n != null && !(n instanceof Element));
		return (Element) n;
	}

	private static byte[] envelope(String inner) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ inner + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// 操作分派：服务名.方法名
	private Object call(String op, Map<String, String> p) {
		String uid = p.get("uid");
		JSONObject u = find("users", uid);
		if (u == null && op.startsWith("User.") && !op.startsWith("User.Get")) {
			return fail("用户不存在");
		}
		switch (op) {
		case "Other.GetFocusImgList":
			return ok(map(list("focus"), x -> row(x, "id", "title", "linkurl").fluentPut("imgurl", url(x.getString("img")))));
		case "Other.GetCppLeaderList": {
			JSONObject d = new JSONObject().fluentPut("title", store.getJSONObject("leaders").getString("title"));
			for (String c : new String[] { "zhuxi", "fuzhuxi", "mishuzhang" }) {
				d.put(c.equals("mishuzhang") ? "mishuzhangelist" : c + "list",
						map(filter(store.getJSONObject("leaders").getJSONArray("list"), x -> x.getString("category").equals(c)), this::leader));
			}
			return ok(d);
		}
		case "Other.GetCppLeaderDetail":
			return ok(map(filter(store.getJSONObject("leaders").getJSONArray("list"), x -> x.getString("id").equals(p.get("id"))),
					x -> leader(x).fluentPut("introduction", x.getString("introduction"))));
		case "Other.GetHttpTask":
			return ok("");
		case "Other.GetSearchList": {
			String key = p.get("title") == null ? "" : p.get("title").trim();
			String type = p.get("type");
			List<JSONObject> rows = type.equals("1") ? newest("articles", x -> true) : type.equals("2") ? newest("advices", x -> true)
					: type.equals("3") ? newest("clues", x -> x.getString("ifopen").equals("true")) : new ArrayList<JSONObject>();
			Function<JSONObject, JSONObject> f = type.equals("1") ? this::article : type.equals("2") ? this::advice : this::clue;
			return ok(page(filter(rows, x -> x.getString("title").contains(key)), p, x -> {
				JSONObject o = f.apply(x);
				for (String k : new String[] { "categoryname", "objectgroup", "objectuser" }) {
					o.putIfAbsent(k, "");
				}
				return o;
			}));
		}
		case "Article.GetArticleList":
			return ok(page(newest("articles", x -> x.getString("cid").equals(p.get("cid"))), p, this::article));
		case "Article.GetArticleDetail":
			return ok(map(filter(list("articles"), x -> x.getString("id").equals(p.get("id"))), x -> row(x, "id", "title", "source", "submissiontime", "content")));
		case "Proposal.GetAdviceCategoryList":
			return ok(list("categories"));
		case "Proposal.GetAdviceList":
			return ok(page(newest("advices", x -> true), p, this::advice));
		case "Proposal.GetCommissionerList":
			if (p.get("gid").equals("1")) {
				return ok(page(list("groups"), p, g -> row(g, "id", "groupname").fluentPut("username", "").fluentPut("userlist",
						map(filter(list("users"), x -> x.getString("userrole").equals("1") && x.getString("groupid").equals(g.getString("id"))),
								x -> new JSONObject().fluentPut("userid", x.getString("id")).fluentPut("username", dtoname(x))))));
			}
			return ok(page(filter(list("users"), x -> x.getString("userrole").equals(p.get("gid"))), p, x -> new JSONObject().fluentPut("id", x.getString("id"))
					.fluentPut("username", dtoname(x)).fluentPut("groupname", "").fluentPut("userlist", new JSONArray())));
		case "Proposal.GetClueList":
			return ok(page(newest("clues", x -> x.getString("ifopen").equals("true")), p, this::clue));
		case "Proposal.GetAdviceDetail": {
			JSONObject a = find("advices", p.get("id"));
			return ok(a == null ? null : advice(a).fluentPut("uid", a.getString("uid")).fluentPut("cid", a.getString("cid")).fluentPut("piclist", pics(a)));
		}
		case "Proposal.GetClueDetail": {
			JSONObject c = find("clues", p.get("id"));
			return ok(c == null ? null : clue(c).fluentPut("username", dtoname(find("users", c.getString("uid")))).fluentPut("uid", c.getString("uid"))
					.fluentPut("maid", c.getString("maid")).fluentPut("piclist", pics(c)));
		}
		case "User.GetUserInfo": {
			// 会话id：已记住的，或“当前密码#随机串”（新登录，核对后记住，改密码后仍有效）
			String sid = String.valueOf(p.get("sessionId"));
			for (JSONObject x : filter(list("users"), x -> x.getString("usercode").equals(p.get("userCode")))) {
				if (x.getString("id").equals(sessions.get(sid)) || sid.lastIndexOf('#') >= 0 && sid.substring(0, sid.lastIndexOf('#')).equals(x.getString("password"))) {
					sessions.put(sid, x.getString("id"));
					return ok(user(x));
				}
			}
			return fail("用户名或密码错误");
		}
		case "User.UpdateNickName":
		case "User.UpdateTrueName":
			u.put(op.equals("User.UpdateNickName") ? "nickname" : "truename", op.equals("User.UpdateNickName") ? p.get("strNickName") : p.get("strTrueName"));
			return result(true, "修改成功", user(u));
		case "User.UpdateHeadImg": {
			String name = save(p.get("bytes"));
			if (name == null) {
				return fail("头像上传失败");
			}
			u.put("headimg", name);
			return result(true, "头像修改成功", new JSONObject().fluentPut("headimg", url(name)));
		}
		case "User.UpdatePassword":
			if (!u.getString("password").equals(p.get("strOldPwd"))) {
				return fail("原密码错误");
			}
			u.put("password", p.get("strNewPwd"));
			return result(true, "密码修改成功", "");
		case "User.AddAdvice":
		case "User.EditAdvice": {
			JSONObject a = op.equals("User.AddAdvice") ? add("advices", uid).fluentPut("ifread", "false") : find("advices", p.get("id"));
			if (a == null || !a.getString("uid").equals(uid)) {
				return fail("只能编辑自己的建议");
			}
			if (find("categories", p.get("cid")) == null) {
				return fail("建议分类不存在");
			}
			a.fluentPut("cid", p.get("cid")).fluentPut("title", p.get("title")).fluentPut("content", p.get("content")).put("pics", saveAll(p.get("bytes")));
			return keep("advices", a);
		}
		case "User.AddClue":
		case "User.EditClue": {
			JSONObject c = op.equals("User.AddClue") ? add("clues", uid) : find("clues", p.get("id"));
			JSONObject t = find("users", p.get("maid"));
			if (c == null || !c.getString("uid").equals(uid)) {
				return fail("只能编辑自己的线索");
			}
			if (t == null || t.getString("userrole").equals("0")) {
				return fail("线索对象不存在");
			}
			if (!p.get("maid").equals(c.getString("maid"))) {
				c.put("ifread", "false");
			}
			c.fluentPut("maid", p.get("maid")).fluentPut("title", p.get("title")).fluentPut("content", p.get("content"))
					.fluentPut("ifopen", String.valueOf("1".equals(p.get("ifopen")))).put("pics", saveAll(p.get("bytes")));
			return keep("clues", c);
		}
		case "User.AddFeekback":
			return keep("feedbacks", add("feedbacks", uid).fluentPut("fullname", p.get("fullname")).fluentPut("contact", p.get("contact")).fluentPut("content", p.get("content")));
		case "User.GetAdviceList":
			return ok(page(newest("advices", x -> x.getString("uid").equals(uid)), p, this::advice));
		case "User.GetClueList":
			return ok(page(newest("clues", x -> x.getString("uid").equals(uid)), p, this::clue));
		case "User.GetClueForMeList":
			return ok(page(newest("clues", x -> x.getString("maid").equals(uid)), p, this::clue));
		case "User.UpdateReadStatus": {
			JSONObject c = find("clues", p.get("id"));
			if (c == null || !c.getString("maid").equals(uid)) {
				return fail("线索不存在");
			}
			c.put("ifread", "true");
			return ok("");
		}
		case "User.AddTopic":
		case "User.EditTopic": {
			JSONObject t = op.equals("User.AddTopic") ? add("topics", uid).fluentPut("isnew", "false") : find("topics", p.get("id"));
			if (t == null || !t.getString("uid").equals(uid)) {
				return fail("只能编辑自己的话题");
			}
			t.fluentPut("title", p.get("title")).fluentPut("content", p.get("content")).fluentPut("auditstatus", "待审核").put("auditremark", "");
			return keep("topics", t);
		}
		case "User.AddTopicComment": {
			JSONObject t = find("topics", p.get("tid"));
			if (t == null) {
				return fail("话题不存在");
			}
			if (!t.getString("uid").equals(uid)) {
				t.put("isnew", "true");
			}
			keep("comments", add("comments", uid).fluentPut("tid", p.get("tid")).fluentPut("content", p.get("content")));
			return result(true, "评论成功", "");
		}
		case "User.GetTopicInList":
		case "User.GetTopicList": {
			JSONArray rows = page(newest("topics", op.equals("User.GetTopicList") ? x -> x.getString("uid").equals(uid)
					: x -> !filter(list("comments"), c -> c.getString("tid").equals(x.getString("id")) && c.getString("uid").equals(uid)).isEmpty()), p, this::topic);
			return ok(rows.isEmpty() ? null : rows);
		}
		case "Topic.GetTopicList":
			return ok(page(newest("topics", x -> x.getString("auditstatus").equals("审核通过")), p, this::topic));
		case "Topic.GetTopicDetail":
			return ok(map(filter(list("topics"), x -> x.getString("id").equals(p.get("id"))), x -> {
				if (x.getString("uid").equals(uid)) {
					x.put("isnew", "false");
				}
				return topic(x).fluentPut("content", x.getString("content")).fluentPut("auditremark", x.getString("auditremark"));
			}));
		case "Topic.GetTopicCommentList": {
			JSONObject t = find("topics", p.get("id"));
			return ok(page(newest("comments", x -> x.getString("tid").equals(p.get("id"))), p, x -> {
				JSONObject w = find("users", x.getString("uid"));
				return row(x, "id", "content", "createtime").fluentPut("headimg", url(w == null ? "" : w.getString("headimg"))).fluentPut("dtoname", dtoname(w))
						.fluentPut("useridentity", t != null && x.getString("uid").equals(t.getString("uid")) ? "题主" : identity(w));
			}));
		}
		case "AppVersion.GetTopModelFromAppID":
		case "AppUseAgree.GetTopModelFromAppID": {
			JSONObject d = (JSONObject) store.getJSONObject(op.startsWith("AppVersion") ? "version" : "agree").clone();
			boolean found = d.getString("AppID").equals(p.get("appID"));
			if (d.containsKey("DownloadUrl") && !d.getString("DownloadUrl").startsWith("http")) {
				d.put("DownloadUrl", base + d.getString("DownloadUrl"));
			}
			return new JSONObject().fluentPut("IsSuccess", String.valueOf(found)).fluentPut("StatusID", found ? "1" : "0")
					.fluentPut("Message", found ? "" : "没有找到该应用").fluentPut("Data", found ? d : null);
		}
		default:
			throw new IllegalArgumentException("未知操作 " + op);
		}
	}

	// ---- 回复与记录 ----

	private static JSONObject result(boolean ok, String message, Object datas) {
		return new JSONObject().fluentPut("issuccess", String.valueOf(ok)).fluentPut("statusid", ok ? "1" : "0").fluentPut("message", message).fluentPut("datas", datas);
	}

	private static JSONObject ok(Object datas) {
		return result(true, "", datas);
	}

	private static JSONObject fail(String message) {
		return result(false, message, null);
	}

	private JSONArray list(String name) {
		return store.getJSONArray(name);
	}

	private JSONObject find(String name, String id) {
		for (JSONObject x : filter(list(name), x -> x.getString("id").equals(id))) {
			return x;
		}
		return null;
	}

	private static List<JSONObject> filter(List<?> rows, Predicate<JSONObject> test) {
		return rows.stream().map(x -> (JSONObject) x).filter(test).collect(Collectors.toList());
	}

	/** 最新的在前 */
	private List<JSONObject> newest(String name, Predicate<JSONObject> test) {
		List<JSONObject> rows = filter(list(name), test);
		rows.sort((a, b) -> Integer.parseInt(b.getString("id")) - Integer.parseInt(a.getString("id")));
		return rows;
	}

	private static JSONArray map(List<?> rows, Function<JSONObject, JSONObject> f) {
		return filter(rows, x -> true).stream().map(f).collect(Collectors.toCollection(JSONArray::new));
	}

	/** pageIndex 从1开始 */
	private static JSONArray page(List<?> rows, Map<String, String> p, Function<JSONObject, JSONObject> f) {
		int size = Integer.parseInt(p.get("pageSize"));
		int from = Math.min(Math.max(Integer.parseInt(p.get("pageIndex")) - 1, 0) * size, rows.size());
		return map(rows.subList(from, Math.min(from + size, rows.size())), f);
	}

	private static JSONObject row(JSONObject x, String... keys) {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			o.put(k, x.getString(k));
		}
		return o;
	}

	/** A new record of the list, stored only by keep() once the checks pass. */
	private JSONObject add(String name, String uid) {
		int id = 0;
		for (Object x : list(name)) {
			id = Math.max(id, Integer.parseInt(((JSONObject) x).getString("id")));
		}
		return new JSONObject().fluentPut("id", String.valueOf(id + 1)).fluentPut("uid", uid)
				.fluentPut("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	private JSONObject keep(String name, JSONObject x) {
		if (!list(name).contains(x)) {
			list(name).add(x);
		}
		return result(true, "提交成功", x.getString("id"));
	}

	private String url(String name) {
		return name == null || name.isEmpty() ? "" : base + "files/" + name;
	}

	/** Base64 图片存入内存，返回文件名；没有图片时返回null */
	private String save(String base64) {
		byte[] data = base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
		if (data.length == 0) {
			return null;
		}
		String name = "up" + (files.size() + 1) + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
		files.put(name, data);
		return name;
	}

	/** bytes 为 [{"picstr":"Base64"}, ...] */
	private JSONArray saveAll(String bytes) {
		JSONArray names = new JSONArray();
		if (bytes != null && !bytes.trim().isEmpty()) {
			for (Object o : JSON.parseArray(bytes)) {
				String name = save(((JSONObject) o).getString("picstr"));
				if (name != null) {
					names.add(name);
				}
			}
		}
		return names;
	}

	private JSONArray pics(JSONObject x) {
		JSONArray out = new JSONArray();
		for (Object n : x.getJSONArray("pics")) {
			out.add(new JSONObject().fluentPut("picurl", url((String) n)).fluentPut("picurlsmall", url((String) n)));
		}
		return out;
	}

	// ---- 各类记录的输出形式 ----

	private static String dtoname(JSONObject u) {
		if (u == null) {
			return "市政协";
		}
		for (String k : new String[] { "nickname", "truename" }) {
			if (!u.getString(k).isEmpty()) {
				return u.getString(k);
			}
		}
		return u.getString("username");
	}

	/** uid 0 (no user) is the platform */
	private static String identity(JSONObject u) {
		return u == null ? "官方平台" : ROLES[Integer.parseInt(u.getString("userrole"))];
	}

	private JSONObject user(JSONObject u) {
		JSONObject g = find("groups", u.getString("groupid"));
		return row(u, "id", "username", "nickname", "truename", "userrole", "phone", "email", "createtime", "usercode").fluentPut("dtoname", dtoname(u))
				.fluentPut("headimg", url(u.getString("headimg"))).fluentPut("rolename", identity(u)).fluentPut("groupname", g == null ? "" : g.getString("groupname"));
	}

	private JSONObject leader(JSONObject x) {
		return row(x, "id", "username", "level").fluentPut("headimg", url(x.getString("headimg")));
	}

	private JSONObject article(JSONObject x) {
		return row(x, "id", "title", "createtime", "source").fluentPut("content", x.getString("content").replaceAll("<[^>]*>", ""));
	}

	private JSONObject advice(JSONObject x) {
		JSONObject c = find("categories", x.getString("cid"));
		return row(x, "id", "title", "content", "createtime", "ifread").fluentPut("categoryname", c == null ? "" : c.getString("categoryname"));
	}

	/** 线索对象：委员为 界别+姓名，党派团体/专门委员会为 名称 */
	private JSONObject target(JSONObject x) {
		JSONObject t = find("users", x.getString("maid"));
		if (t == null) {
			return new JSONObject().fluentPut("objectgroup", "").fluentPut("objectuser", "").fluentPut("gid", "");
		}
		boolean member = t.getString("userrole").equals("1");
		return new JSONObject().fluentPut("objectgroup", member ? user(t).getString("groupname") : dtoname(t)).fluentPut("objectuser", member ? dtoname(t) : "")
				.fluentPut("gid", t.getString("userrole"));
	}

	private JSONObject clue(JSONObject x) {
		JSONObject o = row(x, "id", "title", "content", "createtime", "ifopen", "ifread").fluentPut("dtoname", dtoname(find("users", x.getString("uid"))));
		o.putAll(target(x));
		return o;
	}

	private JSONObject topic(JSONObject x) {
		JSONObject u = find("users", x.getString("uid"));
		return row(x, "id", "title", "createtime", "auditstatus", "isnew").fluentPut("headimg", url(u == null ? "" : u.getString("headimg")))
				.fluentPut("dtoname", dtoname(u)).fluentPut("useridentity", identity(u))
				.fluentPut("count", String.valueOf(filter(list("comments"), c -> c.getString("tid").equals(x.getString("id"))).size()));
	}
}
