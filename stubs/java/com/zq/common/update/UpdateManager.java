// Stand-in for com.zq.common.update.UpdateManager of the maker's missing common library: update notice, apk download and install.
package com.zq.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class UpdateManager {

	public String newVersionName;
	public String downApkUrl;
	public boolean IsMustUpdate;
	public String versionExplain;

	private Activity activity;
	private ILaterUpdate laterUpdate;

	public interface ILaterUpdate {
		void onLaterUpdate();
	}

	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	public void setILaterUpdate(ILaterUpdate laterUpdate) {
		this.laterUpdate = laterUpdate;
	}

	// 新版本提示；强制更新时没有“以后再说”
	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("发现新版本 " + newVersionName);
		builder.setMessage(versionExplain);
		builder.setCancelable(false);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApk();
			}
		});
		if (!IsMustUpdate) {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (laterUpdate != null)
						laterUpdate.onLaterUpdate();
				}
			});
		}
		builder.show();
	}

	// 后台线程下载到应用缓存目录，完成后交给安装程序
	private void downloadApk() {
		final ProgressDialog progress = ProgressDialog.show(activity, null, "正在下载…", true, false);
		final File apk = new File(activity.getCacheDir(), "update.apk");
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					InputStream in = new URL(downApkUrl).openStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1)
						out.write(buffer, 0, len);
					out.close();
					in.close();
					// 安装程序要能读取该文件
					apk.setReadable(true, false);
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean done = ok;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (done)
							installApk(apk);
						else
							Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
