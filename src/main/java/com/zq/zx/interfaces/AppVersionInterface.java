/*
 * Declares a single lookup from an integer application id to its version result.
 */
package com.zq.zx.interfaces;

import com.zq.zx.entity.TopModelFromAppIDResult;

/**
 * 描述：应用程序版本相关数据接口
 */
public interface AppVersionInterface {
    TopModelFromAppIDResult GetTopModelFromAppID(int appID);

}
