/*
 * Checks on a background thread for a newer app version and reports one of four outcomes to the
 * IVersionUpdate listener: forced update, already latest, update available, or error. The lookup
 * runs in doInBackground off the UI thread, and onPostExecute, which AsyncTask runs on the UI
 * thread, decides which callback fires.
 */
package com.zq.zx.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.zq.zx.entity.IVersionUpdate;
import com.zq.zx.entity.TopModelFromAppIDInfo;
import com.zq.zx.entity.TopModelFromAppIDResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;

/**
 * 检测更新线程
 * 
 */
public class DoUpdateTask extends AsyncTask<Void, Integer, TopModelFromAppIDResult> {

	private Activity activity;
	private IVersionUpdate iVersionUpdate;
	public DoUpdateTask(Activity activity, IVersionUpdate iVersionUpdate) {
		this.activity = activity;
		this.iVersionUpdate = iVersionUpdate;
	}
	
	@Override
	protected TopModelFromAppIDResult doInBackground(Void... params) {
		// Queries the version record with the fixed argument 7; a null result, or one without
		// data, leads to onUpdateError.
		return ZXFactory.getIntance().getAppVersionDao().GetTopModelFromAppID(7);
	}

	@Override
	protected void onPostExecute(TopModelFromAppIDResult result) {
		super.onPostExecute(result);
		if (result != null && result.getData() != null) {
			TopModelFromAppIDInfo topModelFromAppIDInfo = result.getData();
			// A forced update skips the local version comparison entirely.
			if (topModelFromAppIDInfo.getIsForcedUpdate().equals("true")) {// 需要更新
				iVersionUpdate.onMustUpdate(topModelFromAppIDInfo);
			}else {
				int versionCode = AppUtil.getPackageCode(activity);
				System.out.println("version = " + topModelFromAppIDInfo.getVersion() + "; versionCode = " + versionCode);
				// AppUtil.IsLastVersion compares the server version with this package's
				// versionCode to choose between the two callbacks.
				if (AppUtil.IsLastVersion(topModelFromAppIDInfo.getVersion(), versionCode)) {// 已经是最新版
					iVersionUpdate.onLastVersion();
				} else {
					iVersionUpdate.onHasUpdate(topModelFromAppIDInfo);
				}
			}
		} else {
			iVersionUpdate.onUpdateError();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
