/*
 * Shows one proposal clue fetched by the intent's "id": title, time, target group and user, an
 * optional image carousel and HTML content. initView binds the views, styles the carousel
 * indicator and starts DetailTask, whose onPostExecute fills the screen or shows the empty layout.
 * The back button is routed through onClick and closes the screen.
 */
package com.zq.zx.activity;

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
import com.zq.zx.entity.ClueDetailInfo;
import com.zq.zx.entity.ClueDetailResult;
import com.zq.zx.entity.PicInfo;
import com.zq.zx.factory.ZXFactory;

import java.util.List;

/**
 *<p>
 *<b>ClueDetailActivity</b> 提案线索详情
 */
public class ClueDetailActivity  extends BaseActivity<Object, Object> implements View.OnClickListener{

	//标记点
	CircleFlowIndicator viewflowindic;
		//广告滚动
		ViewFlow viewFlow;
		FrameLayout frameLayout;
		TextView tv_title,layout_tv_title,tv_time,tv_who;
		SuperWebView webView;
		LinearLayout layout_empty;
		ScrollView scroll_layout;
		MyProgressDialog detailDialog;
		/**
		 * Clue id from the intent extra "id", -1 when absent; it is sent to GetClueDetail.
		 */
		int mid;
		//viewFlow适配器
			private DetailImageAdapter viewflowAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_detail_layou);
		initView();
	}
	
	
	void initView(){
		ImageView layout_btn_back = (ImageView)findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(this);
		if(getIntent()!=null){
			mid = getIntent().getIntExtra("id", -1);
		}
		detailDialog = new MyProgressDialog(this, "请稍候");
		viewflowindic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		frameLayout = (FrameLayout)findViewById(R.id.framelayout);
		tv_title = (TextView)findViewById(R.id.tv_title);
		layout_tv_title = (TextView)findViewById(com.zq.common.R.id.layout_tv_title);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_who = (TextView)findViewById(R.id.tv_who);
		webView = (SuperWebView)findViewById(R.id.webView);
		layout_empty = (LinearLayout)findViewById(R.id.layout_empty);
		scroll_layout = (ScrollView)findViewById(R.id.scroll_layout);
		layout_tv_title.setText("提案线索详情");
		int selectColor = getResources().getColor(R.color.top_bg);
		int defaultColor = getResources().getColor(R.color.rule_white_ffffff);
		int selectType = 1;
		int defaultType = 1;
		// The indicator radius comes from normal_width_20, and the dot spacing is three times
		// normal_width_2.
		int r = getResources().getDimensionPixelSize(R.dimen.normal_width_20);
		int separationDistance = getResources().getDimensionPixelSize(R.dimen.normal_width_2)*3;
		viewflowindic.SetSeparationAndRadius(r, separationDistance);
		viewflowindic.initColors(selectColor, defaultColor, selectType, defaultType);
		viewflowAdapter = new DetailImageAdapter(this);
		// Started after all views are bound, because onPostExecute writes to them.
		new DetailTask().execute();
		
		
	}
	
	/**
	 * Loads pictures into the carousel only while the adapter is still empty, so repeated calls do
	 * not duplicate them. frameLayout is shown only when at least one picture arrives. With two or
	 * more, the indicator appears and the carousel advances on its own every 5000 ms, starting
	 * from the first picture. A null list changes nothing.
	 */
	private void SetViewFlow(List<PicInfo> picList){
		if(picList != null){
			if(viewflowAdapter == null || viewflowAdapter.getCount()<=0) {
				viewflowAdapter.ClearData();
				viewflowAdapter.AddMoreData(picList);
				viewFlow.setAdapter(viewflowAdapter);
				viewFlow.setmSideBuffer(picList.size());
				System.out.println("size=="+picList.size());
				if(picList.size()>=1){
					DisplayMetrics dm = new DisplayMetrics();  
					  getWindowManager().getDefaultDisplay().getMetrics(dm);
					  // Three quarters of the screen width, with integer division before rounding;
					  // for example, 720 pixels gives 540.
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
	
	class DetailTask extends AsyncTask<Void, Integer, ClueDetailResult>{

		@Override
		protected ClueDetailResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getProposalDao().GetClueDetail(mid);
		}
		@Override
		protected void onPostExecute(ClueDetailResult result) {
			super.onPostExecute(result);
			detailDialog.cancel();
			// A null result means the request failed, so an error toast and the empty layout
			// appear; a result with no data shows only the empty layout.
			if(result == null){
				Toast.ToastMessage(ClueDetailActivity.this, getResources().getString(R.string.str_error));
				layout_empty.setVisibility(View.VISIBLE);
			}else{
				if(result.getDatas() == null){
					layout_empty.setVisibility(View.VISIBLE);
				}else{
					ClueDetailInfo detailInfo = result.getDatas();
					tv_title.setText(detailInfo.getTitle());
					tv_time.setText(detailInfo.getCreatetime());
					// The target line joins the group and the user with a single space.
					tv_who.setText(detailInfo.getObjectgroup() +" "+ detailInfo.getObjectuser());
					webView.setVisibility(View.VISIBLE);
					webView.setFocusable(false);
					SetViewFlow(detailInfo.getPiclist());
					webView.isZoomImg = true;
					// Content goes through replaceTag with ZQConfig.SERVICE_URL and is loaded as
					// UTF-8 HTML with no base URL.
					webView.loadDataWithBaseURL(null, webView.replaceTag(ZQConfig.SERVICE_URL, detailInfo.getContent()), "text/html", "UTF-8", null);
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


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;

		default:
			break;
		}
	}
}
