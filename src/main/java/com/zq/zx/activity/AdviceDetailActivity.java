/*
 * Shows one advice item fetched by id: title, time, category, an optional image carousel and HTML
 * content. initView reads the id and a mode flag from the intent, binds the views, styles the
 * carousel indicator and starts DetailTask, whose onPostExecute fills the screen and stores
 * adviceDetailInfo. With flag 0, an edit button opens UserCenterAddAdviceActivity on that stored
 * object, and a RESULT_CODE reply from it makes this screen return RESULT_FLAG and close. With
 * flag 1, the back button calls application.finishOtherActivity instead of only closing this
 * screen.
 */
package com.zq.zx.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.common.other.Toast;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.viewflow.CircleFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.adapter.DetailImageAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AdviceDetailInfo;
import com.zq.zx.entity.AdviceDetailResult;
import com.zq.zx.entity.PicInfo;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.user.activity.UserCenterAddAdviceActivity;

import java.util.List;

/**
 *<p>
 *<b>AdviceDetailActivity</b> 建议详情
 */
public class AdviceDetailActivity extends BaseActivity<Object, Object> {

	//标记点
	CircleFlowIndicator viewflowindic;
	//广告滚动
	ViewFlow viewFlow;
	FrameLayout frameLayout;
	TextView tv_title,layout_tv_title,tv_time,tv_type,tv_isRead;
	SuperWebView webView;
	/**
	 * Set in DetailTask.onPostExecute once data arrives; the edit screen receives the whole
	 * object.
	 */
	AdviceDetailInfo adviceDetailInfo;
	LinearLayout layout_empty;
	ScrollView scroll_layout;
	MyProgressDialog detailDialog;
	/**
	 * Advice id from the intent, -1 if absent; it is the key passed to GetAdviceDetail.
	 */
	int id;
	/**
	 * Mode flag, -1 if absent: 0 shows the edit button and read marker, 1 changes the back action,
	 * and any other value does neither.
	 */
	int flag;
	TextView layout_tv_ok;
	//viewFlow适配器
		private DetailImageAdapter viewflowAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_detail_layout);
		initView();
	}
	void initView(){
		ImageView layout_btn_back = (ImageView)findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		if(getIntent()!=null){
			id = getIntent().getIntExtra("id", -1);
			flag  = getIntent().getIntExtra("flag", -1);
		}
		// the back button is rebound once the flag is known
		ImageView btnBack = (ImageView)findViewById(R.id.layout_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag == 1){
					application.finishOtherActivity();
				}else{
					finishActivity();
				}
			}
		});
		layout_tv_ok = (TextView)findViewById(R.id.layout_tv_ok);
		// Sends whatever adviceDetailInfo holds at the moment of the tap, and waits for a reply
		// that onActivityResult handles.
		layout_tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//编辑
				Intent i = new Intent(AdviceDetailActivity.this, UserCenterAddAdviceActivity.class);
				i.putExtra("obj", adviceDetailInfo);
				startActivityForResult(i,ZQConfig.REQUEST_CODE);
			}
		});

		detailDialog = new MyProgressDialog(this, "请稍候");
		viewflowindic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		frameLayout = (FrameLayout)findViewById(R.id.framelayout);
		tv_title = (TextView)findViewById(R.id.tv_title);
		layout_tv_title = (TextView)findViewById(com.zq.common.R.id.layout_tv_title);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_isRead = (TextView)findViewById(R.id.tv_isRead);
		webView = (SuperWebView)findViewById(R.id.webView);
		layout_empty = (LinearLayout)findViewById(R.id.layout_empty);
		scroll_layout = (ScrollView)findViewById(R.id.scroll_layout);
		// This works because flag was read from the intent above; for other flag values the
		// button's visibility is not changed here.
		if(flag == 0){
			layout_tv_ok.setText("编辑");
			layout_tv_ok.setVisibility(View.VISIBLE);
		}
		layout_tv_title.setText("建议详情");
		int selectColor = getResources().getColor(R.color.top_bg);
		int defaultColor = getResources().getColor(R.color.rule_white_ffffff);
		int selectType = 1;
		int defaultType = 1;
		// Indicator dots use normal_width_20 as their radius and three times normal_width_2 as
		// their spacing, so if that dimension is 2px the spacing is 6px.
		int r = getResources().getDimensionPixelSize(R.dimen.normal_width_20);
		int separationDistance = getResources().getDimensionPixelSize(R.dimen.normal_width_2)*3;
		viewflowindic.SetSeparationAndRadius(r, separationDistance);
		viewflowindic.initColors(selectColor, defaultColor, selectType, defaultType);
		viewflowAdapter = new DetailImageAdapter(this);
		// Started last so that every view the task's onPostExecute touches is already bound.
		new DetailTask().execute();

	}
	
	/**
	 * Fills the carousel only while the adapter is empty, so later calls do not add pictures
	 * twice. A null list changes nothing and an empty list keeps frameLayout hidden. One picture
	 * shows a static frame; two or more also show the indicator and advance on their own every
	 * 5000 ms, starting from the first picture.
	 */
	private void SetViewFlow(List<PicInfo> picList){
		if(picList != null){
			if(viewflowAdapter == null || viewflowAdapter.getCount()<=0) {
				viewflowAdapter.ClearData();
				viewflowAdapter.AddMoreData(picList);
				viewFlow.setAdapter(viewflowAdapter);
				viewFlow.setmSideBuffer(picList.size());
				frameLayout.setVisibility(View.GONE);
				if(picList.size()>=1){
					DisplayMetrics dm = new DisplayMetrics();  
					  getWindowManager().getDefaultDisplay().getMetrics(dm);
					  // Height is three quarters of the screen width, using integer division
					  // before rounding: a 1080-pixel width gives 810, and 1081 also gives 810
					  // because 3243/4 truncates.
					  viewFlow.getLayoutParams().height = Math.round(dm.widthPixels*3/4);
					  frameLayout.setVisibility(View.VISIBLE);
					if(picList.size()>1){
						viewflowindic.setVisibility(View.VISIBLE);
						viewFlow.setFlowIndicator(viewflowindic);
						viewFlow.setTimeSpan(5000);
						viewFlow.setSelection(0);//设置初始位置
						viewFlow.startAutoFlowTimer();
					}
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code; a saved edit closes this detail
		// screen and passes RESULT_FLAG up to its own caller.
		if(resultCode == ZQConfig.RESULT_CODE){
			setResult(ZQConfig.RESULT_FLAG);
			finishActivity();
		}
	}
	class DetailTask extends AsyncTask<Void, Integer, AdviceDetailResult>{

		@Override
		protected AdviceDetailResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getProposalDao().GetAdviceDetail(id);
		}
		@Override
		protected void onPostExecute(AdviceDetailResult result) {
			super.onPostExecute(result);
			// The progress dialog opened in onPreExecute is closed on every outcome.
			detailDialog.cancel();
			if(result == null){
				Toast.ToastMessage(AdviceDetailActivity.this, getResources().getString(R.string.str_error));
				layout_empty.setVisibility(View.VISIBLE);
			}else{
				if(result.getDatas() == null){
					layout_empty.setVisibility(View.VISIBLE);
				}else{
					webView.setVisibility(View.VISIBLE);
					webView.setFocusable(false);
					adviceDetailInfo = result.getDatas();
					// The read marker is considered only in flag 0 mode, and only for an ifread
					// value of exactly "true".
					if(flag == 0){
						if(adviceDetailInfo.getIfread().equals("true")){
							tv_isRead.setVisibility(View.VISIBLE);
						}
					}
					SetViewFlow(adviceDetailInfo.getPiclist());
					tv_title.setText(adviceDetailInfo.getTitle());
					tv_time.setText(adviceDetailInfo.getCreatetime());
					tv_type.setText(adviceDetailInfo.getCategoryname());
					webView.isZoomImg = true;
					// Content is passed through replaceTag with ZQConfig.SERVICE_URL, then loaded
					// as UTF-8 HTML with no base URL; isZoomImg is set first so that it applies to
					// this load.
					webView.loadDataWithBaseURL(null, webView.replaceTag(ZQConfig.SERVICE_URL, adviceDetailInfo.getContent()), "text/html", "UTF-8", null);
				}
			}

		}
		@Override
		protected void onPreExecute() {
			//显示进度框
			detailDialog.setBackClick(detailDialog,this,true);
			detailDialog.show();
			super.onPreExecute();
		}
	}
}
