package com.zq.zx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AdviceDetailInfo;
import com.zq.zx.entity.ArticleListInfo;
import com.zq.zx.entity.ClueDetailInfo;
import com.zq.zx.entity.ClueInfo;
import com.zq.zx.entity.CppLeaderInfo;
import com.zq.zx.entity.SearchInfo;
import com.zq.zx.entity.TopModelFromAppIDInfo;
import com.zq.zx.entity.TopicCommentInfo;
import com.zq.zx.entity.TopicInfo;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.interfaces.OtherInterface;
import com.zq.zx.interfaces.ProposalInterface;
import com.zq.zx.interfaces.TopicInterface;
import com.zq.zx.interfaces.UserInterface;

import org.junit.Test;
import org.kobjects.base64.Base64;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 服务契约：经由应用自己的 DAO（ZXFactory）调用替代服务器的七个服务，检查应用依赖的规则。
 */
public class ServicesTest extends AppTestBase {

	private static final ZXFactory f = ZXFactory.getIntance();

	@Test
	public void other() throws Exception {
		OtherInterface dao = f.getOtherDao();
		// 焦点图：地址可以取回图片
		assertEquals(4, dao.GetFocusImgList().getDatas().size());
		assertEquals((byte) 0x89, fetch(dao.GetFocusImgList().getDatas().get(0).getImgurl())[0]);
		// 领导：主席、副主席、秘书长三组；详情按 id
		CppLeaderInfo leaders = dao.GetCppLeaderList().getDatas();
		assertEquals(1, leaders.getZhuxilist().size());
		assertEquals(3, leaders.getFuzhuxilist().size());
		assertEquals(1, leaders.getMishuzhangelist().size());
		int chair = Integer.parseInt(leaders.getZhuxilist().get(0).getId());
		assertEquals(leaders.getZhuxilist().get(0).getUsername(), dao.GetCppLeaderDetail(chair).getDatas().get(0).getUsername());
		assertEquals("true", dao.GetHttpTask().getIssuccess());
		// 搜索：按关键字匹配标题并分页；1 文章，2 建议，3 只有公开的线索
		List<SearchInfo> p1 = dao.GetSearchList(1, "政协", 1, 10).getDatas();
		List<SearchInfo> p2 = dao.GetSearchList(1, "政协", 2, 10).getDatas();
		assertEquals(10, p1.size());
		assertTrue(p1.stream().allMatch(x -> x.getTitle().contains("政协")));
		assertFalse(ids(p2, SearchInfo::getId).contains(p1.get(0).getId()));
		assertEquals(List.of("13", "11"), ids(dao.GetSearchList(2, "公交", 1, 10).getDatas(), SearchInfo::getId));
		SearchInfo clue = dao.GetSearchList(3, "排水", 1, 10).getDatas().get(0);
		assertEquals("中共界 李华", clue.getObjectgroup() + " " + clue.getObjectuser());
		assertTrue(dao.GetSearchList(3, "噪音", 1, 10).getDatas().isEmpty());
	}

	@Test
	public void article() {
		// 按栏目 cid 分页，最新的在前；第 9 栏 12 篇
		List<ArticleListInfo> p1 = f.getArticleDao().GetArticleList(9, 1, 10).getDatas();
		List<ArticleListInfo> p2 = f.getArticleDao().GetArticleList(9, 2, 10).getDatas();
		assertEquals(10, p1.size());
		assertEquals(2, p2.size());
		assertTrue(f.getArticleDao().GetArticleList(9, 3, 10).getDatas().isEmpty());
		assertTrue(Integer.parseInt(p1.get(9).getId()) > Integer.parseInt(p2.get(0).getId()));
		assertEquals(3, f.getArticleDao().GetArticleList(10, 1, 10).getDatas().size());
		// 详情按 id；未知 id 给空列表（详情页显示空视图）
		assertEquals(p1.get(0).getTitle(), f.getArticleDao().GetArticleDetail(Integer.parseInt(p1.get(0).getId())).getDatas().get(0).getTitle());
		assertTrue(f.getArticleDao().GetArticleDetail(9999).getDatas().isEmpty());
	}

