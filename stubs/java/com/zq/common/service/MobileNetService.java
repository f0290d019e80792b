/*
 * Stand-in for com.zq.common.service.MobileNetService of the maker's library (not in the repository):
 * the SOAP 1.1 client of every DAO, written from its callers.
 */
package com.zq.common.service;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MobileNetService {

	private static final MobileNetService instance = new MobileNetService();

	public static MobileNetService getInstance() {
		return instance;
	}

	/**
	 * 调用WebService方法，返回 methodName+"Result" 的内容；结果为空时返回"anyType{}"，失败返回null
	 */
	public String GetWebService(String methodName, String nameSpace, String url, HashMap<String, Object> params) {
		try {
			StringBuilder body = new StringBuilder();
			body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			body.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
			body.append("<").append(methodName).append(" xmlns=\"").append(escape(nameSpace)).append("\">");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				body.append("<").append(entry.getKey()).append(">");
				if (entry.getValue() != null) {
					body.append(escape(entry.getValue().toString()));
				}
				body.append("</").append(entry.getKey()).append(">");
			}
			body.append("</").append(methodName).append("></soap:Body></soap:Envelope>");
			byte[] data = body.toString().getBytes("UTF-8");

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + nameSpace + methodName + "\"");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			InputStream in = conn.getInputStream();
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && parser.getName().equals(methodName + "Result")) {
						String result = parser.nextText();
						return result.length() == 0 ? "anyType{}" : result;
					}
				}
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
