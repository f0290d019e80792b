/*
 * Pairs a URL string with an integer Type in two public fields.
 */
package com.zq.zx.bean;

public class UrlFilterInfo {

	public String Url;
	public int Type;
}
