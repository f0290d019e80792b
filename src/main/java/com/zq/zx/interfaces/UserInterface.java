/*
 * Declares user-account operations, most keyed by an int user id: profile read and edits, password
 * change, and adding, editing and paging the user's clues, advice, feedback and topics. Paged
 * lists take pageIndex and pageSize. Writes return HttpTaskResult, except the name edits, which
 * return UserResult, and the head image edit, which returns UpdateHeadResult. GetUserInfo alone is
 * keyed by a user code and session id instead.
 */
package com.zq.zx.interfaces;

import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.entity.UpdateHeadResult;
import com.zq.zx.entity.UserResult;

/**
 * UpdateHeadImg takes the image as a String parameter named bytes, not as a byte array.
 */
public interface UserInterface {
    //获取用户信息
    UserResult GetUserInfo(String userCode,String sessionId);
    //修改昵称
    UserResult UpdateNickName(int uId,String nickName);
    //修改真实姓名
    UserResult UpdateTrueName(int uId,String trueName);
    //修改头像
    UpdateHeadResult UpdateHeadImg(int uId,String bytes);
    //修改用户密码
    HttpTaskResult UpdatePassword(int uId,String oldPwd,String newPwd);
    //添加委员线索
    HttpTaskResult AddClue(int uId, int maid, String title, String content, String imgList, int ifopen);
    //编辑委员线索
    HttpTaskResult EditClue(int cId, int uId, int maid,String title, String content, String imgList,int ifopen);
    //获取委员线索列表
    ClueListResult GetClueList(int uId,int pageIndex,int pageSize);
    //添加意见
    HttpTaskResult AddAdvice(int cid, int uId, String title, String content,String imgList);
    //编辑意见
    HttpTaskResult EditAdvice(int aId,int cid,int uId, String title, String content,String imgList);
    //添加意见
    HttpTaskResult AddFeekback(int uId, String fullname, String contact,String content);
    //获得意见列表
    AdviceListResult GetAdviceList(int uId,int pageIndex,int pageSize);
    //获得别人提交的委员线索
    ClueListResult GetClueForMeList(int uId,int pageIndex,int pageSize);
    //修改消息状态
    HttpTaskResult UpdateReadStatus(int cId,int uId);
    //添加话题
    HttpTaskResult AddTopic(int uId, String title, String content);
    //获取话题列表
    TopicListResult GetTopicInList(int uId,int pageIndex,int pageSize);
    /**
     * Has the same parameters and return type as GetTopicInList, so callers tell the two apart
     * only by method name.
     */
    TopicListResult GetTopicList(int uId,int pageIndex,int pageSize);
    //修改话题
    HttpTaskResult EditTopic(int tId,int uId, String title, String content);
    //回复话题
    HttpTaskResult AddTopicComment(int tId,int uId,String content);
}
