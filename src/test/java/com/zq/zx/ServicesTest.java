/*
 * Checks two data-layer contracts against the test server: a SOAP fault gives null from the topic
 * DAO, and OtherDao's article and advice searches return the same first title as the general
 * search with types 1 and 2.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zq.zx.configs.ZQConfig;
import com.zq.zx.dal.OtherDao;
import com.zq.zx.factory.ZXFactory;

import org.junit.Test;

/**
 * 服务契约：应用自己的 DAO（ZXFactory）在拿不到可用回复时给 null，界面据此按出错处理。
 */
public class ServicesTest extends AppTestBase {

	@Test
	public void faultReplyGivesNull() {
		// 服务器给不出的回复（话题服务的方法发给文章服务：未知操作，SOAP Fault）
		String topic = ZQConfig.TOPIC_SERVICE;
		// The article endpoint does not know the topic operation and replies with a fault; finally
		// restores the address for later tests.
		ZQConfig.TOPIC_SERVICE = ZQConfig.ARTICLE_SERVICE;
		try {
			assertNull(ZXFactory.getIntance().getTopicDao().GetTopicList(1, 10));
		} finally {
			ZQConfig.TOPIC_SERVICE = topic;
		}
	}

	@Test
	public void searchArticleAndAdviceListsAskForTheirOwnType() {
		OtherDao dao = new OtherDao();
		assertEquals(dao.GetSearchList(1, "", 1, 10).getDatas().get(0).getTitle(), dao.GetSearchArticleList("", 1, 10).getDatas().get(0).getTitle());
		assertEquals(dao.GetSearchList(2, "", 1, 10).getDatas().get(0).getTitle(), dao.GetSearchAdviceList("", 1, 10).getDatas().get(0).getTitle());
	}
}
