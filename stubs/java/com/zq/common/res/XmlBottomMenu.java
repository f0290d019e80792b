// Stand-in for com.zq.common.res.XmlBottomMenu of the maker's missing common library: one bottom-menu item of assets/XmlMenu.xml.
package com.zq.common.res;

public class XmlBottomMenu {
	public String Name;// 显示的文字
	public String ImageRes;// 图片名（drawable）
	public String SelectImageRes;// 选中时的图片名
	public String TextColor;// 文字颜色名（color）
	public String SelectTextColor;// 选中时的文字颜色名
}
