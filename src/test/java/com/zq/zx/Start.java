/*
 * Runs MainActivity under Robolectric with native graphics, waits until the welcome image is gone,
 * prints each visible non-empty text in the view tree and writes a PNG of the decor view to
 * target/start.png. The wait condition advances the clock 500 ms per poll through idleAndFalse,
 * which always returns false, so a poll can succeed only once the welcome view is GONE.
 */
package com.zq.zx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动：在 Robolectric 中运行启动界面 MainActivity（宿主的部分），打印屏幕上的文字并截图到 target/start.png。
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.findViewById(com.zq.swatozx.R.id.ibtn_welcome).getVisibility() == View.GONE
				|| idleAndFalse());
		// The real one-and-a-half-second sleep gives background threads time, and the 100 ms idle
		// then runs what they posted before capture.
		Thread.sleep(1500);
		idleFor(100);
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}

	/** 欢迎图片在更新检查后 3 秒淡出：推进时钟。 */
	private static boolean idleAndFalse() {
		idleFor(500);
		return false;
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
