/*
 * Lets the user pick one committee member from grouped lists and passes the choice on as a
 * proposal-clue type. initView starts TestTask, which fetches members 50 at a time into datas, and
 * showView redraws every group from that list. Pull-down clears the list and reloads page 1;
 * pull-up loads the next page only while the last page was full. Tapping a group header collapses
 * every other group and expands the tapped one, and tapping a member marks it. The "next" button
 * needs both a group name and a member name; it either returns the choice to the caller or opens
 * the clue form.
 */
package com.zq.zx.user.activity;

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
import com.zq.zx.activity.AddClueAcrivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.CommissionerListInfo;
import com.zq.zx.entity.CommissionerListResult;
import com.zq.zx.entity.UserInfo;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are never reused: both render methods inflate every group and member row again, and
 * onClick finds rows by walking layout_content's children.
 */
public class AddClueSmallTypeActivity2 extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	 TextView tx_text1, tx_text2, tx_text3, layout_tv_title,layout_tv_ok;
	 ImageView img_clean;
	 EditText et_search;
	  MyProgressDialog dialog;
	 LinearLayout layout_content;
	 LinearLayout layout_empty;
	 TextView layout_tv_notdata ;
	 LayoutInflater layoutInflater;
	  PullToRefreshView pullToRefreshGridView;
	  
	    /**
	     * BIG_TYPE tag of the header tapped last, compared with each header's own tag to decide
	     * which group to expand.
	     */
	    String selectId;
	    /**
	     * groupName and userName are what the "next" button checks; classname, when the caller
	     * sends it, makes that button return a result instead of opening a new screen.
	     */
	    String groupName,userName,classname;
	 
	/**搜索内容*/
    String searchStr="";
    /**页码*/
    int page = 1;// 定义页码
    
    /**前一次加载数据的条数*/
    int preLoadSize = 0;
    /**当前所有已加载的数据条数*/
    int nowLoadSize = 0;
    /**第一次异步请求数据标识*/
    boolean firstAsynFlag = true;
    
  //保存大字段和小字段的值
    String isMore,innerSelect;
	
	/**委员分组数据列表*/
	private List<CommissionerListInfo> datas = new ArrayList<CommissionerListInfo>();
	/**
	 * 初始化变量
	 */
	private void InitVariable() {
		// Called only before a pull-down reload, so page 1 is fetched again into an empty list and
		// the loaded-row counts start from zero.
		page = 1;// 定义页码
		/**前一次加载数据的条数*/
		 preLoadSize = 0;
		 /**当前所有已加载的数据条数*/
		 nowLoadSize = 0;
		 /**第一次异步请求数据标识*/
		 firstAsynFlag = true;
		datas.clear();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_clue_small_type_layout2);
		initView();
	}

	void initView() {

		dialog = new MyProgressDialog(this, "请稍候");
		// Read once here; layout_tv_ok's branch uses it later to choose between setResult and
		// opening AddClueAcrivity.
		classname = getIntent().getStringExtra("classname");
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		 layout_tv_title=(TextView)findViewById(com.zq.common.R.id.layout_tv_title);
		 layout_tv_ok=(TextView)findViewById(R.id.layout_tv_ok);
		 tx_text1=(TextView)findViewById(R.id.tx_text1);
		 tx_text2=(TextView)findViewById(R.id.tx_text2);
		 tx_text3=(TextView)findViewById(R.id.tx_text3);
		 img_clean=(ImageView)findViewById(R.id.img_clean);
		 et_search=(EditText)findViewById(R.id.et_search);
		//根据传来的类型设置标题
			 if(getIntent()!=null){
				 // The title is "请选择" followed by the caller's "type" extra, which can be null.
				 layout_tv_title.setText("请选择"+getIntent().getStringExtra("type"));
			 }
		layout_tv_ok.setText("下一步");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(this);
		img_clean.setOnClickListener(this);
		pullToRefreshGridView = (PullToRefreshView) findViewById(R.id.pull_listview);
		pullToRefreshGridView.setOnHeaderRefreshListener(this);
		pullToRefreshGridView.setOnFooterRefreshListener(this);
		 layout_content=(LinearLayout)findViewById(com.zq.common.R.id.layout_content);
		 layout_empty=(LinearLayout)findViewById(R.id.layout_empty);
		 layout_tv_notdata =(TextView)findViewById(R.id.layout_tv_notdata);
		 layout_tv_notdata.setText("抱歉，没有找到相关的记录");
		ImageView  img_error = (ImageView)findViewById(R.id.layout_img_error);
		img_error.setVisibility(View.VISIBLE);
		//搜索事件
		et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果是回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					switch (event.getAction()) {
					case KeyEvent.ACTION_UP:
						searchByStr();
						break;
					default:
						break;
					}
				}
				// Returning false lets the key event go on to the EditText as well.
				return false;
			}
		});
		// The first page loads as soon as the screen is built; later pages come from
		// onFooterRefresh.
		new TestTask().execute();
		
		
	}
	public   void searchByStr(){
		// An empty box does nothing, so the current list stays as it is; clearing the filter goes
		// through img_clean instead.
		if(StringUtils.isNotEmpty((et_search.getText().toString()))){
			searchStr = et_search.getText().toString();
			// Always filters the full loaded list in datas, never the result of an earlier search.
			showSearchView(datas,searchStr);
		}
	}

    /**
     * Rebuilds the list with every group collapsed. Each header carries its group id under
     * BIG_TYPE and each member row its user id under SMALL_TYPE, and onClick reads both tags.
     */
    void showView(List<CommissionerListInfo> datas) {
            layout_content.removeAllViews();
            layoutInflater = LayoutInflater.from(AddClueSmallTypeActivity2.this);
            
           //左边
            for (CommissionerListInfo data:datas) {
                LinearLayout convertView = (LinearLayout)layoutInflater.inflate(R.layout.small_type_item_layout2,null);
                RelativeLayout layout_top=(RelativeLayout)convertView.findViewById(R.id.layout_top);
                TextView tv_party=(TextView)convertView.findViewById(R.id.tv_party);
                LinearLayout list_name=(LinearLayout)convertView.findViewById(R.id.list_name);
              
                // Without this tag the layout_top branch of onClick ignores the tap.
                layout_top.setTag(R.id.BIG_TYPE, data.getId());
                tv_party.setText(data.getGroupname());
                layout_top.setOnClickListener(this);
                
          //右边的明细
                for(UserInfo u:data.getUserlist()){
                	RelativeLayout childconvertView = (RelativeLayout)layoutInflater.inflate(R.layout.small_type_item_name_layout,null);
                	TextView ctv_party=(TextView)childconvertView.findViewById(R.id.tv_party);
                	 ctv_party.setText(u.getUsername());
                	 // Member rows built here get no BIG_NAME tag, so in this view groupName comes
                	 // only from expanding a header.
                	 childconvertView.setTag(R.id.SMALL_TYPE,u.getUserid());
                	 childconvertView.setOnClickListener(this);
                	 list_name.addView(childconvertView);
                }
                  
               
                 
                 layout_content.addView(convertView);
            }
                
            }
    
    
    
    /**
     * 按姓名筛选委员并展开显示
     */
    void showSearchView(List<CommissionerListInfo> datas,String searchString) {
    	
    	
             // temp holds new group objects that carry only the group name and the matching users.
             // For example, with search "王" and a group of three users where one name contains it,
             // the group appears with that one user; a group with no match is left out.
             List<CommissionerListInfo> temp=new ArrayList<CommissionerListInfo>();
    		  System.out.println("==into=="+datas.size());
            layoutInflater = LayoutInflater.from(AddClueSmallTypeActivity2.this);
            for (CommissionerListInfo c:datas) {
           	 	CommissionerListInfo commissionerListInfo=new CommissionerListInfo();
           	 	List<UserInfo> uList=new ArrayList<UserInfo>();
           	boolean isHavd=false;
           	 	for (UserInfo u:c.getUserlist()) {
					// Users with an empty name are skipped.
					if (StringUtils.isNotEmpty(u.getUsername())
							&& u.getUsername().contains(searchString)) {
						uList.add(u);
						isHavd=true;
					}
				}
           	 
           	 commissionerListInfo.setGroupname(c.getGroupname());
           	 if(isHavd){
           		commissionerListInfo.setUserlist(uList); 
           		temp.add(commissionerListInfo);
           	 }
           
            }
            System.out.println("==into=="+temp.size());
            layout_content.removeAllViews();
    		 //左边
            for (CommissionerListInfo data:temp) {
                // Every group here is drawn already expanded, with the marker shown and the
                // "bottom" arrow.
                LinearLayout convertView = (LinearLayout)layoutInflater.inflate(R.layout.small_type_item_layout2,null);
                RelativeLayout layout_top=(RelativeLayout)convertView.findViewById(R.id.layout_top);
                TextView tv_party=(TextView)convertView.findViewById(R.id.tv_party);
               //默认展开
                TextView tv_color=(TextView)convertView.findViewById(R.id.tv_color);
                tv_color.setVisibility(View.VISIBLE);
                ImageView img_top=(ImageView)convertView.findViewById(R.id.img_top);
                img_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom));
                
                LinearLayout list_name=(LinearLayout)convertView.findViewById(R.id.list_name);
                list_name.setVisibility(View.VISIBLE);
                
                tv_party.setText(data.getGroupname());
                // Headers built here carry no BIG_TYPE tag, so taps on them leave the groups as
                // they are.
                layout_top.setOnClickListener(this);
                for(UserInfo u:data.getUserlist()){
                	RelativeLayout childconvertView = (RelativeLayout)layoutInflater.inflate(R.layout.small_type_item_name_layout,null);
                	TextView ctv_party=(TextView)childconvertView.findViewById(R.id.tv_party);
                	// The matched part of the name is highlighted in the row text.
                	ctv_party.setText(StringUtils.getPromlinentText(searchString, u.getUsername()));
             	 childconvertView.setTag(R.id.SMALL_TYPE,u.getUserid());
             	// BIG_NAME lets a member tap in search results set groupName, because no header
             	// expansion sets it here.
             	childconvertView.setTag(R.id.BIG_NAME, data.getGroupname());
               	 childconvertView.setOnClickListener(this);
               	 list_name.addView(childconvertView);
                }
                  
               
                 
                 layout_content.addView(convertView);
            }
                
            }
	
	@Override
	public void onClick(View v) {
		// Shared by both loops below, which walk layout_content's direct children, one per group.
		int i;
		switch (v.getId()) {
		case R.id.layout_top:
			    if(v.getTag(R.id.BIG_TYPE)!=null){
			    	selectId=v.getTag(R.id.BIG_TYPE).toString(); 
			    	// Accordion scan: the tapped group toggles and every other group is collapsed
			    	// and greyed.
			    	for (i = 0; i < layout_content.getChildCount(); i++) {
		   		 		LinearLayout item = (LinearLayout) layout_content.getChildAt(i);
		   		 		LinearLayout selectListView =(LinearLayout)item.findViewById(R.id.list_name);
		   		 		RelativeLayout relativeLayout=(RelativeLayout)item.findViewById(R.id.layout_top);
		   		 	TextView tv_color=(TextView)relativeLayout.findViewById(R.id.tv_color);
		   		 		TextView tv_party=(TextView)relativeLayout.findViewById(R.id.tv_party);
		   				ImageView img_top=(ImageView)relativeLayout.findViewById(R.id.img_top);
		   	   			String myid = relativeLayout.getTag(R.id.BIG_TYPE).toString();
		   	   			if (selectId.equals(myid)) {
		   	   				// A tapped group with no members ends the scan at once, so no group is
		   	   				// expanded and no group name is set.
		   	   				if (selectListView.getChildCount()<1) {
								break;
							}
		   	   			// A second tap on an open group collapses it and ends the scan; groupName
		   	   			// keeps its value.
		   	   			if(selectListView.isShown()){
		   	   				selectListView.setVisibility(View.GONE);
		   	   			tv_color.setVisibility(View.GONE);
		   	   		tv_party.setTextColor(getResources().getColor(R.color.rule_gray_606060));
		   	   				
		   	   		img_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom));
		   	   		break;
		   	   			}else{
		   	   				
		   	   				selectListView.setVisibility(View.VISIBLE);	
		   	   		tv_color.setVisibility(View.VISIBLE);
		   	   				tv_party.setTextColor(getResources().getColor(R.color.orange_F58C0F));
			   	   			img_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.top));
				   	   	// Expanding a group sets it as the chosen group and clears userName, so
				   	   	// "next" is refused until a member is picked again.
				   	   	groupName=	tv_party.getText().toString();
				   	   	tx_text1.setText("您选择了：");
				   	   	tx_text2.setText(groupName);
				   	   	tx_text3.setText("");
				   	 userName="";
		   	   			}
			   	//赋值，选中父节点时字段为空
		//其它选中,恢复默认值
		   	   			}else{
		   	   				selectListView.setVisibility(View.GONE);
			   	   			tv_color.setVisibility(View.GONE);
			   	   		tv_party.setTextColor(getResources().getColor(R.color.rule_gray_606060));
			   	   		img_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom));
					   	   	
		   	   			}	
		   	   		}
			  //内部没选择选中，第一次点击当前项，第二次关闭选中状态，
			   		  
			    }
			break;
			
		case R.id.img_clean:
			et_search.setText("");
			// Redraws the full unfiltered list collapsed, which drops any expansion and member
			// mark.
			showView(datas);
			break;
			
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			// Both names must be non-empty, so a group chosen without a member, or no choice at
			// all, only shows a toast.
			if (StringUtils.isEmpty(groupName) || StringUtils.isEmpty(userName)) {
				Toast.ToastMessage(this, "请选择委员");
			} else {
				// For example, group "A", member "B" and user id "7" give "A_B_7".
				String strs = groupName + "_" + userName + "_" + innerSelect;
				
				if (StringUtils.isNotEmpty(classname)) {
					Intent intent = new Intent();
					intent.putExtra("type", strs);
					setResult(ZQConfig.RESULT_FLAG, intent);
					this.finishActivity();
				} else{
					IntentUtil.ShowActivityWithParams(
							AddClueSmallTypeActivity2.this,
							AddClueAcrivity.class,strs,"我要提供提案线索");
				
			}
			}
			break;
			

			
			// Any view not matched above is taken to be a member row; its SMALL_TYPE tag becomes
			// innerSelect.
			default:
	   			//小字段的点击值
		  			innerSelect=StringUtils.SafeString(v.getTag(R.id.SMALL_TYPE));
		  			// Only rows from showSearchView carry BIG_NAME, so in the normal list
		  			// groupName keeps the value set by the expanded header.
		  			if (v.getTag(R.id.BIG_NAME)!=null&&StringUtils.isNotEmpty(v.getTag(R.id.BIG_NAME).toString())) {
		  				 groupName=StringUtils.SafeString(v.getTag(R.id.BIG_NAME));
		  				
					}
		  			 // Walks every member row in every group, showing the flag only on rows whose
		  			 // user id equals innerSelect, so just one member stays marked.
		  			 for (i = 0; i <layout_content.getChildCount(); i++) {
		  		   		 		LinearLayout item1 = (LinearLayout) layout_content.getChildAt(i);
		  		   		 		LinearLayout selectListView=(LinearLayout)item1.findViewById(R.id.list_name);
		  		  				System.out.println("selectListView.getChildCount()="+selectListView.getChildCount());
		  		  			    for(int j=0;j<selectListView.getChildCount();j++) {
		  		  			    	RelativeLayout relativeLayout=(RelativeLayout) selectListView.getChildAt(j);
		  		  			    ImageView img_flag=(ImageView)relativeLayout.findViewById(R.id.img_flag);
		  		  			    	TextView tv_party=(TextView)relativeLayout.findViewById(R.id.tv_party);
		  			   	   			String myid = relativeLayout.getTag(R.id.SMALL_TYPE).toString();
		  						    //选中的
		  			   	   			if (innerSelect.equals(myid)) {
		  									img_flag.setVisibility(View.VISIBLE);
		  									// userName is taken from the row's displayed text,
		  									// which in search results is the highlighted name.
		  									userName=tv_party.getText().toString();
		  									 tx_text1.setText("您选择了：");
		  					  			 if (StringUtils.isNotEmpty(groupName)) {
		  									 tx_text2.setText(groupName);
		  								 }
		  					  			tx_text3.setText(tv_party.getText()
		  										.toString());
		  					  
		  								} else {
		  								//没选中的
		  									img_flag.setVisibility(View.GONE);
		  								
		  								}
		  			        
		  			   	   			}
		  			   	   			
		  			   	   	
		  			   	   			
		  			   	   		}
	   	  		break;
		}
	}
	
	/**开始下载任务*/ 
	class TestTask extends AsyncTask<Void, Void, CommissionerListResult> {
		
		@Override
		protected CommissionerListResult doInBackground(Void... params) {
			// Requests page number page with a fixed page size of 50, the same size
			// onFooterRefresh compares against.
			return ZXFactory.getIntance().getProposalDao().GetCommissionerList(page, 50);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
		@Override
		protected void onPostExecute(CommissionerListResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				// A failed next page is asked for again on the next pull-up.
				if (page > 1)
					page--;
				Toast.ToastMessage(AddClueSmallTypeActivity2.this,
						getResources().getString(R.string.str_error));
			} else {
				 // New rows are appended, so a later page extends the list; only InitVariable
				 // clears it.
				 datas.addAll(result.getDatas());
				 // The empty-state view shows only when nothing at all has been loaded, not when a
				 // later page comes back empty.
				 if(datas.size()==0){
					 layout_empty.setVisibility(View.VISIBLE);
					 pullToRefreshGridView.setVisibility(View.GONE);
					 
				 } else {
				 layout_empty.setVisibility(View.GONE);
				 pullToRefreshGridView.setVisibility(View.VISIBLE);
				 }
				 showView(datas);
				// 统计数据条目
				preLoadSize =result.getDatas().size();
				nowLoadSize += preLoadSize;
			}
		}

	}
    
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
				// Runs after a 500 ms delay. Without a network it leaves the list untouched and
				// only ends the header refresh.
				pullToRefreshGridView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (AppUtil.CheckNetworkState(AddClueSmallTypeActivity2.this)) {// 网络判断
							InitVariable();
							new TestTask().execute();
							// The header spinner is stopped as soon as the task starts, not when
							// its result arrives.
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
			
			@Override
			public void run() {
				
				// The footer spinner is stopped first; without a network nothing is loaded and no
				// message is shown.
				pullToRefreshGridView.onFooterRefreshComplete(); 
				if (AppUtil.CheckNetworkState(AddClueSmallTypeActivity2.this)) {// 网络判断
					if (preLoadSize >=50) {
						//设置新的页码
						page++;
						new TestTask().execute();
					} else {
						// 提示信息
						Toast.makeText(AddClueSmallTypeActivity2.this, "数据已经加载完毕", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		}, 500);
}
	
}