	@Test
	public void proposal() {
		ProposalInterface dao = f.getProposalDao();
		assertEquals("城市建设", dao.GetAdviceCategoryList().getDatas().get(0).getCategoryname());
		// 建议：全体公开，分页
		int advices = server.getStore().getJSONArray("advices").size();
		assertEquals(10, dao.GetAdviceList(1, 10).getDatas().size());
		assertEquals(advices - 10, dao.GetAdviceList(2, 10).getDatas().size());
		// 线索对象：gid 1 为界别及其委员，2 党派团体，3 专门委员会
		assertEquals("中共界", dao.GetCommissionerList(1, 50).getDatas().get(0).getGroupname());
		assertEquals("2", dao.GetCommissionerList(1, 50).getDatas().get(0).getUserlist().get(0).getUserid());
		assertEquals(List.of("6", "7"), ids(dao.GetGroupList(2, 1, 50).getDatas(), x -> x.getId()));
		assertEquals(List.of("8", "9"), ids(dao.GetGroupList(3, 1, 50).getDatas(), x -> x.getId()));
		// 线索列表只有公开的；详情不论是否公开
		long open = server.getStore().getJSONArray("clues").stream().filter(x -> x.toString().contains("\"ifopen\":\"true\"")).count();
		List<ClueInfo> clues = dao.GetClueList(1, 50).getDatas();
		assertEquals(open, clues.size());
		assertTrue(clues.stream().allMatch(x -> x.getIfopen().equals("true")));
		ClueDetailInfo hidden = dao.GetClueDetail(3).getDatas();
		assertEquals("false", hidden.getIfopen());
		assertEquals("2", hidden.getMaid());
		assertEquals("城市建设", dao.GetAdviceDetail(1).getDatas().getCategoryname());
		assertNull(dao.GetAdviceDetail(9999).getDatas());
	}

	@Test
	public void user() throws Exception {
		UserInterface dao = f.getUserDao();
		ProposalInterface proposal = f.getProposalDao();
		// 登录：只接受存着的账号代码和密码
		assertEquals("false", dao.GetUserInfo("shimin02", "654321").getIssuccess());
		assertNull(dao.GetUserInfo("nobody", "123456").getDatas());
		assertEquals("10", dao.GetUserInfo("shimin02", "123456").getDatas().getId());
		// 修改密码：先核对原密码
		assertEquals("false", dao.UpdatePassword(10, "000000", "abcdef").getIssuccess());
		assertEquals("true", dao.UpdatePassword(10, "123456", "abcdef").getIssuccess());
		assertEquals("false", dao.GetUserInfo("shimin02", "123456").getIssuccess());
		// 昵称、真实姓名、头像：之后的读取都看得到
		dao.UpdateNickName(10, "海风");
		dao.UpdateTrueName(10, "林小海");
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		String head = dao.UpdateHeadImg(10, Base64.encode(png)).getDatas().getHeadimg();
		assertArrayEquals(png, fetch(head));
		User u = dao.GetUserInfo("shimin02", "abcdef").getDatas();
		assertEquals("海风 林小海 " + head, u.getNickname() + " " + u.getTruename() + " " + u.getHeadimg());
		// 建议：新的排在我的建议和建议列表第一；图片从回复的地址取回
		byte[] jpg = { (byte) 0xFF, (byte) 0xD8, 5, 6, 7 };
		String pics = "[{\"picstr\":\"" + Base64.encode(jpg) + "\"}]";
		assertEquals("true", dao.AddAdvice(2, 10, "建议增设海滨步道照明", "海滨步道夜间照明不足，建议增设路灯。", pics).getIssuccess());
		String id = dao.GetAdviceList(10, 1, 10).getDatas().get(0).getId();
		assertEquals(id, proposal.GetAdviceList(1, 10).getDatas().get(0).getId());
		AdviceDetailInfo advice = proposal.GetAdviceDetail(Integer.parseInt(id)).getDatas();
		assertEquals("建议增设海滨步道照明", advice.getTitle());
		assertArrayEquals(jpg, fetch(advice.getPiclist().get(0).getPicurl()));
		// 只有作者能编辑
		assertEquals("false", dao.EditAdvice(Integer.parseInt(id), 2, 1, "改", advice.getContent(), "[]").getIssuccess());
		assertEquals("true", dao.EditAdvice(Integer.parseInt(id), 3, 10, "建议海滨步道增设路灯", advice.getContent(), "[]").getIssuccess());
		advice = proposal.GetAdviceDetail(Integer.parseInt(id)).getDatas();
		assertEquals("建议海滨步道增设路灯 交通出行 0", advice.getTitle() + " " + advice.getCategoryname() + " " + advice.getPiclist().size());
		// 线索：不公开的只在我的线索和提给对象的列表里；对象阅读后标为已阅；改为公开后进入线索列表
		assertEquals("true", dao.AddClue(10, 2, "关于海滨浴场安全的线索", "海滨浴场缺少救生员，存在安全隐患。", "[]", 0).getIssuccess());
		String clue = dao.GetClueList(10, 1, 10).getDatas().get(0).getId();
		ClueInfo forMe = dao.GetClueForMeList(2, 1, 10).getDatas().get(0);
		assertEquals(clue + " false", forMe.getId() + " " + forMe.getIfread());
		assertFalse(ids(proposal.GetClueList(1, 50).getDatas(), ClueInfo::getId).contains(clue));
		dao.UpdateReadStatus(Integer.parseInt(clue), 2);
		assertEquals("true", dao.GetClueForMeList(2, 1, 10).getDatas().get(0).getIfread());
		assertEquals("true", dao.EditClue(Integer.parseInt(clue), 10, 6, "关于海滨浴场安全的线索", "海滨浴场缺少救生员。", "[]", 1).getIssuccess());
		ClueInfo open = proposal.GetClueList(1, 10).getDatas().get(0);
		assertEquals(clue + " 民革市委会", open.getId() + " " + open.getObjectgroup());
		assertEquals("true", dao.AddFeekback(10, "林小海", "13800000000", "希望增加夜间模式，谢谢。").getIssuccess());
	}

