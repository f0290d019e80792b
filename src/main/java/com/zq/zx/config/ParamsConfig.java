/*
 * Shared constants: page sizes of 10, 20 and 30, login result codes, and a request code and result
 * code for callbacks.
 */
package com.zq.zx.config;

public class ParamsConfig {

	public static final int PAGE_SIZE = 10;
	public static final int PAGE_SIZE_20 = 20;
	public static final int PAGE_SIZE_30 = 30;
	
	/** 登录 */
	public static final int LOGIN_SUCCESS = 100;
	public static final Integer LOGIN_FAIL = 110;
	
	/** 回调 */
	public static final int REQUEST_CODE = 101;
	public static final int REQUEST_OK_CODE = 404;
}
