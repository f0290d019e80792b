// Stand-in for com.zqeasy.woshare.utils.File of the WoShare sign-in library: reads a whole asset as text.
package com.zqeasy.woshare.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class File {

	public static String getFromAssetsFoString(Context context, String fileName) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1)
			out.write(buffer, 0, len);
		in.close();
		return out.toString("UTF-8");
	}
}
