package com.zq.zx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.zq.server.ZXServer;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.entity.UserResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * 测试基类：启动替代服务器（stubs/server），把 ZQConfig 的服务地址指向它，并提供等待异步任务的方法。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

	protected static ZXServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ZXServer(0);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		ZQConfig.SERVICE_URL = server.getBaseUrl();
		ZQConfig.APP_URL = server.getBaseUrl();
	}

	/** 等仍在后台运行的 AsyncTask 结束并处理其回调，免得它落到下一个测试里。 */
	@After
	public void finishTasks() {
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** 运行主线程消息，直到条件成立（AsyncTask 在后台线程真实执行，最多等 15 秒）。 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** 让主线程的时钟前进，运行到期的延迟消息。 */
	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 以种子账号登录：与 LoginWoShareActivity 一样取用户信息并存入本地。 */
	protected static User login(String userCode) {
		UserResult result = ZXFactory.getIntance().getUserDao().GetUserInfo(userCode, "123456");
		User user = result.getDatas();
		user.setUcode(userCode);
		user.setToken("123456");
		ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, ConfigHelper.SetUserInfo(user),
				Context.MODE_PRIVATE, context());
		return user;
	}
}
