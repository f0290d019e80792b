/*
 * Declares site-wide reads that need no user: focus images, the leader list and detail, a paged
 * keyword search by type, and a generic task.
 */
package com.zq.zx.interfaces;

import com.zq.zx.entity.CppLeaderDetailResult;
import com.zq.zx.entity.CppLeaderListResult;
import com.zq.zx.entity.FocusImgListResult;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.SearchResult;

public interface OtherInterface {

    /**
     * Takes no arguments and returns the generic HttpTaskResult that UserInterface's write methods
     * also return.
     */
    HttpTaskResult GetHttpTask();
    //获得焦点新闻列表
    FocusImgListResult GetFocusImgList();
    //获得市委领导列表
    CppLeaderListResult GetCppLeaderList();
    //获得市委领导详情
    CppLeaderDetailResult GetCppLeaderDetail(int lId);
    //获得搜索列表
    SearchResult GetSearchList(int type,String keyword,int pageIndex,int pageSize);
}
