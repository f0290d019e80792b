/*
 * Declares topic reads: a paged topic list, one topic's detail for a given user id, and that
 * topic's paged comments.
 */
package com.zq.zx.interfaces;

import com.zq.zx.entity.TopicCommentResult;
import com.zq.zx.entity.TopicDetailResult;
import com.zq.zx.entity.TopicListResult;

public interface TopicInterface {
    /**
     * Unlike the other two methods it takes neither a topic id nor a user id, only pageIndex and
     * pageSize.
     */
    TopicListResult GetTopicList(int pageIndex,int pageSize);
    //获得话题详情
    TopicDetailResult GetTopicDetail(int tId,int uid);
    //获得话题评论
    TopicCommentResult GetTopicCommentList(int tId,int pageIndex,int pageSize);
}
