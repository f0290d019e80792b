/*
 * Application subclass that sets up process-wide services and tracks open activities. onCreate
 * initialises ShareSDK, installs a crash handler whose callback logs the message and force-exits
 * the app, and configures the shared ImageLoader. activityStack is created lazily by addActivity
 * and read by the finish and lookup methods, so addActivity must have run before finishActivity(),
 * getLastActivity() or finishAllActivity(), which use the stack without creating it. addReceiver
 * is not called from onCreate; each call registers a connectivity receiver that shows network
 * warnings on the top tracked activity.
 */
package com.zq.zx.config;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zq.common.crash.CrashHandler;
import com.zq.common.crash.ICrashResult;
import com.zq.common.other.ZQActivity;
import com.zq.common.other.ZQAppControl;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.update.MyAlertDialog;
import com.zq.swatozx.R;
import com.zq.zx.MainActivity;
import com.zq.zx.util.AppUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Stack;

/**
 * 自定义Application
 * 
 */
public class MyApplication extends Application {

	/**
	 * Open activities in the order addActivity was called; the last element is treated as the
	 * current activity, and addActivity keeps at most one instance per class.
	 */
	private Stack<Activity> activityStack;

	private final String TAG = "MyApplication";

	private String LOG_TAG = "MyActivityStack";
	
	/**
	 * Single warning dialog shared by both branches of the receiver, so a new warning dismisses
	 * the previous one first.
	 */
	private MyAlertDialog dialog = null;
	
	private MainActivity mainActivity;
	
	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	// 一键投递
	boolean isGoAdvice; 
	
	// 发布线索
	boolean isGoClue;
	
	public boolean isGoAdvice() {
		return isGoAdvice;
	}

	public void setGoAdvice(boolean isGoAdvice) {
		this.isGoAdvice = isGoAdvice;
	}

	public boolean isGoClue() {
		return isGoClue;
	}

	public void setGoClue(boolean isGoClue) {
		this.isGoClue = isGoClue;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(this);
		/** 设置全局异常处理 */
		CrashHandler crashHandler = CrashHandler.getInstance();
		// The crash callback logs the message and then calls AppUtil.ForceExit with the
		// application context.
		crashHandler.init(getApplicationContext(), new ICrashResult() {

			@Override
			public void onCrashResult(String msg) {
				Log.i(TAG, msg);
				AppUtil.Instance().ForceExit(getApplicationContext());
			}
		});
		initImageLoader(getApplicationContext());
	}

	public void initImageLoader(Context context) {
		// Defaults for every display call: a colour placeholder while loading, the notpic drawable
		// for empty URIs and failures, and RGB_565 bitmaps at 2 bytes per pixel instead of 4 for
		// ARGB_8888, so a 720x1280 image decodes to about 1.8 MB instead of 3.7 MB.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.cor2) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.notpic) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.notpic) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build();
		int[] screen = ScreenUtils.getScreenRect(context);
		File cacheDir = StorageUtils.getCacheDirectory(context);
		int maxWidth = (int) (screen[0]/1.5);//图片宽高加载最大限制
		int maxHeight = (int) (screen[1]/1.5);
		// Two loader threads at below-normal priority take requests in FIFO order; files are named
		// by the MD5 of the URI in an unlimited disk cache under the app cache directory, and only
		// one size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)// 设置加载线程的优先级
				.threadPoolSize(2) // 设置线程池大小
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)// 设置图片下载和显示的工作队列排序
				.diskCache(new UnlimitedDiscCache(cacheDir))// 默认采用的是LruDiscCache()
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/* 添加Activity到堆栈 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Matches are collected first and removed afterwards, since removing inside the for-each
		// loop would throw ConcurrentModificationException. Removed instances are dropped from
		// tracking but not finished. Example: [Main, A#1] plus a new A#2 gives [Main, A#2].
		Stack<Activity> tmps = new Stack<Activity>();
		for (Activity tmp : activityStack) {
			if (activity.getClass().equals(tmp.getClass())) {
				tmps.add(tmp);
			}
		}
		activityStack.removeAll(tmps);

		Log.i(LOG_TAG, activity.getClass().getName()
				+ " -- add activity into stack");
		activityStack.add(activity);
		// After the removal this loop can match only the instance just added, so it logs once per
		// add.
		for (Activity tmp : activityStack) {
			if (activity.getClass().equals(tmp.getClass())) {
				Log.e(LOG_TAG, "activityStack " + activity.getClass().getName());
			}
		}
	}

	/* 结束当前Activity（堆栈中最后一个压入的） */
	public void finishActivity() {
		// Finishes the top entry through finishActivity(Activity), which also removes it from the
		// stack.
		if (!activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			Log.i(LOG_TAG, activity.getClass().getName()
					+ " -- finish activity");
			this.finishActivity(activity);
		} else {
			Log.e(LOG_TAG, "activityStack Empty");
		}
	}

	/* 获取当前Activity（堆栈中最后一个压入的） */
	public Activity getLastActivity() {
		// Returns null when the stack is empty; the receiver's dialogs use this activity as their
		// context.
		return !activityStack.isEmpty() ? activityStack.lastElement()
				: null;
	}

