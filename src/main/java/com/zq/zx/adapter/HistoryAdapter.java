package com.zq.zx.adapter;

import android.content.Context;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.swatozx.R;

import java.util.List;

/**
 * 搜索历史Adapter. Each row carries its search term under R.id.OBJ, which SearchActivity reruns
 * when the row is tapped.
 */
public class HistoryAdapter extends QuickAdapter<String> {

	public HistoryAdapter(Context context) {
		super(context, R.layout.history_item_layout);
	}

	public void ClearData() {
		clear();
	}

	public void AddMoreData(List<String> data) {
		addAll(data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, String item) {
		helper.setText(R.id.tv_history, item);
		// The row is tagged with the term itself rather than read back from the TextView, so the
		// click handler gets exactly the stored term.
		helper.getView().setTag(R.id.OBJ, item);
	}
}
