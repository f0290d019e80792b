// Stand-in for cn.sharesdk.framework.ShareSDK (the share SDK, not served): initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty here, unlike the real SDK, which initialises itself.
	 */
	public static void initSDK(Context context) {
	}
}
