/*
 * Builds the home screen list, where each row is one whole section: a picture carousel, news,
 * handling updates, citizen advice or proposal clues. Callers hand each section's list to AddData
 * under one of the five KEY_* strings. keyList keeps those keys sorted to fix row order, and
 * dataMap holds each key's data. getView picks the row type from the key, inflates or reuses a
 * holder, and passes the data to that section's own child adapter, which fills a nested ListView.
 * Tags under R.id.TYPE on the more controls drive clickListener, which opens a section's full
 * list; itemClickListener opens a single item's detail page.
 */
package com.zq.zx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.controls.viewflow.CircleFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;
import com.zq.swatozx.R;
import com.zq.zx.MainActivity;
import com.zq.zx.activity.AdviceDetailActivity;
import com.zq.zx.activity.ClueDetailActivity;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.MoreClueActivity;
import com.zq.zx.activity.MoreMsgActivity;
import com.zq.zx.activity.MoreNewsActivity;
import com.zq.zx.entity.AdviceListInfo;
import com.zq.zx.entity.ArticleListInfo;
import com.zq.zx.entity.ClueInfo;
import com.zq.zx.entity.FocusImgInfo;
import com.zq.zx.enums.IndexEnum;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @descripe 首页的适配器
 */
public class HomeAdapter extends BaseAdapter {
	/**
	 * Row view types are static, so they are shared by every HomeAdapter instance. -1 means the
	 * key has not been added yet; otherwise the value is the key's fixed type (0 to 4, in key
	 * order), so a section keeps its type across reloads.
	 */
	public static int VALUE_SCREEN=-1;
	public static String KEY_SCREEN ="01_KEY_SCREEN";
	public static int VALUE_NEWS=-1;
	public static String KEY_NEWS ="02_KEY_NEWS";
	public static int VALUE_HANDLE=-1;   //办理动态详情的类型
	public static String KEY_HANDLE ="03_KEY_HANDLE";
	public static int VALUE_ADVICE=-1;
	public static String KEY_ADVICE ="04_KEY_ADVICE";
	public static int VALUE_CLUE=-1;
	public static String KEY_CLUE ="05_KEY_CLUE";
	/**
	 * Must be an Activity for the carousel's screen measurement and for item clicks, and a
	 * MainActivity for the more controls, since those paths cast it.
	 */
	private Context context;
	/**
	 * Maps a section key to its data list; getCount is its size, so each key counts once however
	 * often AddData is called with it.
	 */
	private Map<String, Object> dataMap;
	/**
	 * Holds the same keys as dataMap, kept sorted; a row position indexes this list, and the key
	 * found there selects both the data and the view type.
	 */
	private List<String> keyList;
	private LayoutInflater mInflater;
	/**
	 * One image adapter serves the carousel; SetViewFlow swaps its contents and attaches it to
	 * whichever screen row is being bound.
	 */
	private ImageAdapter viewflowAdapter;
	/**
	 * Each section owns one child adapter. A row's list is bound while its adapter is empty or not
	 * yet set on that list, so ClearData must empty them before new data can show.
	 */
	ClueAdapter clueAdapter;
	NewsAdapter newAdapter;
	NewsAdapter handleAdapter;
	AdviceAdapter adviceAdapter;
	
