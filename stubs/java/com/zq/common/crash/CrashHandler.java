// Stand-in for com.zq.common.crash.CrashHandler of the maker's missing common library: uncaught-exception handler that calls back.
package com.zq.common.crash;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private ICrashResult crashResult;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, ICrashResult crashResult) {
		this.crashResult = crashResult;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	// 把异常堆栈交给回调（应用在回调里退出）
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		crashResult.onCrashResult(writer.toString());
	}
}
