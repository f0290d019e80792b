/*
 * String keys for stored login, third-party login, user property, company and group-push data.
 * Every constant except User_Key uses its own name as its value.
 */
package com.zq.zx.config;

public class KeysConfig {

	/** 用户登录信息 */
	public static final String User_Key = "JSlogin2014";

	/** 第三方登录信息 */
	public static final String User_Third_Key = "User_Third_Key";

	/** 用户属性配置 */
	public static final String User_Property_Key = "User_Property_Key";

	/** 企业配置 */
	public static final String CompanyInfo_Key = "CompanyInfo_Key";

	/** 企业信息 */
	public static final String Company_Key = "Company_Key";

	/** 企业登录信息 */
	public static final String Company_User_KEY = "Company_User_KEY";

	/** 群推用户id配置 */
	public static final String Woshare_Result_Key = "Woshare_Result_Key";

}
