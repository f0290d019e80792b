/*
 * Runs a keyword search over three content types (articles, advice and proposal clues), shows the
 * results page by page, and keeps a per-type search history in shared preferences. TypeID, set
 * from the drop-down title, chooses the adapter, the history key and the type sent with each
 * request. Every fresh search first calls InitVariable to reset paging and clear the adapters,
 * then starts SearchProTask. The task's onPostExecute fills the chosen adapter and records the
 * page size that onFooterRefresh uses to decide whether to ask for another page. The history list
 * and the results list share one item click handler, which tells them apart by view tags.
 */
package com.zq.zx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.DownPopupWindow;
import com.zq.controls.MyListView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.adapter.HistoryAdapter;
import com.zq.zx.adapter.SearchAdviceAdapter;
import com.zq.zx.adapter.SearchArtAadapter;
import com.zq.zx.adapter.SearchClueAdapter;
import com.zq.zx.bean.HistoryInfo;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.SearchResult;
import com.zq.zx.enums.IndexEnum;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener{
	TextView btn_search;//搜索按钮
	TextView layout_tv_notdata;//空数据
	ImageButton layout_btn_back,layout_btn_search;//返回按钮
	EditText layout_et_search;//搜索EditText
    LinearLayout layout_empty;//上面为空布局
	PullToRefreshView layout_pull_refresh_view;//下拉加载控件
	MyListView layout_listview;//列表listview
    RelativeLayout layout_choice,layout_btn,relation_histoty;
    MyListView layout_histoty;
    MyProgressDialog dialog;
    TextView layout_tv_title;
    /**
     * Content type of the current search: 1 article, 2 advice, 3 proposal clue. It is derived from
     * the drop-down index as index+1.
     */
    int TypeID;
    boolean searchFlag=false;
    /**
     * The three history fields cache the last value read from shared preferences for each type.
     * They are re-read before every change, so the stored preference stays the source of truth.
     */
    HistoryInfo artHistoryInfo=new HistoryInfo();//历史记录实例
    HistoryInfo adviceHistoryInfo=new HistoryInfo();//历史记录实例
    HistoryInfo clueHistoryInfo=new HistoryInfo();//历史记录实例
    HistoryAdapter historyAdapter;
    private DownPopupWindow downPopupWindow;
    SearchClueAdapter searchClueAdapter;//提案线索适配器
    SearchAdviceAdapter searchAdviceAdapter;//建议适配器
    SearchArtAadapter searchArtAdapter;//文章适配器
	/**
	 * page is the 1-based page number sent to the server. preLoadSize is the size of the last page
	 * that was appended. nowLoadSize is the running total of items.
	 */
	int page=1,preLoadSize=0,nowLoadSize=0;//分页，每次加载的大小，全部加载的大小
	/**
	 * True until the first non-empty result after a reset. The first load attaches the adapter to
	 * the list, and later loads only notify it.
	 */
	boolean firstAsynFlag=true;//第一次加载flag
	/**
	 * Puts every search back to page 1 and empties all three adapters, not only the current one,
	 * so switching type cannot show stale rows. It must run before each new search, or results
	 * would be appended to the old ones.
	 */
	private void InitVariable(){
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;
		if(searchClueAdapter!=null)
			searchClueAdapter.ClearData();
		if(searchAdviceAdapter!=null)
			searchAdviceAdapter.ClearData();
		if(searchArtAdapter!=null)
			searchArtAdapter.ClearData();
		layout_listview.removeAllViewsInLayout();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//绑定布局
		this.setContentView(R.layout.search_layout);	
		InitControlsAndBind();//绑定控件
	}
	/**
	 * 绑定控件
	 */
	private void InitControlsAndBind(){		
		dialog=new MyProgressDialog(this, "请稍候");
        layout_btn_back=(ImageButton) this.findViewById(R.id.layout_btn_back);
        layout_empty=(LinearLayout) this.findViewById(R.id.layout_empty);
		btn_search=(TextView) this.findViewById(R.id.btn_search);
		layout_btn_search=(ImageButton) this.findViewById(R.id.layout_btn_search);
		layout_pull_refresh_view=(PullToRefreshView) this.findViewById(R.id.layout_pull_refresh_view);
		layout_listview=(MyListView) this.findViewById(R.id.layout_listview);
		layout_et_search=(EditText) this.findViewById(R.id.layout_et_search);
		layout_tv_notdata=(TextView)this.findViewById(R.id.layout_tv_notdata);
		layout_tv_title=(TextView)this.findViewById(com.zq.common.R.id.layout_tv_title);
		layout_choice=(RelativeLayout)this.findViewById(R.id.layout_choice);
		layout_histoty=(MyListView)this.findViewById(R.id.layout_histoty);
		relation_histoty=(RelativeLayout)this.findViewById(R.id.relation_histoty);
		layout_btn=(RelativeLayout)this.findViewById(R.id.layout_btn);
		layout_tv_notdata=(TextView)this.findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("查找不到相关内容");
		//初始化搜索适配器
		searchClueAdapter=new SearchClueAdapter(this);
		searchAdviceAdapter=new SearchAdviceAdapter(this);
		searchArtAdapter=new SearchArtAadapter(this);
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		//绑定下拉事件
		layout_choice.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		layout_btn.setOnClickListener(this);
		//设置软键盘搜索
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		layout_et_search.addTextChangedListener(textWatcher);
		// Enter starts a search only on key release, so a single press sends one request. Because
		// the listener returns false, the key event still reaches the default handling.
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode){
				case KeyEvent.KEYCODE_ENTER:// 修改回车键功能
					switch (event.getAction()) {
					case KeyEvent.ACTION_UP://放开
				    if(StringUtils.isEmpty(layout_et_search.getText().toString())){
				    	Toast.ToastMessage(SearchActivity.this,"");
						break;
					}else if(layout_et_search.getText().toString().trim().length()>30){
						Toast.ToastMessage(SearchActivity.this,"");
						break;
					}else{
						InitVariable();//初始化搜索的一些全局变量
						new SearchProTask().execute();
					}
					break;
					}
				}
				return false;
			}
		});
		historyAdapter=new HistoryAdapter(this);
		InitDownPopupWindow();
		openKey();
		layout_histoty.setOnItemClickListener(this);
		layout_listview.setOnItemClickListener(this);
		layout_btn_back.setOnClickListener(this);
	}
	/**
	 * Gives the search box focus and clears any text, so the screen opens ready for typing.
	 */
	public void openKey(){
		layout_et_search.setFocusable(true);
		layout_et_search.requestFocus();
		layout_et_search.setText("");
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.layout_choice){
			downPopupWindow.popupWindwShowing();
		}else if(id==R.id.layout_et_search){//文本框		
			searchFlag=false;
			layout_empty.setVisibility(View.GONE);
		}else if(id==R.id.btn_search){//确定
			relation_histoty.setVisibility(View.GONE);
			layout_pull_refresh_view.setVisibility(View.VISIBLE);
			if(TypeID==1&&StringUtils.isNotEmpty(layout_et_search.getText().toString())){//是文章
				artHistoryInfo=getHistoryInfo(ZQConfig.HISTORY_ART_KEY);
				// An existing history is extended with a "-" separator. For example, stored "a-b"
				// plus a search for "c" gives "a-b-c". A search for "b" leaves it unchanged, but
				// the value is still written back.
				if(artHistoryInfo!=null&&StringUtils.isNotEmpty(artHistoryInfo.getHistory())){
					//判断值不存在
					if(!isContain(artHistoryInfo.getHistory(),layout_et_search.getText().toString()))
					artHistoryInfo.setHistory(artHistoryInfo.getHistory()+"-"+layout_et_search.getText().toString());
				}else{
					// With no stored history, a new record is started whose id is the TypeID and
					// whose history is this single term.
					artHistoryInfo=new HistoryInfo();
					artHistoryInfo.setId(String.valueOf(TypeID));
					artHistoryInfo.setHistory(layout_et_search.getText().toString());
				}
				ConfigHelper.SetSharePReferencesValue(ZQConfig.HISTORY_ART_KEY, ConfigHelper.SetHistoryInfo(artHistoryInfo),Context.MODE_PRIVATE,SearchActivity.this);
			}else if(TypeID==2&&StringUtils.isNotEmpty(layout_et_search.getText().toString())){//是建议
				adviceHistoryInfo=getHistoryInfo(ZQConfig.HISTORY_ADVICE_KEY);
				if(adviceHistoryInfo!=null&&StringUtils.isNotEmpty(adviceHistoryInfo.getHistory())){
					//判断值不存在
					if(!isContain(adviceHistoryInfo.getHistory(),layout_et_search.getText().toString()))
					adviceHistoryInfo.setHistory(adviceHistoryInfo.getHistory()+"-"+layout_et_search.getText().toString());
				}else{
					adviceHistoryInfo=new HistoryInfo();
					adviceHistoryInfo.setId(String.valueOf(TypeID));
					adviceHistoryInfo.setHistory(layout_et_search.getText().toString());
				}
				ConfigHelper.SetSharePReferencesValue(ZQConfig.HISTORY_ADVICE_KEY, ConfigHelper.SetHistoryInfo(adviceHistoryInfo),Context.MODE_PRIVATE,SearchActivity.this);
			}else if(TypeID==3&&StringUtils.isNotEmpty(layout_et_search.getText().toString())){//是提案线索
				clueHistoryInfo=getHistoryInfo(ZQConfig.HISTORY_CLUE_KEY);
				if(clueHistoryInfo!=null&&StringUtils.isNotEmpty(clueHistoryInfo.getHistory())){
					//判断值不存在
					if(!isContain(clueHistoryInfo.getHistory(),layout_et_search.getText().toString()))
					clueHistoryInfo.setHistory(clueHistoryInfo.getHistory()+"-"+layout_et_search.getText().toString());
				}else{
					clueHistoryInfo=new HistoryInfo();
					clueHistoryInfo.setId(String.valueOf(TypeID));
					clueHistoryInfo.setHistory(layout_et_search.getText().toString());
				}
				ConfigHelper.SetSharePReferencesValue(ZQConfig.HISTORY_CLUE_KEY, ConfigHelper.SetHistoryInfo(clueHistoryInfo),Context.MODE_PRIVATE,SearchActivity.this);
			}
			InitVariable();//初始化搜索的一些全局变量
			new SearchProTask().execute();
		}else if(id==R.id.layout_btn_back){
			this.finishActivity();
		}else if(id==R.id.layout_btn){
			if(TypeID==1){
				ConfigHelper.CleanHistory(this, ZQConfig.HISTORY_ART_KEY);
			}else if(TypeID==2){
				ConfigHelper.CleanHistory(this, ZQConfig.HISTORY_ADVICE_KEY);
			}else if(TypeID==3){
				ConfigHelper.CleanHistory(this, ZQConfig.HISTORY_CLUE_KEY);
			}
			showHistoty(TypeID);
		}
	}
	
	/**
	 * 下拉，刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the pull animation show before reloading. With no network the
		// header is just told the refresh completed.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
                if(AppUtil.CheckNetworkState(SearchActivity.this)){
                	InitVariable();//初始化搜索的一些全局变量
                	new SearchProTask().execute();
                	// The header is released as soon as the task starts, not when its result
                	// arrives. The loading dialog covers the wait.
                	layout_pull_refresh_view.onHeaderRefreshComplete();
                }else{
                	layout_pull_refresh_view.onHeaderRefreshComplete();
                }
			}
		}, 500);
	}
	
	/**
	 * 上拉，加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {	
			@Override
			public void run() {
				// The footer is released first, whatever happens next. With no network it is
				// simply closed, with no message.
				layout_pull_refresh_view.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(SearchActivity.this)){
					 // Another page is fetched only when the last page had 10 or more items. For
					 // example, page 1 with 10 rows moves to page 2, while a page with 7 rows
					 // shows the "all loaded" toast instead.
					 if(preLoadSize>=10){
						 page++;
						 new SearchProTask().execute();
					 }else{
						 Toast.makeText(SearchActivity.this, "数据已经加载完毕", Toast.LENGTH_SHORT).show();
					 } 
				}
			}
		}, 500);
	}
	/**
	 * 搜索异步请求
	 */
	class SearchProTask extends AsyncTask<Void, Integer, SearchResult> {
		@Override
		protected SearchResult doInBackground(Void... params) {
			// Sends the current type, the box text and the current page. Fields are read at run
			// time, so page must already be incremented before execute().
			return ZXFactory.getIntance().getOtherDao().GetSearchList(TypeID,layout_et_search.getText().toString(), page, pageSize);
		}	
		@Override
		protected void onPostExecute(SearchResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result means the request failed; a failed next page is given back so the
			// next pull-up asks for it again, and the other counters are left unchanged.
			if(result==null){
				if(page>1)
					page--;
				Toast.ToastMessage(SearchActivity.this, getString(R.string.str_error));
			}else{
				if(TypeID==1){
					// The empty view is shown only when this page is empty and nothing was loaded
					// before it. An empty later page falls through and appends nothing. The early
					// return skips the counter update, so preLoadSize stays 0 from InitVariable,
					// and a later pull-up reports that loading is finished.
					if(result.getDatas().size()==0&&searchArtAdapter.getCount()==0){
						layout_empty.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setVisibility(View.GONE);
						return;
					}else{
						layout_empty.setVisibility(View.GONE);
						layout_pull_refresh_view.setVisibility(View.VISIBLE);
						// Passes the search text to the adapter before the rows are added. The
						// same step is repeated for each type.
						searchArtAdapter.setFocus(layout_et_search.getText().toString());
						searchArtAdapter.AddMoreData(result.getDatas());
						if(firstAsynFlag){
							//第一次加载
							layout_listview.setAdapter(searchArtAdapter);					
							firstAsynFlag=false;
						}else{
							searchArtAdapter.notifyDataSetChanged();//刷新数据					
						}
					}	
				}else if(TypeID==2){
					if(result.getDatas().size()==0&&searchAdviceAdapter.getCount()==0){
						layout_empty.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setVisibility(View.GONE);
						return;
					}else{
						layout_empty.setVisibility(View.GONE);
						layout_pull_refresh_view.setVisibility(View.VISIBLE);
						searchAdviceAdapter.setFocus(layout_et_search.getText().toString());
						searchAdviceAdapter.AddMoreData(result.getDatas());
						if(firstAsynFlag){
							//第一次加载
							layout_listview.setAdapter(searchAdviceAdapter);					
							firstAsynFlag=false;
						}else{
							searchAdviceAdapter.notifyDataSetChanged();//刷新数据					
						}
					}	
				}else if(TypeID==3){
					if(result.getDatas().size()==0&&searchClueAdapter.getCount()==0){
						layout_empty.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setVisibility(View.GONE);
						return;
					}else{
						layout_empty.setVisibility(View.GONE);
						layout_pull_refresh_view.setVisibility(View.VISIBLE);
						searchClueAdapter.setFocus(layout_et_search.getText().toString());
						searchClueAdapter.AddMoreData(result.getDatas());
						if(firstAsynFlag){
							//第一次加载
							layout_listview.setAdapter(searchClueAdapter);					
							firstAsynFlag=false;
						}else{
							searchClueAdapter.notifyDataSetChanged();//刷新数据					
						}
					}	
				}else{
					layout_empty.setVisibility(View.GONE);
					layout_pull_refresh_view.setVisibility(View.VISIBLE);
				}
				// Reached only for a non-empty page, or an empty page after earlier rows. An empty
				// later page sets preLoadSize to 0 and so ends paging.
				preLoadSize=result.getDatas().size();
				nowLoadSize+=preLoadSize;
			}	
		}
		/**
		 * 在对话框回退时取消当前异步请求
		 */
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog,this,true);
			dialog.show();
			super.onPreExecute();
		}
	}
    /** 
     * 初始化DownPopupWindow 
     */  
    private ArrayList<String> datas=new ArrayList<String>();
    /**
     * Builds the type list used by the drop-down. Its order fixes the TypeID mapping: 文章→1, 建议→2,
     * 提案线索→3.
     */
    private void InitDownPopupWindow()
    {  
        datas.clear();
        datas.add("文章");
        datas.add("建议");
        datas.add("提案线索");
        downPopupWindow = new DownPopupWindow(this, datas,1,layout_tv_title,itemClickListener,"");
        //显示选中的item
        int selIndex=getIntent().getIntExtra("selIndex", 0);
        setSelectDownText(selIndex);
    }
    /**
     * 设置下拉列表框的内容
     */
    private void setSelectDownText(int x) {
       layout_tv_title.setText(this.datas.get(x));
       TypeID=x+1;
       showHistoty(TypeID);
       relation_histoty.setVisibility(View.VISIBLE);
	   layout_pull_refresh_view.setVisibility(View.GONE);
    }
    /**
     * After a type is picked, the popup closes and the history switches. About 200 ms later
     * ehandler brings focus back to the search box.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            downPopupWindow.dismiss();
            setSelectDownText(position);
            ehandler.sendEmptyMessageDelayed(0,200);
        }
    };
    /**
     * Re-enables focus and the search IME action on the box, and registers the activity as its
     * click listener so a tap hides the empty view. It then asks setKeyboardFocus to simulate a
     * tap.
     */
    Handler ehandler=new Handler(){
    	@SuppressLint("HandlerLeak")
    	@Override
    	public void handleMessage(Message msg) {
        	layout_et_search.setFocusable(true);
    		layout_et_search.setOnClickListener(SearchActivity.this);
    		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    		layout_et_search.requestFocus();
    		setKeyboardFocus(layout_et_search);    			    		
    	}
    };
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	/** 
     * 设置编辑框自动获取焦点 
     * @param primaryTextField 
     */  
    private static void setKeyboardFocus(final EditText primaryTextField) {  
        new Handler().postDelayed(new Runnable() {  
  
            @SuppressLint("ClickableViewAccessibility")
			@Override  
            public void run() {  
                primaryTextField.dispatchTouchEvent(MotionEvent.obtain(SystemClock  
                        .uptimeMillis(), SystemClock.uptimeMillis(),  
                        MotionEvent.ACTION_DOWN, 0, 0, 0));  
                primaryTextField.dispatchTouchEvent(MotionEvent.obtain(SystemClock  
                        .uptimeMillis(), SystemClock.uptimeMillis(),  
                        MotionEvent.ACTION_UP, 0, 0, 0));  
                primaryTextField.setSelection(primaryTextField.getText()  
                        .length());  
            }  
        }, 100);  
    } 
	/**
	 * Serves both the history list and the result list. A non-empty String in tag R.id.OBJ marks a
	 * history row, which fills the box and searches again. Otherwise tag TYPE chooses the detail
	 * screen and tag DEFAULT_ID gives the item id. Both default to -1 when missing, and an
	 * unmatched type opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {	
		int tag=StringUtils.SafeInt(view.getTag(R.id.TYPE),-1);
		int mid=StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID),-1);
		String historyInfo=(String) view.getTag(R.id.OBJ);
		if(StringUtils.isNotEmpty(historyInfo)){
			layout_et_search.setText(historyInfo);
			layout_et_search.setSelection(layout_et_search.getText().toString().length());
			InitVariable();//初始化搜索的一些全局变量
			new SearchProTask().execute();
			relation_histoty.setVisibility(View.GONE);
			layout_pull_refresh_view.setVisibility(View.VISIBLE);
		}else{
			if(tag==IndexEnum.Clue.GetItemValue()){
				IntentUtil.ShowActivityWithParam(this, ClueDetailActivity.class, mid);
			}else if(tag==IndexEnum.Advice.GetItemValue()){
				IntentUtil.ShowActivityWithParam(this, AdviceDetailActivity.class, mid);
			}else if(tag==IndexEnum.News.GetItemValue()){
				IntentUtil.ShowActivityWithParam(this, HandingDynamicsDetailActivity.class, mid);
			}
		}
	}
	/**
	 * 获取搜索记录
	 */
	public HistoryInfo getHistoryInfo(String name){
		return ConfigHelper.GetHistoryInfo(this, name);
	}
	/**
	 * Re-reads the stored history for the type, splits it on "-" into one row per term, and
	 * rebinds the history list. Any typeid other than 1–3 shows an empty list.
	 */
	public void showHistoty(int typeid){
		List<String> list=new ArrayList<String>();
		if(typeid==1){
			artHistoryInfo=getHistoryInfo(ZQConfig.HISTORY_ART_KEY);
			if(artHistoryInfo!=null&&StringUtils.isNotEmpty(artHistoryInfo.getHistory())){
				String[] arr= artHistoryInfo.getHistory().split("-");
				for(int i=0;i<arr.length;i++){
					list.add(arr[i]);
				}	
			}			
		}else if(typeid==2){
			adviceHistoryInfo=getHistoryInfo(ZQConfig.HISTORY_ADVICE_KEY);
			if(adviceHistoryInfo!=null&&StringUtils.isNotEmpty(adviceHistoryInfo.getHistory())){
				String[] arr= adviceHistoryInfo.getHistory().split("-");
				for(int i=0;i<arr.length;i++){
					list.add(arr[i]);
				}	
			}			
		}else if(typeid==3){
			clueHistoryInfo=getHistoryInfo(ZQConfig.HISTORY_CLUE_KEY);
			if(clueHistoryInfo!=null&&StringUtils.isNotEmpty(clueHistoryInfo.getHistory())){
				String[] arr= clueHistoryInfo.getHistory().split("-");
				for(int i=0;i<arr.length;i++){
					list.add(arr[i]);
				}	
			}			
		}
		historyAdapter.ClearData();
		historyAdapter.AddMoreData(list);
		System.out.println("size="+historyAdapter.getCount());
		layout_histoty.setAdapter(historyAdapter);
	}
	/**
	 * Matches whole "-"-separated terms exactly and case-sensitively. For example, with
	 * "tax-education", the term "education" matches but "edu" does not.
	 */
	public boolean isContain(String hostory,String search){
		String[] arr=hostory.split("-");
		for(int i=0;i<arr.length;i++){
			if(arr[i].equals(search)){
				return true;
			}
		}
		return false;
	}
}