	/**
	 * @param context
	 * @descripe 首页listview的adapter
	 */
	public HomeAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();
		viewflowAdapter = new ImageAdapter(context);
		clueAdapter= new ClueAdapter(context);
		// NewsAdapter is built twice with different IndexEnum values, so news and handling updates
		// keep separate contents.
		newAdapter=new NewsAdapter(context,IndexEnum.News.GetItemValue());
		handleAdapter=new NewsAdapter(context,IndexEnum.Handle.GetItemValue());
		adviceAdapter=new AdviceAdapter(context);
	}

	/**
	 * @descripe 清空全部数据
	 */
	public void ClearData(){
		// Empties the keys and data, then each child adapter that still holds items, so the next
		// getView rebinds every section instead of returning early. This method itself does not
		// call notifyDataSetChanged on the home list.
		dataMap.clear();
		keyList.clear();
		if (viewflowAdapter!=null&&viewflowAdapter.getCount()>0) {
			viewflowAdapter.ClearData();
		}
		if (clueAdapter!=null&&clueAdapter.getCount()>0) {
			clueAdapter.ClearData();
		}
		if (newAdapter!=null&&newAdapter.getCount()>0) {
			newAdapter.ClearData();
		}
		if (adviceAdapter!=null&&adviceAdapter.getCount()>0) {
			adviceAdapter.ClearData();
		}
		if (handleAdapter!=null&&handleAdapter.getCount()>0) {
			handleAdapter.ClearData();
		}
	}
	
	/**
	 * @param key
	 * @param data
	 * @descripe 在首页添加添加数据显示
	 */
	public void AddData(String key,Object data){
		// Adds or replaces one section: a new key is inserted, the list re-sorted and its fixed
		// type recorded, while a known key only has its data swapped. Nothing here calls
		// notifyDataSetChanged.
		System.out.println("参数 KEY："+key);
		if (!keyList.contains(key)){
			keyList.add(key);
			// Sorting on the two-digit prefix fixes row order: adding KEY_CLUE and then KEY_SCREEN
			// gives [01_KEY_SCREEN, 05_KEY_CLUE], so position 0 is the carousel whatever the call
			// order.
			Collections.sort(keyList);
			setItemViewType(key);
		} 
		if (dataMap.containsKey(key)){
			dataMap.remove(key);
		}
		dataMap.put(key, data);
	}
	/**
	 * Gives one of the five known keys its fixed view type and stores it in the matching static
	 * VALUE_*. Any other key gets -1.
	 */
	private int setItemViewType(String key){
		int type=-1;
		if (key.equals(KEY_SCREEN)) {
			type=0;
			VALUE_SCREEN=type;
		}else if (key.equals(KEY_HANDLE)) {
			type=2;
			VALUE_HANDLE=type;
		}else if (key.equals(KEY_ADVICE)) {
			type=3;
			VALUE_ADVICE=type;
		}else if (key.equals(KEY_CLUE)) {
			type=4;
			VALUE_CLUE=type;
		}else if (key.equals(KEY_NEWS)) {
			type=1;
			VALUE_NEWS=type;
		}
		return type;
	}

	/**
	 * Equals keyList.size(), because AddData adds each new key to both collections and ClearData
	 * empties both.
	 */
	@Override
	public int getCount() {
		return dataMap.size();
	}

	/**
	 * Returns the section's whole data list, not a single entry.
	 */
	@Override
	public Object getItem(int position) {
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 首页轮播图显示
	 * @param convertView
	 * @param holder
	 * @param data
	 */
	private void SetViewFlow(View convertView,ViewHolderScreen holder,List<FocusImgInfo> data) {
		// Binds only once per row view. While viewflowAdapter still holds images, a recycled row
		// keeps its current carousel instead of being rebuilt.
		if (data==null||(viewflowAdapter!=null&&viewflowAdapter.getCount()>0&&holder.viewFlow.getAdapter()==viewflowAdapter)) {
			return;
		}
		// The shared image adapter is emptied and refilled, so the carousel shows only the latest
		// list.
		viewflowAdapter.ClearData();
		viewflowAdapter.AddMoreData(data);
		// 显示图片和标题
		String[] Title = new String[data.size()];
		// Builds one caption per image in list order, using a single space for a missing or empty
		// title so every image still has an entry.
		for (FocusImgInfo item : data) {
			int index = data.indexOf(item);
			Title[index] = StringUtils.isEmpty((item.getTitle()))?" ":item.getTitle();
		}
		holder.viewFlow.setTitleData(holder.layout_tv_viewflow, Title);
		holder.viewFlow.setAdapter(viewflowAdapter);
		holder.viewFlow.setmSideBuffer(data.size());
		// With no images the frame's visibility is left as it was; with one image the frame is
		// sized and shown, but no indicator, caption strip or auto-play is set up here.
		if (data.size()>=1) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			ViewGroup.LayoutParams params=holder.frameLayout.getLayoutParams();
			int width=dm.widthPixels;
			// Height is 9/16 of the screen width in integer arithmetic: a 1080-pixel-wide screen
			// gives 1080*9/16 = 607, which Math.round leaves unchanged.
			params.height=Math.round(width*9/16);
			holder.frameLayout.setVisibility(View.VISIBLE);
			// Only when there are several images do the dot indicator and caption strip appear,
			// with a timer that starts from the first page and flips every 5000 ms.
			if (data.size()>1) {
				holder.viewflowindic.setVisibility(View.VISIBLE);
				holder.layout_tv_viewflow.setVisibility(View.VISIBLE);
				holder.viewFlow.setFlowIndicator(holder.viewflowindic);
				//设置自动刷新间隔事件
				holder.viewFlow.setTimeSpan(5000);
				holder.viewFlow.setSelection(0);
				holder.viewFlow.startAutoFlowTimer(); // 启动自动播放
			}
		}
	}
	/**
	 * @param convertView
	 * @param holder
	 * @param data
	 * @descripe 提案线索
	 *
	 */
	private void SetClueView(View convertView,ViewHolderClue holder,List<ClueInfo> data,ClueAdapter adapter,int type) {
		// An empty or missing list hides the section header and leaves the nested list as it was.
		if (data==null||data.size()==0) {
			holder.layout_top.setVisibility(View.GONE);
			return;
		}
		// Already bound to this row's list: the ListView keeps the adapter set earlier, so nothing
		// is rebound.
		if (adapter!=null&&adapter.getCount()>0&&holder.layout_mylistview.getAdapter()==adapter) {
			return;
		}
		holder.layout_top.setVisibility(View.VISIBLE);
		// Refills the section's own child adapter with this data before attaching it, so the
		// nested list shows exactly this list.
		adapter.ClearData();
		adapter.AddMoreData(data);
		holder.layout_mylistview.setAdapter(adapter);
		// Item clicks in every section's nested list go to the one shared itemClickListener.
		holder.layout_mylistview.setOnItemClickListener(itemClickListener);
		// Both more controls carry this section's VALUE_* type under R.id.TYPE; clickListener
		// reads it back to choose which screen to open.
		holder.item__more.setTag(R.id.TYPE, type);
		holder.item__more.setOnClickListener(clickListener);
		holder.item_tv_more.setTag(R.id.TYPE, type);
		holder.item_tv_more.setOnClickListener(clickListener);
	}
	/**
	 * Uses the same steps as SetClueView, for both news and handling updates; which one is shown
	 * depends on the adapter and type the caller passes.
	 */
	private void SetNewsView(View convertView,ViewHolderNews holder,List<ArticleListInfo> data,NewsAdapter adapter,int type) {
		if (data==null||data.size()==0) {
			holder.layout_top.setVisibility(View.GONE);
			return;
		}
		if (adapter!=null&&adapter.getCount()>0&&holder.layout_mylistview.getAdapter()==adapter) {
			return;
		}
		holder.layout_top.setVisibility(View.VISIBLE);
		adapter.ClearData();
		adapter.AddMoreData(data);
		holder.layout_mylistview.setAdapter(adapter);
		holder.layout_mylistview.setOnItemClickListener(itemClickListener);
		holder.item__more.setTag(R.id.TYPE, type);
		holder.item__more.setOnClickListener(clickListener);
		holder.item_tv_more.setTag(R.id.TYPE, type);
		holder.item_tv_more.setOnClickListener(clickListener);
	}
	/**
	 * @param convertView
	 * @param holder
	 * @param data
	 * @descripe 市民建议
	 *
	 */
	private void SetAdviceView(View convertView,ViewHolderAdvice holder,List<AdviceListInfo> data,AdviceAdapter adapter,int type) {
		// Uses the same binding steps as SetClueView, applied to citizen advice.
		if (data==null||data.size()==0) {
			holder.layout_top.setVisibility(View.GONE);
			return;
		}
		if (adapter!=null&&adapter.getCount()>0&&holder.layout_mylistview.getAdapter()==adapter) {
			return;
		}
		holder.layout_top.setVisibility(View.VISIBLE);
		adapter.ClearData();
		adapter.AddMoreData(data);
		holder.layout_mylistview.setAdapter(adapter);
		holder.layout_mylistview.setOnItemClickListener(itemClickListener);
		holder.item__more.setTag(R.id.TYPE, type);
		holder.item__more.setOnClickListener(clickListener);
		holder.item_tv_more.setTag(R.id.TYPE, type);
		holder.item_tv_more.setOnClickListener(clickListener);
	}
	
	/**
	 * Declares five fixed types, 0 to 4, matching what setItemViewType assigns; ListView only
	 * hands getView a recycled row of the same type as the position.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Maps the row's key back to its stored VALUE_*; because each value is fixed per key, a
	 * position's type stays stable across reloads.
	 */
	@Override
	public int getItemViewType(int position) {
		String key=keyList.get(position);
		int value;
		if (key.equals(KEY_SCREEN)) {
			value=VALUE_SCREEN;
		}else if (key.equals(KEY_HANDLE)) {
			value=VALUE_HANDLE;
		}else if (key.equals(KEY_ADVICE)) {
			value=VALUE_ADVICE;
		}else if (key.equals(KEY_CLUE)) {
			value=VALUE_CLUE;
		}else if (key.equals(KEY_NEWS)) {
			value=VALUE_NEWS;
		}else {
			value=-1;
		}
		return value;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only the holder that matches this row's type is filled; the other three stay null.
		ViewHolderScreen holder = null;
		ViewHolderClue holderClue=null;
		ViewHolderNews holderNews=null;
		ViewHolderAdvice holderAdvice=null;
		int type= getItemViewType(position);
		// A fresh row is inflated for its type, its controls are looked up once, and the holder
		// keeping them is set as the view's tag.
		if (convertView == null) {
			if (type==VALUE_SCREEN) {
				holder = new ViewHolderScreen();
				convertView = mInflater.inflate(R.layout.index_layout_main_screen, parent,false);
				holder.viewflowindic = (CircleFlowIndicator) convertView.findViewById(R.id.viewflowindic);
				holder.viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
				holder.layout_tv_viewflow = (TextView) convertView.findViewById(R.id.layout_tv_viewflow);
				holder.frameLayout=(FrameLayout) convertView.findViewById(R.id.framelayout);
				// The indicator uses the top bar colour for the current page and white for the
				// others; its separation and radius come from dimension resources, the radius
				// being three times normal_width_2.
				int selectedColor = context.getResources().getColor(R.color.top_bg);
				int unSelectedColor = context.getResources().getColor(R.color.rule_white_ffffff);
				int selectedDrawable = 1;
				int unSelectedDrawable = 1;
				int paddingWidth = context.getResources().getDimensionPixelSize(R.dimen.normal_width_20);
				int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.normal_width_2)*3;
				holder.viewflowindic.SetSeparationAndRadius(paddingWidth, itemWidth);
				holder.viewflowindic.initColors(selectedColor, unSelectedColor, selectedDrawable, unSelectedDrawable);
				convertView.setTag(holder);
			}else if (type==VALUE_CLUE) {
				holderClue=new ViewHolderClue();
				convertView=mInflater.inflate(R.layout.index_grid_list_item, parent,false);
				holderClue.layout_top=(RelativeLayout) convertView.findViewById(R.id.layout_top);
				holderClue.item__more=(ImageView) convertView.findViewById(R.id.item__more);
				holderClue.item_tv_more=(TextView) convertView.findViewById(R.id.item_tv_more);
				holderClue.item_tv_title=(TextView) convertView.findViewById(R.id.item_tv_title);
				holderClue.layout_gridview=(GridView) convertView.findViewById(R.id.layout_gridview);
				holderClue.layout_mylistview=(ListView) convertView.findViewById(R.id.layout_mylistview);
				// Transparent selectors and cache colour hints stop the nested lists from drawing
				// their own highlight or scroll background over the section.
				holderClue.layout_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderClue.layout_mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderClue.layout_gridview.setCacheColorHint(Color.TRANSPARENT);
				holderClue.layout_mylistview.setCacheColorHint(Color.TRANSPARENT);
				holderClue.item_tv_title.setText("提案线索");
				convertView.setTag(holderClue);
			}else if (type==VALUE_HANDLE||type==VALUE_NEWS) {
				holderNews=new ViewHolderNews();
				convertView=mInflater.inflate(R.layout.index_grid_list_item, parent,false);
				holderNews.layout_top=(RelativeLayout) convertView.findViewById(R.id.layout_top);
				holderNews.item__more=(ImageView) convertView.findViewById(R.id.item__more);
				holderNews.item_tv_more=(TextView) convertView.findViewById(R.id.item_tv_more);
				holderNews.item_tv_title=(TextView) convertView.findViewById(R.id.item_tv_title);
				holderNews.layout_gridview=(GridView) convertView.findViewById(R.id.layout_gridview);
				holderNews.layout_mylistview=(ListView) convertView.findViewById(R.id.layout_mylistview);
				holderNews.layout_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderNews.layout_mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderNews.layout_gridview.setCacheColorHint(Color.TRANSPARENT);
				holderNews.layout_mylistview.setCacheColorHint(Color.TRANSPARENT);
				String title="";
				if (type==VALUE_HANDLE) {
					title="办理动态";
				}else if (type==VALUE_NEWS) {
					title="政协新闻";
				}
				holderNews.item_tv_title.setText(title);
				convertView.setTag(holderNews);
			}
			else if (type==VALUE_ADVICE) {
				holderAdvice=new ViewHolderAdvice();
				convertView=mInflater.inflate(R.layout.index_grid_list_item, parent,false);
				holderAdvice.layout_top=(RelativeLayout) convertView.findViewById(R.id.layout_top);
				holderAdvice.item__more=(ImageView) convertView.findViewById(R.id.item__more);
				holderAdvice.item_tv_more=(TextView) convertView.findViewById(R.id.item_tv_more);
				holderAdvice.item_tv_title=(TextView) convertView.findViewById(R.id.item_tv_title);
				holderAdvice.layout_gridview=(GridView) convertView.findViewById(R.id.layout_gridview);
				holderAdvice.layout_mylistview=(ListView) convertView.findViewById(R.id.layout_mylistview);
				holderAdvice.layout_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderAdvice.layout_mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderAdvice.layout_gridview.setCacheColorHint(Color.TRANSPARENT);
				holderAdvice.layout_mylistview.setCacheColorHint(Color.TRANSPARENT);
				holderAdvice.item_tv_title.setText("市民建议");
				convertView.setTag(holderAdvice);
			}
		} else {
			// The view comes from ListView's recycler for this same type, so its tag is the
			// matching holder class.
			if (type==VALUE_SCREEN) {
				holder = (ViewHolderScreen) convertView.getTag();
			}else if (type==VALUE_HANDLE) {
				holderNews = (ViewHolderNews) convertView.getTag();
			}else if (type==VALUE_ADVICE) {
				holderAdvice = (ViewHolderAdvice) convertView.getTag();
			}else if (type==VALUE_CLUE) {
				holderClue = (ViewHolderClue) convertView.getTag();
			}else if (type==VALUE_NEWS) {
				holderNews = (ViewHolderNews) convertView.getTag();
			}
		}
		
			// Binding runs for new and recycled rows alike; the Set* methods return early when
			// their child adapter already backs this view's list.
			if (type==VALUE_SCREEN) {
				SetViewFlow(convertView, holder, (List<FocusImgInfo>)dataMap.get(KEY_SCREEN));
			}else if (type==VALUE_HANDLE) {
				SetNewsView(convertView, holderNews, (List<ArticleListInfo>)dataMap.get(KEY_HANDLE),handleAdapter,type);
			}else if (type==VALUE_ADVICE) {
				SetAdviceView(convertView, holderAdvice,(List<AdviceListInfo>)dataMap.get(KEY_ADVICE),adviceAdapter,type);
			}else if (type==VALUE_CLUE) {
				SetClueView(convertView, holderClue,(List<ClueInfo>)dataMap.get(KEY_CLUE), clueAdapter,type);
			}else if (type==VALUE_NEWS) {
				SetNewsView(convertView, holderNews, (List<ArticleListInfo>)dataMap.get(KEY_NEWS),newAdapter,type);
			}
			
		return convertView;
	}

	private class ViewHolderScreen {
		FrameLayout frameLayout;
		CircleFlowIndicator viewflowindic;
		ViewFlow viewFlow;
		TextView layout_tv_viewflow;
	}
	
	private class ViewHolderClue { // 提案线索
		RelativeLayout layout_top;
		ImageView item__more;
		TextView item_tv_more;
		TextView item_tv_title;
		GridView layout_gridview; //九宫换格
		ListView layout_mylistview;
	}
	
	private class ViewHolderNews { // 政协新闻 / 办理动态
		RelativeLayout layout_top;
		ImageView item__more;
		TextView item_tv_more;
		TextView item_tv_title;
		GridView layout_gridview; //九宫换格
		ListView layout_mylistview;
	}
	
	private class ViewHolderAdvice { // 市民建议
		RelativeLayout layout_top;
		ImageView item__more;
		TextView item_tv_more;
		TextView item_tv_title;
		GridView layout_gridview; //九宫换格
		ListView layout_mylistview;
	}
	/**
	 * @descripe 按钮点击事件处理
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Assumes the adapter was built with the MainActivity as its context; the cast fails
			// with any other context.
			MainActivity mainActivity = (MainActivity) context;
			if (null == mainActivity) {
				return;
			}
			Intent smartIntent = null;
			int type = 0;
			switch (v.getId()) {
				case R.id.item__more:
				case R.id.item_tv_more: // 更多
					// Reads the section type that the Set*View methods stored, with -1 as the
					// fallback passed to SafeInt. HANDLE and NEWS both open MoreNewsActivity and
					// are told apart by the title and cid extras.
					type = StringUtils.SafeInt(v.getTag(R.id.TYPE), -1);
					if (type==VALUE_HANDLE) {
						smartIntent = new Intent(context, MoreNewsActivity.class);
						smartIntent.putExtra("title", "办理动态");
						smartIntent.putExtra("cid", "3");
					}else if (type==VALUE_ADVICE) {
						smartIntent=new Intent(context, MoreMsgActivity.class);
						smartIntent.putExtra("title", "市民建议");
					}else if (type==VALUE_CLUE) {
						smartIntent=new Intent(context, MoreClueActivity.class);
						smartIntent.putExtra("title", "提案线索列表");
					}else if (type==VALUE_NEWS) {
						smartIntent=new Intent(context, MoreNewsActivity.class);
						smartIntent.putExtra("title", "政协新闻");
						smartIntent.putExtra("cid", "9");
					}
					mainActivity.startActivity(smartIntent);
					break;
				
				default:
					break;
			}
		}
	};

	/**
	 * list 点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads the type and item id tags from the clicked row inside a nested list, with 0
			// and -1 as fallbacks. The type is compared with IndexEnum values, not with the
			// VALUE_* section types.
			int type = StringUtils.SafeInt(view.getTag(R.id.TYPE), 0);
			int itemId = StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);

			// Handling updates and news both open HandingDynamicsDetailActivity with a title,
			// while advice and clues open their own detail pages with only the id.
			if (type == IndexEnum.Handle.GetItemValue()) { // 办理动态
				IntentUtil.ShowActivityWithParams((Activity) context, HandingDynamicsDetailActivity.class,
						itemId, "办理动态");
			}else if (type== IndexEnum.Advice.GetItemValue()) { //建议详情
				IntentUtil.ShowActivityWithParam((Activity) context, AdviceDetailActivity.class,
						itemId);
			}else if (type== IndexEnum.Clue.GetItemValue()) { // 线索
				IntentUtil.ShowActivityWithParam((Activity) context, ClueDetailActivity.class,
						itemId);
			}else if (type== IndexEnum.News.GetItemValue()) { // 政协新闻
				IntentUtil.ShowActivityWithParams((Activity) context, HandingDynamicsDetailActivity.class,
						itemId, "政协新闻");
			}
		}
	};
}
