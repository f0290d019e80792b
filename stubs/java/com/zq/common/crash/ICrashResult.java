// Stand-in for com.zq.common.crash.ICrashResult of the maker's missing common library.
package com.zq.common.crash;

public interface ICrashResult {
	void onCrashResult(String msg);
}
