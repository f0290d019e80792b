// Stand-in for com.zq.common.tool.DataCleanManager of the maker's missing common library.
package com.zq.common.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanManager {

	// 清除/data/data/包名/cache下的内容
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	// 清除/data/data/包名/files下的内容
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	// 清除外部cache下的内容
	public static void cleanExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			deleteFilesByDirectory(context.getExternalCacheDir());
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				deleteFilesByDirectory(item);
				item.delete();
			}
		}
	}
}
