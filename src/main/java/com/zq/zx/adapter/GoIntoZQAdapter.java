/*
 * Backs a home-screen list where each row is one section (leaders, articles, and four more news
 * categories), each holding its own inner list. Callers feed sections through AddData with one of
 * the KEY_ constants; keyList keeps the keys sorted by their numeric prefix to fix row order,
 * while dataMap holds each section's article list. getView maps a row to its section's type,
 * inflates a shared row layout, and hands the section's list to a dedicated NewsAdapter through
 * SetNewsView. Taps on inner rows open a detail screen, and taps on a row's "more" controls open a
 * fuller listing screen.
 */
package com.zq.zx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.swatozx.R;
import com.zq.zx.MainActivity;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.MoreLeaderActivity;
import com.zq.zx.activity.MoreNewsActivity;
import com.zq.zx.entity.ArticleListInfo;
import com.zq.zx.enums.IndexEnum;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 走进政协
 *
 */
public class GoIntoZQAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private Map<String,Object> dataMap;
	private List<String> keyList;
	
	/**
	 * Each VALUE_ field starts at -1 and is set to its fixed type number only when AddData first
	 * sees the matching key; being static, the value persists across adapter instances.
	 */
	public static int VALUE_LEADER=-1;
	public static String KEY_LEADER="01_KEY_LEADER";
	HorizontalListViewAdapter horizontalListViewAdapter;
	
	public static int VALUE_ARTICLE=-1;
	public static String KEY_ARTICLE="02_KEY_ARTICLE";
	NewsAdapter leadAdapter;
	
	public static int VALUE_PEOPLE=-1;
	public static String KEY_PEOPLE="03_KEY_PEOPLE";
	NewsAdapter articleAdapter;
	
	public static int VALUE_SYSTEM=-1;
	public static String KEY_SYSTEM="04_KEY_SYSTEM";
	NewsAdapter peopleAdapter;
	
	public static int VALUE_DIRECTORY=-1;
	public static String KEY_DIRECTORY="05_KEY_DIRECTORY";
	NewsAdapter systemAdapter;
	
	public static int VALUE_AREA=-1;
	public static String KEY_AREA="06_KEY_AREA";
	NewsAdapter directoryAdapter;
	NewsAdapter areaAdapter;

	/**
	 * Builds one child adapter per section up front, each given the IndexEnum value for its
	 * category, so rows reuse the same child adapter across getView calls.
	 */
	public GoIntoZQAdapter(Context context){
		this.context=context;
		mInflater=LayoutInflater.from(context);
		dataMap=new HashMap<String, Object>();
		keyList=new ArrayList<String>();
		horizontalListViewAdapter=new HorizontalListViewAdapter(context);
		leadAdapter=new NewsAdapter(context, IndexEnum.Leader.GetItemValue());
		articleAdapter=new NewsAdapter(context, IndexEnum.News.GetItemValue());
		peopleAdapter=new NewsAdapter(context, IndexEnum.People.GetItemValue());
		systemAdapter=new NewsAdapter(context, IndexEnum.System.GetItemValue());
		directoryAdapter=new NewsAdapter(context, IndexEnum.Directory.GetItemValue());
		areaAdapter=new NewsAdapter(context, IndexEnum.Aera.GetItemValue());
	}
	
	/**
	 * Empties both the row data and every child adapter that has content; the static VALUE_ fields
	 * keep whatever numbers earlier AddData calls assigned.
	 */
	public void ClearData(){
		dataMap.clear();
		keyList.clear();
		if(horizontalListViewAdapter!=null && horizontalListViewAdapter.getCount()>0){
			horizontalListViewAdapter.ClearData();
		}
		if(leadAdapter!=null && leadAdapter.getCount()>0){
			leadAdapter.ClearData();
		}
		if(articleAdapter!=null && articleAdapter.getCount()>0){
			articleAdapter.ClearData();
		}
		if(peopleAdapter!=null && peopleAdapter.getCount()>0){
			peopleAdapter.ClearData();
		}
		if(systemAdapter!=null && systemAdapter.getCount()>0){
			systemAdapter.ClearData();
		}
		if(directoryAdapter!=null && directoryAdapter.getCount()>0){
			directoryAdapter.ClearData();
		}
		if(areaAdapter!=null && areaAdapter.getCount()>0){
			areaAdapter.ClearData();
		}
	}
	
	/**
	 * Adds or replaces one section's data. A new key is inserted and the list re-sorted, so the
	 * "01_" to "06_" prefixes decide row order regardless of insertion order: adding KEY_AREA and
	 * then KEY_LEADER gives rows [01_KEY_LEADER, 06_KEY_AREA]. A repeated key only swaps its value
	 * in dataMap, leaving keyList and the row count unchanged.
	 */
	public void AddData(String key,Object obj){
		System.out.println("参数 KEY："+key);
		if(!keyList.contains(key)){
			keyList.add(key);
			Collections.sort(keyList);
            setItemViewType(key);
		}
		if(dataMap.containsKey(key))
			dataMap.remove(key);
		dataMap.put(key, obj);
	}

    /**
     * Assigns the static VALUE_ number (0 to 5) for a known key and returns it; any other key
     * yields -1 and changes nothing.
     */
    private int setItemViewType(String key) {
        int type = -1;
        if (key.equals(KEY_LEADER)) {
            VALUE_LEADER = 0;
            type = VALUE_LEADER;
        } else if (key.equals(KEY_ARTICLE)) {
            VALUE_ARTICLE = 1;
            type = VALUE_ARTICLE;
        } else if (key.equals(KEY_PEOPLE)) {
            VALUE_PEOPLE = 2;
            type = VALUE_PEOPLE;
        } else if (key.equals(KEY_SYSTEM)) {
            VALUE_SYSTEM = 3;
            type = VALUE_SYSTEM;
        } else if (key.equals(KEY_DIRECTORY)) {
            VALUE_DIRECTORY = 4;
            type = VALUE_DIRECTORY;
        } else if (key.equals(KEY_AREA)) {
            VALUE_AREA = 5;
            type = VALUE_AREA;
        }
        return type;
    }
	
	/**
	 * Equals keyList's size as well, because AddData adds each new key to both collections and
	 * ClearData empties both.
	 */
	@Override
	public int getCount() {
		return dataMap.size();
	}

	@Override
	public Object getItem(int position) {
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Binds one section's article list into a row. The child adapter is refilled and attached only
	 * when it is empty or the row's inner ListView is showing a different adapter; otherwise the
	 * recycled row keeps its current list. The section type is stored under R.id.TYPE on both
	 * "more" controls so clickListener can tell which section was tapped. A null or empty list
	 * hides the row's header.
	 */
	private void SetNewsView(View view,ViewHolderNews holder,List<ArticleListInfo> result,NewsAdapter adapter,int tag){
		if(result!=null && result.size()!=0){
			if(adapter==null || adapter.getCount()<=0 || holder.layout_mylistview.getAdapter()!=adapter){
				// The article section never has its header turned visible here.
				if(tag!=GoIntoZQAdapter.VALUE_ARTICLE){
					holder.layout_top.setVisibility(View.VISIBLE);
				}
				adapter.ClearData();
				adapter.AddMoreData(result);
				holder.layout_mylistview.setAdapter(adapter);
				holder.layout_mylistview.setOnItemClickListener(itemClickListener);
				holder.item__more.setTag(R.id.TYPE, tag);
				holder.item__more.setOnClickListener(clickListener);
				holder.item_tv_more.setTag(R.id.TYPE, tag);
				holder.item_tv_more.setOnClickListener(clickListener);
			}
		}else{
			holder.layout_top.setVisibility(View.GONE);
		}
	}

    /**
     * Reports 8 types, which covers the six section numbers 0 to 5 that setItemViewType can
     * assign.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Looks up the static VALUE_ number for the row's key; a key whose value was never assigned,
     * or an unknown key, gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        String key = keyList.get(position);
        if (key.equals(KEY_LEADER)) {
            type = VALUE_LEADER;
        } else  if (key.equals(KEY_ARTICLE)) {
            type = VALUE_ARTICLE;
        } else  if (key.equals(KEY_PEOPLE)) {
            type = VALUE_PEOPLE;
        } else if (key.equals(KEY_SYSTEM)) {
            type = VALUE_SYSTEM;
        } else if (key.equals(KEY_DIRECTORY)) {
            type = VALUE_DIRECTORY;
        } else if (key.equals(KEY_AREA)) {
            type = VALUE_AREA;
        }
        return type;
    }

    /**
     * Because recycling is keyed on getItemViewType, a convertView passed back in was built for
     * the same section type, so its stored ViewHolderNews matches.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderNews holderNews=null;
		int type=getItemViewType(position);
		if (convertView == null) {
			if(type==VALUE_LEADER || type==VALUE_ARTICLE || type==VALUE_PEOPLE || type==VALUE_SYSTEM || 
					type==VALUE_AREA || type==VALUE_DIRECTORY || type==VALUE_LEADER){
				holderNews=new ViewHolderNews();
				convertView=mInflater.inflate(R.layout.index_grid_list_item, parent,false);
				holderNews.layout_top=(RelativeLayout)convertView.findViewById(R.id.layout_top);
				holderNews.item__more=(ImageView)convertView.findViewById(R.id.item__more);
				holderNews.item_tv_more=(TextView)convertView.findViewById(R.id.item_tv_more);
				holderNews.item_tv_title=(TextView)convertView.findViewById(R.id.item_tv_title);
				holderNews.layout_gridview=(GridView)convertView.findViewById(R.id.layout_gridview);
				holderNews.layout_mylistview=(ListView)convertView.findViewById(R.id.layout_mylistview);
				// Transparent selectors and cache hints stop the inner grid and list from drawing
				// their own highlight or background over the row.
				holderNews.layout_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderNews.layout_mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holderNews.layout_gridview.setCacheColorHint(Color.TRANSPARENT);
				holderNews.layout_mylistview.setCacheColorHint(Color.TRANSPARENT);
				holderNews.temp_view=convertView.findViewById(R.id.temp_view);
				holderNews.item_line_left=(TextView)convertView.findViewById(R.id.item_line_left);
				// People, system, directory and area rows get a section title; leader and article
				// rows hide the title, the "more" controls and the left line, and show temp_view
				// instead, so their title stays empty.
				String title="";
				if(type==VALUE_PEOPLE){
					title="人民政协";
				}else if(type==VALUE_SYSTEM){
					title="工作制度";
				}else if(type==VALUE_DIRECTORY){
					title="委员名录";
				}else if(type==VALUE_AREA){
					title="区县政协";
				}else if(type==VALUE_LEADER){
					holderNews.item__more.setVisibility(View.GONE);
					holderNews.item_tv_more.setVisibility(View.GONE);
					holderNews.temp_view.setVisibility(View.VISIBLE);
					holderNews.item_line_left.setVisibility(View.GONE);
					holderNews.item_tv_title.setVisibility(View.GONE);
				}else if(type==VALUE_ARTICLE){
					holderNews.item__more.setVisibility(View.GONE);
					holderNews.item_tv_more.setVisibility(View.GONE);
					holderNews.temp_view.setVisibility(View.VISIBLE);
					holderNews.item_line_left.setVisibility(View.GONE);
					holderNews.item_tv_title.setVisibility(View.GONE);
				}
				holderNews.item_tv_title.setText(title);
				convertView.setTag(holderNews);
			}
			
		} else {
			if(type==VALUE_LEADER){
				holderNews=(ViewHolderNews)convertView.getTag();
			}else{
				holderNews=(ViewHolderNews)convertView.getTag();
			}
		}
		
		// Each section type is paired with its own data key and child adapter; a type matching
		// none of these leaves the row unbound.
		if(type==VALUE_LEADER){
			SetNewsView(convertView, holderNews, (List)dataMap.get(KEY_LEADER), leadAdapter, type);
		}else if(type==VALUE_ARTICLE){
			SetNewsView(convertView, holderNews, (List)dataMap.get(KEY_ARTICLE), articleAdapter, type);
		}else if(type==VALUE_PEOPLE){
			SetNewsView(convertView, holderNews, (List)dataMap.get(KEY_PEOPLE), peopleAdapter, type);
		}else if(type==VALUE_SYSTEM){
			SetNewsView(convertView, holderNews, (List)dataMap.get(KEY_SYSTEM), systemAdapter, type);
		}else if(type==VALUE_DIRECTORY){
			SetNewsView(convertView, holderNews, (List)dataMap.get(KEY_DIRECTORY), directoryAdapter, type);
		}else if(type==VALUE_AREA){
			SetNewsView(convertView, holderNews, (List)dataMap.get(KEY_AREA), areaAdapter, type);
		}
				
		return convertView;
	}
	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolderNews {
		RelativeLayout layout_top;
		ImageView item__more;
		TextView item_tv_more;
		TextView item_tv_title;
		TextView item_line_left;
		View temp_view;
		GridView layout_gridview;
		ListView layout_mylistview;
	}
	
	/**
	 * Handles taps on inner list rows. The section type and article id come from tags on the
	 * tapped row view, defaulting to 0 and -1 when missing, and the type is matched against
	 * IndexEnum values, the same values the child adapters were built with. Each branch opens the
	 * detail screen with the article id and that section's title; the context is cast to Activity
	 * to start it.
	 */
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int tag=StringUtils.SafeInt(view.getTag(R.id.TYPE), 0);
			int newsId=StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);
			if(tag==IndexEnum.News.GetItemValue()){
				IntentUtil.ShowActivityWithParams((Activity)context, HandingDynamicsDetailActivity.class, newsId, "走进政协");
			}else if(tag==IndexEnum.People.GetItemValue()){
				IntentUtil.ShowActivityWithParams((Activity)context, HandingDynamicsDetailActivity.class, newsId, "人民政协");
			}else if(tag==IndexEnum.System.GetItemValue()){
				IntentUtil.ShowActivityWithParams((Activity)context, HandingDynamicsDetailActivity.class, newsId, "工作制度");
			}else if(tag==IndexEnum.Directory.GetItemValue()){
				IntentUtil.ShowActivityWithParams((Activity)context, HandingDynamicsDetailActivity.class, newsId, "委员名录");
			}else if(tag==IndexEnum.Aera.GetItemValue()){
				IntentUtil.ShowActivityWithParams((Activity)context, HandingDynamicsDetailActivity.class, newsId, "区县政协");
			}else if(tag==IndexEnum.Leader.GetItemValue()){
				IntentUtil.ShowActivityWithParams((Activity)context, HandingDynamicsDetailActivity.class, newsId, "政协领导");
			}
			
		}
	};

	
	/**
	 * Handles taps on a row's "more" icon or text. The tag here holds the VALUE_ type set in
	 * SetNewsView, not an IndexEnum value, so it is compared against the VALUE_ fields; the
	 * context must be a MainActivity because it is cast to one.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override public void onClick(View v) {
		   MainActivity mainActivity=(MainActivity)context;
			if(mainActivity!=null){
				switch (v.getId()) {
					case R.id.item__more:
					case R.id.item_tv_more:
						int tag=StringUtils.SafeInt(v.getTag(R.id.TYPE), -1);
						Intent intent=null;
						// The four news sections open the same listing screen, differing only in
						// the "title" and "cid" extras, while the leader section opens its own
						// screen with no extras.
						if(tag==VALUE_PEOPLE){
							intent=new Intent(context, MoreNewsActivity.class);
							intent.putExtra("title", "人民政协");
							intent.putExtra("cid", "5");
						}else if(tag==VALUE_SYSTEM){
							intent=new Intent(context, MoreNewsActivity.class);
							intent.putExtra("title", "工作制度");
							intent.putExtra("cid", "6");
						}else if(tag==VALUE_DIRECTORY){
							intent=new Intent(context, MoreNewsActivity.class);
							intent.putExtra("title", "委员名录");
							intent.putExtra("cid", "7");
						}else if(tag==VALUE_AREA){
							intent=new Intent(context, MoreNewsActivity.class);
							intent.putExtra("title", "区县政协");
							intent.putExtra("cid", "8");
						}else if(tag==VALUE_LEADER){
							intent=new Intent(context, MoreLeaderActivity.class);
						}
						mainActivity.startActivity(intent);
						break;
					default:
						break;
				}
			}
		}
		
	};
}
