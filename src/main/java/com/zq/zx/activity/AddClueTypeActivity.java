/*
 * Loads a paged list of GroupInfo items for the "typeid" intent extra and lets the user tick one
 * of them. Loading goes through BaseActivity's pull-refresh setup, and each TestTask run hands its
 * page to addData. A tap stores the item id in selectId and a "name_id" string in type. The
 * adapter reads selectId, and the search reads isSearch, whenever rows are rebound. The next
 * button needs type and then either returns it as the result (when "classname" was passed) or
 * opens AddClueAcrivity with it.
 */
package com.zq.zx.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.GroupInfo;
import com.zq.zx.entity.GroupResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.IntentUtil;

/**
 * 添加线索 二级分类
 * 
 */
public class AddClueTypeActivity extends
		BaseActivity<GroupInfo, GroupResult> implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	TextView layout_tv_title;
	TextView layout_tv_ok;
	MyProgressDialog dialog;
	TextView tx_text1;
	TextView tx_text2;
	TextView tx_text3;
	EditText et_search;
	ImageView img_clean;
	/**
	 * Id of the ticked item. It is compared with each item's id on every bind, so the tick follows
	 * the item when rows are recycled.
	 */
	String selectId;
	String searchText;
	/**
	 * Set only by searchByStr, and only when at least one row matched. While it is true, bound
	 * rows show highlighted names instead of plain black text.
	 */
	boolean isSearch;// 是否搜索
	/**
	 * Selection as "name_id", built in onItemClick. While it is empty, the next button only shows
	 * a toast.
	 */
	String type;
	/**
	 * Group type sent to GetGroupList. It defaults to 0 when the extra is absent.
	 */
	int typeid;
	/**
	 * A non-empty value makes the next button return a result instead of opening the next screen.
	 */
	String classname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_clue_small_type_layout);
		initView();
		// Two tasks are supplied: an initial one, and a factory for later loads. An AsyncTask
		// instance can be executed only once, so each reload needs a new one.
		initPullRefreshView(10, R.id.layout_empty, R.id.pull_listview,
				new TestTask(), new BaseActivity.ITaskListener<GroupResult>() {
					@Override
					public AsyncTask<Void, Void, GroupResult> getNewTask() {
						return new TestTask();
					}
				});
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
		adapter = new QuickAdapter<GroupInfo>(AddClueTypeActivity.this,
				R.layout.select_type_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, GroupInfo item) {
				TextView tv_name = helper.getView(R.id.tv_name);
				// The item id is stored as the tag on relation_parent, and onItemClick reads it
				// back to know which item was tapped.
				helper.setTag(R.id.relation_parent, item.getId());
				// A row hidden by a search may be recycled for another item, so it is shown again.
				helper.getView().setVisibility(View.VISIBLE);
				if (isSearch) {
					tv_name.setText(StringUtils.getPromlinentText(searchText,
							item.getUsername()));
				} else {
					tv_name.setText(item.getUsername());
					tv_name.setTextColor(getResources().getColor(R.color.black));
				}
				// Only the row whose id equals selectId gets the ticked icon. While selectId is
				// null, every row shows the unticked one.
				if (item.getId().equals(selectId)) {
					helper.getView(R.id.img_select).setBackgroundDrawable(
							getResources().getDrawable(R.drawable.icon_dagou2x));
				} else {
					helper.getView(R.id.img_select).setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.icon_xuanze2x));
				}
			}
		};

		et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only KeyEvent.ACTION_UP searches, so a single Enter press searches once and not
				// also on key down; returning false lets the EditText still handle the key.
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

	}

	/**
	 * Filters only the rows that are on screen now: a non-matching row is hidden and a matching
	 * one is shown with its text highlighted. The adapter data is never changed, and an empty
	 * query does nothing.
	 */
	public void searchByStr() {
		if (StringUtils.isNotEmpty(et_search.getText().toString())) {
			searchText = et_search.getText().toString();
			int childCount = gridView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				RelativeLayout item = (RelativeLayout) gridView.getChildAt(i);
				ImageView selectImg = (ImageView) item
						.findViewById(R.id.img_select);
				// The tick is cleared on every visible row while searching, but selectId and type
				// keep the earlier choice.
				selectImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_xuanze2x));
				TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
				String str = tv_name.getText().toString();
				// Case-sensitive substring match on the displayed name: "ab" matches "cab" but not
				// "AB".
				if (str.contains(searchText)) {
					tv_name.setText(StringUtils.getPromlinentText(searchText, str));
					item.setVisibility(View.VISIBLE);
					isSearch = true;
				} else {
					item.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			// No item picked yet, so the user is prompted with the "type" extra and the screen
			// stays open.
			if (StringUtils.isEmpty(type)) {
				Toast.ToastMessage(AddClueTypeActivity.this, "请选择"
						+ getIntent().getStringExtra("type"));
				return;
			}
			if (StringUtils.isNotEmpty(classname)) {
				Intent intent = new Intent();
				// The caller receives the "name_id" string, for example "Health_12".
				intent.putExtra("type", type);
				setResult(ZQConfig.RESULT_FLAG, intent);
				finishActivity();
			} else {
				IntentUtil
						.ShowActivityWithParams(AddClueTypeActivity.this,
								AddClueAcrivity.class, type, "我要提供提案线索");
			}
			break;
		case R.id.img_clean:
			et_search.setText("");
			isSearch = false;
			// Rebinding the rows shows the ones the search hid and drops the highlight.
			adapter.notifyDataSetChanged();
			break;
		default:

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		RelativeLayout relatio_parent1 = (RelativeLayout) view
				.findViewById(R.id.relation_parent);
		// This is the tag set in convert, so it holds the tapped item's id.
		selectId = relatio_parent1.getTag().toString();
		int childCount = gridView.getChildCount();
		// Only rows currently on screen are updated here. Off-screen rows pick up the right icon
		// from selectId when they are bound again.
		for (int i = 0; i < childCount; i++) {
			RelativeLayout item = (RelativeLayout) gridView.getChildAt(i);
			RelativeLayout relatio_parent = (RelativeLayout) item
					.findViewById(R.id.relation_parent);
			ImageView selectImg = (ImageView) item
					.findViewById(R.id.img_select);
			TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
			Object id = relatio_parent.getTag();
			// Rows without a tag are skipped instead of being compared.
			if (id != null && selectId.equals(id.toString())) {
				selectImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_dagou2x));
				tx_text1.setText("你已选择：");
				tx_text2.setText(tv_name.getText());
				// A row named "Health" with id 12 gives "Health_12".
				type = tv_name.getText().toString() + "_" + id;
			} else {
				selectImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_xuanze2x));
			}

		}

	}

	class TestTask extends AsyncTask<Void, Void, GroupResult> {

		@Override
		protected GroupResult doInBackground(Void... arg0) {
			// page and pageSize belong to BaseActivity; pageSize is the 10 given to
			// initPullRefreshView.
			return ZXFactory.getIntance().getProposalDao()
					.GetGroupList(typeid, page, pageSize);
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
			// The dialog is closed and loadFinish runs before the null check, so a failed load
			// still ends the loading state.
			dialog.cancel();
			loadFinish();
			if (groupResult == null)
				return;
			if (groupResult.getDatas().size() >= 0) {
				addData(groupResult.getDatas());
				// Taps are accepted only after a page has loaded successfully.
				gridView.setOnItemClickListener(AddClueTypeActivity.this);
			}
		}
	}
}
