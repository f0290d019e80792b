package com.zq.zx;

import static org.junit.Assert.assertNull;

import com.zq.zx.configs.ZQConfig;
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
		ZQConfig.TOPIC_SERVICE = ZQConfig.ARTICLE_SERVICE;
		try {
			assertNull(ZXFactory.getIntance().getTopicDao().GetTopicList(1, 10));
		} finally {
			ZQConfig.TOPIC_SERVICE = topic;
		}
	}
}
