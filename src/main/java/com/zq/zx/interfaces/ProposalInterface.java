package com.zq.zx.interfaces;

import com.zq.zx.entity.AdviceCategoryListResult;
import com.zq.zx.entity.AdviceDetailResult;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ClueDetailResult;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.CommissionerListResult;
import com.zq.zx.entity.GroupResult;

/**
 * 描述：提案接口
 */
public interface ProposalInterface {
  /**
   * 描述：获取分组接口
   */
  GroupResult GetGroupList(int gid, int pageIndex, int pageSize);

  /**
   * 描述：获取委员列表
   */
  CommissionerListResult GetCommissionerList(int pageIndex, int pageSize);

  /**
   * 描述：获取建议二级类别列表
   */
  AdviceCategoryListResult GetAdviceCategoryList();

  /**
   * 描述：获取建议列表
   */
  AdviceListResult GetAdviceList(int pageIndex, int pageSize);

  /**
   * 描述：获取建议详情
   */
  AdviceDetailResult GetAdviceDetail(int aId);

  /**
   * 描述：获取意见建议线索列表
   */
  ClueListResult GetClueList(int pageIndex, int pageSize);

  /**
   * 描述：获取建议线索详情
   */
  ClueDetailResult GetClueDetail(int cId);


}
