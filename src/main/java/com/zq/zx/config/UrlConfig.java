/*
 * Static address constants for remote pages and the web service. Error_Url points at an HTML page
 * bundled in the app's assets. Base_Url is the only non-final field, so code can reassign it at
 * runtime; Ren_Url and AddUs_Url hold the same address.
 */
package com.zq.zx.config;

public class UrlConfig {

	public static final String WebService_NameSpace_Url = "";
	public static final String WebService_Url = "";
	public static String Base_Url = "";
	
	public static final String Error_Url = "file:///android_asset/error.htm";

	public static final String Home_Url = "http://www.portal.example/3g/";

	public static final String Search_Url = "http://www.portal.example/3g/search.asp";

	public static final String AboutUs_Url = "http://www.portal.example/3g/list.asp?id=1536#GYWM";
	
	public static final String Ren_Url = "http://www.portal.example/3g/list.asp?id=1550";
	
	public static final String AddUs_Url = "http://www.portal.example/3g/list.asp?id=1550";
	
	public static final String News_Url = "http://www.portal.example/3g/list.asp?id=1544";
	
	public static final String Product_Url = "http://www.portal.example/3g/list.asp?id=1559";
	
	public static final String Job_Url = "http://www.portal.example/3g/list.asp?id=1553";
	
	public static final String Salary_Url = "http://www.portal.example/3g/list.asp?id=1551";
	 
}
