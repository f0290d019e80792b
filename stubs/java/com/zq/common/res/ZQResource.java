// Stand-in for com.zq.common.res.ZQResource of the maker's missing common library: resource ids looked up by name in the app package.
package com.zq.common.res;

import android.content.Context;

public class ZQResource {

	public static int getDrawbleByName(Context context, String name) {
		return getValueIntByName(context, name, "drawable");
	}

	public static int getLayoutByName(Context context, String name) {
		return getValueIntByName(context, name, "layout");
	}

	public static int getIdByName(Context context, String name) {
		return getValueIntByName(context, name, "id");
	}

	public static int getValueIntByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
