/*
 * Builds the settings screen and reads login state to show the password row and exit button. It
 * also starts a DoUpdate version check as soon as the views are bound. The task's result either
 * marks the app current through islast or creates and fills the UpdateManager through setVersion.
 * doUpdate later reads that shared state to decide whether to query again or show the update
 * notice. Cache cleaning and logout each ask for confirmation before acting.
 */
package com.zq.zx.user.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.Toast;
import com.zq.common.tool.DataCleanManager;
import com.zq.common.update.IAlertDialogResult;
import com.zq.common.update.UpdateManager;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.TopModelFromAppIDInfo;
import com.zq.zx.entity.TopModelFromAppIDResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.usercenter.UserAgreementActivity;
import com.zq.zx.usercenter.VersionExplainActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.IntentUtil;

public class SettingActivity extends BaseActivity<Object, Object> implements
		View.OnClickListener {

	RelativeLayout layout_updatePwd, layout_updateVersion, layout_explain,
			layout_agreement, layout_clean;
	Button btn_exit;
	TextView layout_tv_title, tv_updateVersion;

	/** 系统自动升级 操作 */
	private UpdateManager manager = null;
	/** 是否是最新的版本 */
	private boolean islast = false;
	/** 版本说明 */
	private String explain = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_setting_layout);
		initView();

	}

	void initView() {
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);

		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		tv_updateVersion = (TextView) findViewById(R.id.tv_updateVersion);
		layout_updatePwd = (RelativeLayout) findViewById(R.id.layout_updatePwd);
		layout_updateVersion = (RelativeLayout) findViewById(R.id.layout_updateVersion);
		layout_explain = (RelativeLayout) findViewById(R.id.layout_explain);
		layout_agreement = (RelativeLayout) findViewById(R.id.layout_agreement);
		layout_clean = (RelativeLayout) findViewById(R.id.layout_clean);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		layout_tv_title.setText("设置");

		// These two views are only ever made visible here; when logged out they keep the
		// visibility the layout gives them.
		if (AppUtil.isLogin(this)) {
			layout_updatePwd.setVisibility(View.VISIBLE);
			btn_exit.setVisibility(View.VISIBLE);
		}

		layout_updatePwd.setOnClickListener(this);
		layout_updateVersion.setOnClickListener(this);
		layout_explain.setOnClickListener(this);
		layout_agreement.setOnClickListener(this);
		layout_clean.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

		// The check runs on every open, so the version row shows its state without a tap; explain
		// is filled from the same response.
		new DoUpdate().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_updatePwd:
			IntentUtil.ShowActivity(SettingActivity.this,
					UpdatePwdActivity.class);
			break;
		case R.id.layout_updateVersion:
			doUpdate();
			break;
		case R.id.layout_explain:
			// explain stays empty until DoUpdate returns data, so a tap before that passes an
			// empty string.
			IntentUtil.ShowActivityWithParams(SettingActivity.this,
					VersionExplainActivity.class, 0, explain);
			break;
		case R.id.layout_agreement:
			IntentUtil.ShowActivity(this, UserAgreementActivity.class);
			break;
		case R.id.layout_clean:
			doClean();
			break;
		case R.id.btn_exit:
			doExit();
			break;
		default:
			break;
		}
	}

	private void doClean() {

		ZQDialogUtil.ShowDialog(this,
				getString(R.string.str_clear_cache),
				getString(R.string.str_ok),
				getString(R.string.str_cancel), new IAlertDialogResult() {
					@Override
					public void ResultOK() {
						// 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
						// 清除/data/data/com.xxx.xxx/files下的内容
						// 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
						DataCleanManager
								.cleanExternalCache(getApplicationContext());
						DataCleanManager
								.cleanInternalCache(getApplicationContext());
						DataCleanManager.cleanFiles(getApplicationContext());

						Toast.ToastMessage(SettingActivity.this,
								getString(R.string.str_clear_success));
					}

					@Override
					public void ResultCancel() {

					}
				});
	}

	private void doExit() {

		ZQDialogUtil.ShowDialog(this, getString(R.string.str_exit_ok),
				getString(R.string.str_ok),
				getString(R.string.str_cancel), new IAlertDialogResult() {
					@Override
					public void ResultOK() {
						// Logout runs before RESULT_CODE is set, so whatever reacts to that result
						// sees the user already logged out.
						AppUtil.DoLogout(SettingActivity.this, false);
						setResult(ZQConfig.RESULT_CODE);
						application.finishOtherActivity();
					}

					@Override
					public void ResultCancel() {

					}
				});
	}

	/**
	 * There are three cases. With no newer version known and no manager yet, the check is queried
	 * again. With a manager, its notice dialog opens. Once islast is true, a tap does nothing. For
	 * example, a tap while the first DoUpdate is still running starts a second query.
	 */
	private void doUpdate() {
		if (!islast && manager == null) {
			new DoUpdate().execute();
		} else if (!islast && manager != null) {
			manager.showNoticeDialog();
		}
	}

	/**
	 * Runs when the server reports a newer version; the UpdateManager is created once and its
	 * fields are overwritten on each call. Forced update is on only when the text is exactly
	 * "true". Both setVersion overloads hide img_temp.
	 */
	public void setVersion(TopModelFromAppIDInfo version) {
		if (manager == null) {
			manager = new UpdateManager(this);
		}
		manager.newVersionName = version.getVersion();
		manager.downApkUrl = version.getDownloadUrl();
		manager.IsMustUpdate = version.getIsForcedUpdate().equals("true");
		manager.versionExplain = version.getRemark();
		tv_updateVersion.setText(version.getVersionName());
		findViewById(R.id.img_temp).setVisibility(View.INVISIBLE);
	}

	/**
	 * Both callers pass true, which stops doUpdate from querying again or showing any dialog.
	 */
	public void setVersion(boolean isLast) {
		islast = isLast;
		tv_updateVersion.setText("已是最新版");
		findViewById(R.id.img_temp).setVisibility(View.INVISIBLE);
	}

	// 判断版本是否需要升级
	class DoUpdate extends AsyncTask<Void, Integer, TopModelFromAppIDResult> {

		@Override
		protected TopModelFromAppIDResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getAppVersionDao()
					.GetTopModelFromAppID(7);
		}

		@Override
		protected void onPreExecute() {
			// Uses the inherited progress dialog, which onPostExecute cancels before reading the
			// result.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(TopModelFromAppIDResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result != null && result.getData() != null) {
				TopModelFromAppIDInfo info = result.getData();
				// The installed package version code is compared with the server's version through
				// AppUtil.IsLastVersion.
				int thisversion = AppUtil.getPackageCode(SettingActivity.this);
				explain = info.getRemark();
				// An empty or failed response is treated as current too.
				if (AppUtil.IsLastVersion(info.getVersion(), thisversion)) {
					setVersion(true);
				} else {
					setVersion(info);
				}
			} else {
				setVersion(true);
			}
		}
	}
}
