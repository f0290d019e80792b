/*
 * Declares a lookup returning the agreement result for an integer application id.
 */
package com.zq.zx.interfaces;

import com.zq.zx.entity.AgreeTopModelFromAppIDResult;

public interface AppUseAgreeInterface {
	AgreeTopModelFromAppIDResult GetTopModelFromAppID(int appID);
}
