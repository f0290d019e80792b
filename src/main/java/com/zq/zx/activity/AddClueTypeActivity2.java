/*
 * Offers the same pick-one screen, but builds every row by hand into a LinearLayout inside a
 * PullToRefreshView instead of using an adapter. All items loaded so far accumulate in datas. Each
 * TestTask fetches a page of 50, appends it, switches between the list and the empty view, and
 * rebuilds the rows. Pulling down resets paging through InitVariable and reloads from page 1.
 * Pulling up asks for the next page only when the last page came back full. The search filters
 * datas in memory and rebuilds only the matching rows, and a row tap reaches the default branch of
 * onClick.
 */
package com.zq.zx.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.GroupInfo;
import com.zq.zx.entity.GroupResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加线索 二级分类
 * 
 */
public class AddClueTypeActivity2 extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	TextView layout_tv_title;
	TextView layout_tv_ok;
	MyProgressDialog dialog;
	TextView tx_text1;
	TextView tx_text2;
	TextView tx_text3;
	EditText et_search;
	ImageView img_clean;
	String searchText;
	String type;
	int typeid;
	String classname;
	/**
	 * 1-based page number sent to GetGroupList. A footer refresh raises it, and a failed load
	 * lowers it again.
	 */
	int page = 1;
	/**
	 * Number of items in the last page that loaded. A full 50 means more pages may exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of the items loaded across pages.
	 */
	int nowLoadSize = 0;
	LinearLayout layout_content;
	PullToRefreshView pullToRefreshGridView;
	LayoutInflater layoutInflater;
	boolean firstAsynFlag = true;// 是否第一次异步加载
	/**
	 * Every item loaded so far across all pages. Both showView and showSearchView draw from it.
	 */
	private List<GroupInfo> datas = new ArrayList<GroupInfo>();
	LinearLayout layout_empty;
	TextView layout_tv_notdata;

	/**
	 * Returns paging to page 1 and empties datas, so a header refresh replaces the list instead of
	 * appending to it.
	 */
	private void InitVariable() {
		this.page = 1;
		this.preLoadSize = 0;
		this.nowLoadSize = 0;
		this.firstAsynFlag = true;
		this.datas.clear();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_clue_small_type_layout2);
		initView();
	}

	void initView() {
		if (getIntent() != null) {
			typeid = getIntent().getIntExtra("typeid", 0);
			classname = getIntent().getStringExtra("classname");
		}
		dialog = new MyProgressDialog(this, "请稍候");
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		tx_text1 = (TextView) findViewById(R.id.tx_text1);
		tx_text2 = (TextView) findViewById(R.id.tx_text2);
		tx_text3 = (TextView) findViewById(R.id.tx_text3);
		img_clean = (ImageView) findViewById(R.id.img_clean);

		et_search = (EditText) findViewById(R.id.et_search);
		if (getIntent() != null) {
			layout_tv_title.setText("请选择" + getIntent().getStringExtra("type"));
		}
		layout_tv_ok.setText("下一步");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(this);
		img_clean.setOnClickListener(this);

		pullToRefreshGridView = (PullToRefreshView) findViewById(R.id.pull_listview);
		pullToRefreshGridView.setOnHeaderRefreshListener(this);
		pullToRefreshGridView.setOnFooterRefreshListener(this);
		layout_content = (LinearLayout) findViewById(com.zq.common.R.id.layout_content);

		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");
		ImageView layout_img_error = (ImageView) findViewById(R.id.layout_img_error);
		layout_img_error.setVisibility(View.VISIBLE);
		et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					switch (event.getAction()) {
					case KeyEvent.ACTION_UP:
						searchByStr();
						break;

					default:
						break;
					}
				}
				return false;
			}
		});

		// The first load starts only after every view and listener is set up, because
		// onPostExecute uses them.
		new TestTask().execute();
	}

	/**
	 * The search filters all loaded items, not just the rows on screen, and rebuilds the list from
	 * the matches.
	 */
	public void searchByStr() {
		if (StringUtils.isNotEmpty(et_search.getText().toString())) {
			searchText = et_search.getText().toString();
			showSearchView(datas, searchText);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After the delay, a refresh happens only when the network is available; otherwise the
		// header refresh is just marked complete.
		pullToRefreshGridView.postDelayed(new Runnable() {
			public void run() {
				if (AppUtil.CheckNetworkState(AddClueTypeActivity2.this)) {
					InitVariable();
					new TestTask().execute();
					pullToRefreshGridView.onHeaderRefreshComplete();
				} else {
					pullToRefreshGridView.onHeaderRefreshComplete();
				}
			}
		}, 500);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshGridView.postDelayed(new Runnable() {
			public void run() {
				// The footer spinner is stopped first, whether or not a request follows. With no
				// network, nothing more happens.
				pullToRefreshGridView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(AddClueTypeActivity2.this)) {
					// A last page of 50 items leads to a request for page 2. A page of 37 shows
					// the "all loaded" toast. If the total is an exact multiple of 50, one more
					// request returns empty, and the toast comes on the pull after that.
					if (preLoadSize >= 50) {
						page++;
						new TestTask().execute();
					} else {
						Toast.makeText(AddClueTypeActivity2.this, "数据已经加载完毕",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			// Nothing has been ticked yet, so the user is prompted and the screen stays open.
			if (StringUtils.isEmpty(type)) {
				Toast.ToastMessage(AddClueTypeActivity2.this, "请选择"
						+ getIntent().getStringExtra("type"));
				return;
			}
			if (StringUtils.isNotEmpty(classname)) {
				Intent intent = new Intent();
				intent.putExtra("type", type);
				setResult(ZQConfig.RESULT_FLAG, intent);
				finishActivity();
			} else {
				IntentUtil
						.ShowActivityWithParams(AddClueTypeActivity2.this,
								AddClueAcrivity.class, type, "我要提供提案线索");
			}
			break;
		case R.id.img_clean:
			et_search.setText("");
			// Every loaded item is drawn again without highlighting.
			showView(datas);
			break;

		default:
			// Row taps land here, because each row's relation_parent has this activity as its
			// click listener and carries the item id under the R.id.BIG_TYPE tag.
			String selectId = v.getTag(R.id.BIG_TYPE).toString();
			int childCount = layout_content.getChildCount();
			for (int i = 0; i < childCount; i++) {
				RelativeLayout item = (RelativeLayout) layout_content
						.getChildAt(i);
				RelativeLayout relatio_parent = (RelativeLayout) item
						.findViewById(R.id.relation_parent);
				ImageView selectImg = (ImageView) item
						.findViewById(R.id.img_select);
				TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
				Object id = relatio_parent.getTag(R.id.BIG_TYPE);
				if (id != null && selectId.equals(id.toString())) {
					selectImg.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.icon_dagou2x));
					tx_text1.setText("你已选择：");
					tx_text2.setText(tv_name.getText());
					// Stored as "name_id", for example "Health_12". The next button later sends it
					// on.
					type = tv_name.getText().toString() + "_" + id;
				} else {
					selectImg.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.icon_xuanze2x));
				}

			}
			break;
		}
	}

	void showView(List<GroupInfo> datas) {
		// Old rows are removed first so a rebuild does not duplicate them. One view is inflated
		// per loaded item, so the cost grows with every page.
		layout_content.removeAllViews();
		layoutInflater = LayoutInflater.from(this);
		for (GroupInfo data : datas) {
			RelativeLayout convertView = (RelativeLayout) layoutInflater
					.inflate(R.layout.select_type_item_layout, null);
			RelativeLayout layout_top = (RelativeLayout) convertView
					.findViewById(R.id.relation_parent);
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			layout_top.setTag(R.id.BIG_TYPE, data.getId());
			tv_name.setText(data.getUsername());
			layout_top.setOnClickListener(this);
			layout_content.addView(convertView);
		}
	}

	void showSearchView(List<GroupInfo> datas, String searchString) {
		layout_content.removeAllViews();
		layoutInflater = LayoutInflater.from(this);
		List<GroupInfo> temp = new ArrayList<GroupInfo>();
		for (GroupInfo groupInfo : datas) {
			// Case-sensitive substring match on the item name.
			if (groupInfo.getUsername().contains(searchString)) {
				temp.add(groupInfo);
			}
		}
		System.out.println("size=" + temp.size());
		layoutInflater = LayoutInflater.from(this);
		for (GroupInfo data : temp) {
			RelativeLayout convertView = (RelativeLayout) layoutInflater
					.inflate(R.layout.select_type_item_layout, null);
			RelativeLayout layout_top = (RelativeLayout) convertView
					.findViewById(R.id.relation_parent);
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			layout_top.setTag(R.id.BIG_TYPE, data.getId());
			// Matching rows show the query highlighted in the name.
			tv_name.setText(StringUtils.getPromlinentText(searchString,
					data.getUsername()));
			layout_top.setOnClickListener(this);
			layout_content.addView(convertView);
		}
	}

	class TestTask extends AsyncTask<Void, Void, GroupResult> {

		@Override
		protected GroupResult doInBackground(Void... arg0) {
			// The page size of 50 is the same value onFooterRefresh uses to decide whether another
			// page may exist.
			return ZXFactory.getIntance().getProposalDao()
					.GetGroupList(typeid, page, 50);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(GroupResult groupResult) {
			super.onPostExecute(groupResult);
			dialog.cancel();
			if (groupResult == null) {
				// A failed next page is given back, so the next pull-up asks for it again.
				if (page > 1)
					page--;
				return;
			}
			if (groupResult.getDatas().size() >= 0) {

				// New items are appended, so a header refresh depends on InitVariable having
				// emptied the list first.
				datas.addAll(groupResult.getDatas());
				// The empty view replaces the list only when no item has loaded at all.
				if (datas.size() == 0) {

					layout_empty.setVisibility(View.VISIBLE);
					pullToRefreshGridView.setVisibility(View.GONE);
				} else {
					layout_empty.setVisibility(View.GONE);
					pullToRefreshGridView.setVisibility(View.VISIBLE);
				}
				showView(datas);
				// Only this page's count is kept here, to decide on the next footer refresh.
				preLoadSize = groupResult.getDatas().size();
				nowLoadSize = nowLoadSize + preLoadSize;
			}
		}
	}
}
