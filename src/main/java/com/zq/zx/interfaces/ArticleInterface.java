/*
 * Declares article reads: a paged list filtered by category id, and one article's detail by id.
 */
package com.zq.zx.interfaces;

import com.zq.zx.entity.ArticleDetailResult;
import com.zq.zx.entity.ArticleListResult;

public interface ArticleInterface {
  //获得新闻列表
  ArticleListResult GetArticleList(int cid, int pageIndex, int pageSize);

  //获得新闻详情
  ArticleDetailResult GetArticleDetail(int aId);
}