	@Test
	public void topic() {
		TopicInterface dao = f.getTopicDao();
		UserInterface user = f.getUserDao();
		// 话题列表只有审核通过的，分页
		long approved = server.getStore().getJSONArray("topics").stream().filter(x -> x.toString().contains("审核通过")).count();
		assertEquals(10, dao.GetTopicList(1, 10).getDatas().size());
		assertEquals(approved - 10, dao.GetTopicList(2, 10).getDatas().size());
		assertEquals("3", dao.GetTopicDetail(3, 0).getDatas().get(0).getCount());
		assertEquals(3, dao.GetTopicCommentList(3, 1, 10).getDatas().size());
		// 新话题待审核：在我发起的里，不在话题列表里
		assertEquals("true", user.AddTopic(1, "海边公园增设健身器材", "建议在海边公园增设健身器材，大家怎么看？").getIssuccess());
		TopicInfo mine = user.GetTopicList(1, 1, 10).getDatas().get(0);
		assertEquals("海边公园增设健身器材 待审核", mine.getTitle() + " " + mine.getAuditstatus());
		assertFalse(ids(dao.GetTopicList(1, 50).getDatas(), TopicInfo::getId).contains(mine.getId()));
		assertEquals("false", user.EditTopic(3, 2, "改", "改").getIssuccess());
		// 评论：排在第一页第一条，计数加一，进入评论者的我参与的，题主看到新消息
		assertEquals("true", user.AddTopicComment(3, 2, "支持！").getIssuccess());
		TopicCommentInfo first = dao.GetTopicCommentList(3, 1, 10).getDatas().get(0);
		assertEquals("支持！ 政协委员", first.getContent() + " " + first.getUseridentity());
		assertEquals("4", dao.GetTopicDetail(3, 0).getDatas().get(0).getCount());
		assertTrue(ids(user.GetTopicInList(2, 1, 10).getDatas(), TopicInfo::getId).contains("3"));
		assertTrue(user.GetTopicList(1, 1, 50).getDatas().stream().anyMatch(x -> x.getId().equals("3") && x.getIsnew().equals("true")));
		user.AddTopicComment(3, 1, "谢谢大家");
		assertEquals("题主", dao.GetTopicCommentList(3, 1, 10).getDatas().get(0).getUseridentity());
		// 没有参与任何话题：datas 为 null
		assertNull(user.GetTopicInList(6, 1, 10).getDatas());
	}

	@Test
	public void appVersion() throws Exception {
		TopModelFromAppIDInfo v = f.getAppVersionDao().GetTopModelFromAppID(7).getData();
		assertEquals("1 false", v.getVersion() + " " + v.getIsForcedUpdate());
		assertTrue(v.getDownloadUrl().startsWith(server.getBaseUrl()));
		fetch(v.getDownloadUrl());
	}

	@Test
	public void appUseAgree() {
		assertTrue(f.getAppUseAgreeDao().GetTopModelFromAppID(7).getData().getContent().contains("用户使用协议"));
	}

	@Test
	public void errorsGiveNull() throws Exception {
		// 服务器给不出的回复（未知操作，SOAP Fault）：DAO 得到 null
		String topic = ZQConfig.TOPIC_SERVICE;
		ZQConfig.TOPIC_SERVICE = ZQConfig.ARTICLE_SERVICE;
		try {
			assertNull(f.getTopicDao().GetTopicList(1, 10));
		} finally {
			ZQConfig.TOPIC_SERVICE = topic;
		}
		// 服务器不在
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		free.close();
		ZQConfig.SERVICE_URL = ZQConfig.APP_URL = "http://127.0.0.1:" + free.getLocalPort() + "/";
		assertNull(f.getArticleDao().GetArticleList(9, 1, 6));
		assertNull(f.getUserDao().GetUserInfo("shimin01", "123456"));
		assertNull(f.getAppVersionDao().GetTopModelFromAppID(7));
	}

	private static <T> List<String> ids(List<T> rows, Function<T, String> id) {
		return rows.stream().map(id).collect(Collectors.toList());
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
