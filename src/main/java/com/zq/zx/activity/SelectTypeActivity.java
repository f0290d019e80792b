/*
 * Loads the list of advice categories in the background, shows them in a pull-to-refresh list,
 * lets the user tick one, and then passes the chosen category on. onCreate runs initView, which
 * builds the buttons and the adapter, and then hands initPullRefreshView a TestTask plus a
 * listener that creates new tasks. TestTask fetches the categories behind a progress dialog and
 * passes them to addData. A tap on a row sets selectId and type, and the "下一步" button forwards
 * type in one of two ways, depending on the "classname" extra.
 */
package com.zq.zx.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.zq.zx.entity.AdviceCategoryListInfo;
import com.zq.zx.entity.AdviceCategoryListResult;
import com.zq.zx.factory.ZXFactory;

/**
 * 选择反应类型页面
 */
public class SelectTypeActivity extends
		BaseActivity<AdviceCategoryListInfo, AdviceCategoryListResult> implements
		AdapterView.OnItemClickListener {

	MyProgressDialog dialog;

	String classname;
	TextView tv_title;
	TextView tv_type;
	String selectId; // 选中的id
	/**
	 * Set only in onItemClick, as the category name, an underscore and the id, for example
	 * "Roads_12". The next button treats an empty value as "nothing selected yet".
	 */
	String type; // 选中的类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_type_layout);
		initView();
		initPullRefreshView(10, R.id.layout_empty, R.id.pull_listview,new TestTask(),
				new ITaskListener<AdviceCategoryListResult>() {

					@Override
					public AsyncTask<Void, Void, AdviceCategoryListResult> getNewTask() {
						return new TestTask();

					}

				});
	}

	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		classname = getIntent().getStringExtra("classname");
		ImageView layout_btn_back = (ImageView) findViewById(R.id.layout_btn_back);

		layout_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finishActivity();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title))
				.setText("请选择分类");
		TextView layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		layout_tv_ok.setText("下一步");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (StringUtils.isEmpty(type)) {
					Toast.ToastMessage(SelectTypeActivity.this, "请选择分类");
				} else {
					// With no "classname" extra, this page opens AddAdviceActivity and stays on
					// the stack. Otherwise it returns type to the caller under
					// ZQConfig.RESULT_FLAG and closes.
					if (StringUtils.isEmpty(classname)) {
						Intent intent = new Intent(SelectTypeActivity.this,
								AddAdviceActivity.class);
						intent.putExtra("type", type);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.putExtra("type", type);
						setResult(ZQConfig.RESULT_FLAG, intent);
						finishActivity();
					}
				}

			}
		});
		adapter = new QuickAdapter<AdviceCategoryListInfo>(this,
				R.layout.select_type_item_layout) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					AdviceCategoryListInfo item) {
				helper.setText(R.id.tv_name, item.getCategoryname());
				// The id is stored as a view tag so that onItemClick can read it back from the
				// tapped row.
				helper.setTag(R.id.relation_parent, item.getId());
				ImageView img_select = helper.getView(R.id.img_select);
				// convert checks selectId so that recycled rows show the right tick while
				// scrolling, not a stale one.
				if (selectId != null && item.getId().equals(selectId)) {
					img_select.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.icon_dagou2x));
				}else {
					img_select.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.icon_xuanze2x));
				}

			}

		};

	}

	class TestTask extends AsyncTask<Void, Void, AdviceCategoryListResult> {

		@Override
		protected AdviceCategoryListResult doInBackground(Void... params) {

			return ZXFactory.getIntance().getProposalDao()
					.GetAdviceCategoryList();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setBackClick(dialog, this, true);
			dialog.show();

		}

		@Override
		protected void onPostExecute(AdviceCategoryListResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			loadFinish();
			if (result != null && result.getDatas().size() >= 0) {

				addData(result.getDatas());
				// The click listener is attached only once data has arrived, so taps before the
				// first load are not handled.
				gridView.setOnItemClickListener(SelectTypeActivity.this);
				// All categories come from a single request, so load-more is turned off.
				pullToRefreshView.setHasMoreData(false);

			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {

		RelativeLayout relatio_parent = (RelativeLayout) view
				.findViewById(R.id.relation_parent);
		selectId = relatio_parent.getTag().toString();
		// Only the rows currently on screen are repainted here. Off-screen rows get their tick
		// from convert through selectId when they are bound.
		for (int i = 0; i < gridView.getChildCount(); i++) {

			RelativeLayout item = (RelativeLayout) gridView.getChildAt(i);
            RelativeLayout relatio_parent1=  (RelativeLayout) item.findViewById(R.id.relation_parent);
			ImageView selectImg = (ImageView) item.findViewById(R.id.img_select);
			TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
			Object id = relatio_parent1.getTag();
			// If the tag is missing, the row is treated as unselected rather than failing on
			// toString.
			if (id != null && selectId.equals(id.toString())) {

				selectImg
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_dagou2x));
				tv_title.setText("你已选择：");
				tv_type.setText(tv_name.getText());
				type = tv_name.getText().toString() + "_" + id;
			} else {
				selectImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_xuanze2x));
			}
		}



	}

}
