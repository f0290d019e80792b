// Stand-in for com.zq.common.res.ZQXml of the maker's missing common library: reads the bottom menu from an asset.
//
// Asset format (assets/XmlMenu.xml): a root element <XmlMenu> holding one <BottomMenu> element per menu item, in
// menu order, with the XmlBottomMenu fields as attributes:
//   <XmlMenu>
//   	<BottomMenu Name="首页" ImageRes="menu_1" SelectImageRes="menu_1_s" TextColor="menu_text" SelectTextColor="menu_text_s" />
//   </XmlMenu>
// Name is the label; ImageRes/SelectImageRes name drawables and TextColor/SelectTextColor name colours of the app's res.
package com.zq.common.res;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ZQXml {

	public static List<XmlBottomMenu> getXmlBottomMenu(Context context, String fileName) {
		List<XmlBottomMenu> list = new ArrayList<XmlBottomMenu>();
		try {
			InputStream in = context.getAssets().open(fileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && parser.getName().equals("BottomMenu")) {
					XmlBottomMenu menu = new XmlBottomMenu();
					menu.Name = parser.getAttributeValue(null, "Name");
					menu.ImageRes = parser.getAttributeValue(null, "ImageRes");
					menu.SelectImageRes = parser.getAttributeValue(null, "SelectImageRes");
					menu.TextColor = parser.getAttributeValue(null, "TextColor");
					menu.SelectTextColor = parser.getAttributeValue(null, "SelectTextColor");
					list.add(menu);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
