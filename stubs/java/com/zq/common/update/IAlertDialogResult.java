// Stand-in for com.zq.common.update.IAlertDialogResult of the maker's missing common library.
package com.zq.common.update;

public interface IAlertDialogResult {
	// 第一个（确定）按钮
	void ResultOK();

	// 第二个（取消）按钮
	void ResultCancel();
}
