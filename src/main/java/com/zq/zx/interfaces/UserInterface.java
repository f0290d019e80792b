package com.zq.zx.interfaces;

import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.entity.UpdateHeadResult;
import com.zq.zx.entity.UserResult;

/**
 * Per-user operations; every method except GetUserInfo is keyed by the uId that GetUserInfo's
 * result supplies.
 */
public interface UserInterface {
    //获取用户信息
    UserResult GetUserInfo(String username,String password);
    //修改昵称
    UserResult UpdateNickName(int uId,String nickName);
    //修改真实姓名
    UserResult UpdateTrueName(int uId,String trueName);
    //修改头像
    UpdateHeadResult UpdateHeadImg(int uId,String filePath);
    //修改用户密码
    HttpTaskResult UpdatePassword(int uId,String oldPwd,String newPwd);
    //添加委员线索
    HttpTaskResult AddClue(int uId, int ccId, String title, String content, String imgList, int clueType);
    //编辑委员线索
    HttpTaskResult EditClue(int uId, int cId, int ccId,String title, String content, String imgList,int clueType);
    //获取委员线索列表
    ClueListResult GetClueList(int uId,int level,int size);
    //添加意见
    HttpTaskResult AddAdvice(int uId, int aId, String title, String content,String imgList);
    //编辑意见
    HttpTaskResult EditAdvice(int uId,int adviceUserId,int acId, String title, String content,String imgList);
    //添加意见
    HttpTaskResult AddFeekback(int uId, String title, String content,String imgList);
    //获得意见列表
    AdviceListResult GetAdviceList(int uId,int level,int size);
    //获得别人提交的委员线索
    ClueListResult GetClueForMeList(int uId,int level,int size);
    //修改消息状态
    HttpTaskResult UpdateReadStatus(int uId,int tId);
    //添加话题
    HttpTaskResult AddTopic(int uId, String title, String content);
    //获取话题列表
    TopicListResult GetTopicInList(int uId,int level,int size);
    /**
     * Has the same signature as GetTopicInList; keep the two distinct when callers pick one.
     */
    TopicListResult GetTopicList(int uId,int level,int size);
    //修改话题
    HttpTaskResult EditTopic(int uId,int tId, String title, String content);
    //回复话题
    HttpTaskResult AddTopicComment(int uId,int tId,String content);
}