	/* 结束指定的Activity */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// The activity is finished even when it was not in the stack; only the log line
			// differs.
			if (activityStack.remove(activity)) {
				Log.i(LOG_TAG, "finish activity by activity "
						+ activity.getClass() + " success");
			} else {
				Log.i(LOG_TAG, "finish activity by activity "
						+ activity.getClass() + " fail");
			}
			activity.finish();
			ZQActivity.RightOut(activity);
		}
	}

	public Activity GetExistActivity(Class<?> cls) {
		// Searches from the bottom, so the oldest match is returned; with one instance per class
		// kept by addActivity, that is the only match.
		if (activityStack == null || activityStack.size() == 0)
			return null;
		for (Activity ac : activityStack) {
			if (ac.getClass().equals(cls))
				return ac;
		}
		return null;
	}

	public Activity GetLastActivity(Class<?> cls) {
		Activity ac = null;
		// Unlike GetExistActivity, looks only at the top entry and returns it only when its class
		// is exactly cls, so subclasses do not match.
		if (activityStack != null && activityStack.size() != 0) {
			ac = activityStack.lastElement();
			if (!ac.getClass().equals(cls))
				ac = null;
		}
		return ac;
	}

	/* 根据Activity的Class寻找对应的Activity，找到后则结束该Activity */
	public void finishActivity(Class<?> cls) {
		if (activityStack != null && activityStack.size() > 0) {
			// The break after the first match is required: finishActivity(Activity) removes from
			// the stack being iterated, and continuing would throw
			// ConcurrentModificationException. Only one instance is finished.
			for (Activity activity : activityStack) {
				if (activity.getClass().equals(cls)) {
					Log.i(LOG_TAG, "finish activity by class "
							+ activity.getClass());
					this.finishActivity(activity);
					break;
				}
			}
		}
	}

	/* 结束所有Activity */
	public void finishAllActivity() {
		// size is read once; the loop removes nothing and the stack is cleared afterwards. These
		// activities are finished without the RightOut call that finishActivity(Activity) makes.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				Activity activity = activityStack.get(i);
				Log.i(LOG_TAG, activity.getClass().getSimpleName());
				activity.finish();
			}
		}
		activityStack.clear();
		Log.i(LOG_TAG, "finish all activity");
	}

	public void finishOtherActivity() {
		if (activityStack != null && !activityStack.isEmpty()) {
			// MainActivity is captured before the stack is cleared so it can be put back as the
			// only entry.
			MainActivity mainActivity = (MainActivity) GetExistActivity(MainActivity.class);
			// Index loop without removal, so finishing inside it does not alter the stack during
			// the pass.
			for (int i = 0; i < activityStack.size(); i++) {
				Activity activity = activityStack.get(i);
				if (!activity.getClass().equals(MainActivity.class)) {
					Log.i(LOG_TAG, activity.getComponentName().toString());
					activity.finish();
				}
			}
			activityStack.clear();
			// Example: [Main, A, B] ends as [Main] with A and B finished; with no MainActivity
			// tracked the stack ends empty.
			if (mainActivity != null) {
				this.addActivity(mainActivity);
			}
		} else {
			Log.i(LOG_TAG, "finish Other activity activityStack Empty");
		}
	}

	/**
	 * Same finishing pass as finishOtherActivity, but the stack is left empty, so MainActivity
	 * stays open yet is no longer tracked until addActivity is called for it again.
	 */
	public void finishOtherActivityToIndex() {
		if (activityStack != null && !activityStack.isEmpty()) {
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Activity activity = it.next();
				if (!activity.getClass().equals(MainActivity.class)) {
					Log.i(LOG_TAG, activity.getComponentName().toString());
					activity.finish();
				}
			}
			activityStack.clear();
		} else {
			Log.i(LOG_TAG, "finish Other activity activityStack Empty");
		}
	}

	/**
	 * 完全退出客户端
	 */
	public void AppExit() {
		// Any exception thrown while finishing is caught and ignored, so AppExit never throws.
		try {
			this.finishAllActivity();
			Log.i(LOG_TAG, "exit activity");
		} catch (Exception e) {
		}
	}
	
	/**
	 * 接收返回事件，根据网络状态提示用户
	 * 
	 */
	public void addReceiver() {
		// Each call registers another receiver instance; none is kept in a field.
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
		        	Log.d(TAG, "网络状态已经改变");
		        	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		        	// Any available network first dismisses an open warning; only a mobile
		        	// connection then shows a new one, so a non-mobile connection just clears the
		        	// dialog.
		        	if(info!=null && info.isAvailable()) {
		        		String name = info.getTypeName();
		        		Log.d(TAG,"当前网络名称："+name);
		        		if (dialog != null && dialog.isShowing()) {
		        			dialog.dismiss();
						}
		        		if(info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
		        			// The dialog is attached to the top tracked activity; cancelling by
		        			// back or outside touch is disabled, so only the button closes it.
		        			dialog = new MyAlertDialog(getLastActivity());
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setNegativeButton(getResources().getString(R.string.str_know), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setMessageLeft(getResources().getString(R.string.str_3g_internet));
							dialog.show();
		        		}
		        	}else {//没有可用网络
		        		Log.d(TAG,"没有可用网络");
		        		// The no-network warning is built only when ZQAppControl.GetTopApp returns
		        		// true for this package name.
		        		if (ZQAppControl.GetTopApp(getApplicationContext(), getApplicationContext().getPackageName())) {
		        			if (dialog != null && dialog.isShowing()) {
		        				dialog.dismiss();
		        			}
		        			dialog = new MyAlertDialog(getLastActivity());
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setNegativeButton(getResources().getString(R.string.str_know), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setMessageLeft(getResources().getString(R.string.str_no_internet));
							if (!dialog.isShowing()) {
								dialog.show();
							}
						}
		        	}
		        }
	    	}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the application context, so the receiver is tied to the process rather
		// than to any activity.
		registerReceiver(mReceiver, intentFilter);
	}
}
