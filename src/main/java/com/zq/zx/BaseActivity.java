/*
 * Provides a paged grid list for activities: a pull-to-refresh grid, an optional blank view, and
 * AsyncTasks whose result type is H, with rows of type T added to a shared adapter. A subclass
 * sets its content view and then calls initPullRefreshView. That binds the views, stores the task
 * factory and runs the first task at once. Pull-down resets the counters and adapter and runs a
 * fresh task from the factory. Pull-up moves to the next page only when the last batch from
 * addData filled a whole page. loadFinish ends both refresh indicators.
 */
package com.zq.zx;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.zq.adapter.helper.QuickAdapter;
import com.zq.common.other.NetworkStateUtils;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.config.MyApplication;
import com.zq.zx.config.ParamsConfig;

import java.util.List;

/**
 * T is the row type held by the adapter; H is the result type produced by each paging task.
 */
public class BaseActivity<T,H> extends Activity {

	public MyApplication application;
	protected PullToRefreshGridView pullToRefreshView;
	protected GridView gridView;
	protected View blankView;
	protected MyProgressDialog dialog;
	
	/**
	 * One-based page index: reset to 1 by initVariable and incremented only by pull-up.
	 */
	protected int page = 1;
	protected int pageSize = ParamsConfig.PAGE_SIZE;
	/**
	 * Size of the latest batch given to addData, which pull-up compares with pageSize; nowLoadSize
	 * keeps the running total of rows added since the last reset.
	 */
	protected int preLoadSize = 0;
	protected int nowLoadSize = 0;
	/**
	 * Stays true until the first non-blank addData after a reset; that call attaches the adapter
	 * to the grid instead of only notifying it.
	 */
	protected boolean firstAsynFlag = true;
	
	protected QuickAdapter<T> adapter = null;
	/**
	 * Holds at most one task at a time: both executeCustomTask and initAsyncTask cancel the
	 * current one before replacing it.
	 */
	protected AsyncTask<Void, Void, H> asyncTask = null;
	protected ITaskListener<H> taskListener = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the manifest's application class to be MyApplication; registering here
		// lets the back handlers close this activity through it.
		application = (MyApplication) getApplication();
		application.addActivity(this);
		dialog = new MyProgressDialog(this, getString(R.string.str_load));
	}
	
	protected void initBackView()
	{
		View backView = findViewById(R.id.layout_btn_back);
		if(backView != null)
		{
			backView.setOnClickListener(clickListener);
		}
	}
	
	/**
	 * Reuses the stored column count and spacings: one column, 1 dp vertical and 0 dp horizontal
	 * unless an earlier full call changed them.
	 */
	protected void initPullRefreshView(int pageSize, int blankViewId, int refreshViewId, AsyncTask<Void, Void, H> task, ITaskListener<H> taskListener)
	{
		initPullRefreshView(pageSize, mNumColumns, mVerticalSpacing, mHorizontalSpacing, blankViewId, refreshViewId, task, taskListener);
	}
	
	protected void initPullRefreshView(int pageSize, int numColumn, int verticalSpace, int horizontalSpace, int blankViewId, int refreshViewId, AsyncTask<Void, Void, H> task, ITaskListener<H> taskListener)
	{
		// A pageSize of zero or less keeps the current value, which starts as
		// ParamsConfig.PAGE_SIZE.
		if(pageSize > 0)
		{
			this.pageSize = pageSize;
		}
		
		mNumColumns = numColumn;
		mVerticalSpacing = verticalSpace;
		mHorizontalSpacing = horizontalSpace;
		
		// initAsyncTask executes the task immediately, so the views must already be bound, and the
		// task passed in must not be null.
		initBlankAndRefreshView(blankViewId, refreshViewId);
		initTaskListener(taskListener);
		initAsyncTask(task);
	}
	
	private int mNumColumns = 1;
	private int mVerticalSpacing = 1;
	private int mHorizontalSpacing = 0;
	private void initBlankAndRefreshView(int blankViewId, int refreshViewId)
	{
		blankView = findViewById(blankViewId);
		
		// If the refresh view id is not found, gridView stays null, no refresh listener is set,
		// and addData then ignores every batch.
		if(findViewById(refreshViewId) != null)
		{
			pullToRefreshView = (PullToRefreshGridView) findViewById(refreshViewId);
			gridView = pullToRefreshView.getRefreshableView();
			gridView.setNumColumns(mNumColumns);
			// Spacings are given in dp and converted to pixels for the current screen density.
			gridView.setVerticalSpacing(DisplayUtil.dip2px(this, mVerticalSpacing));
			gridView.setHorizontalSpacing(DisplayUtil.dip2px(this, mHorizontalSpacing));//控制两个item之间的间距
			gridView.setVerticalScrollBarEnabled(false);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置充满整个界面
            gridView.setSelector(R.color.transparent);
			// The pull-up gesture is off; reaching the end of the list by scrolling triggers
			// onPullUpToRefresh instead.
			pullToRefreshView.setPullLoadEnabled(false);
			pullToRefreshView.setScrollLoadEnabled(true);
			// 设置拉刷新监听器
			pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>()
			{
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
				{
					// When offline, the pull does nothing and the refresh indicator is not
					// completed here.
					if (NetworkStateUtils.isConnected(getApplicationContext()))
					{
						initVariable();
						executeCustomTask();
					}
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
				{
					if (NetworkStateUtils.isConnected(getApplicationContext()))
					{
						// Example with pageSize 10: a batch of 10 requests page 2, and a batch of
						// 7 marks the list as finished. A final page of exactly 10 rows leads to
						// one more request, which returns 0 rows.
						if (preLoadSize >= pageSize)
						{
							page++;
							executeCustomTask();
						}
						else 
						{
							pullToRefreshView.setHasMoreData(false);// 条目不再刷新
						}
					}
				}
			});
		}
	}

	protected void initTaskListener(ITaskListener<H> taskListener) {
		this.taskListener = taskListener;
	}

	/**
	 * A finished AsyncTask cannot be executed again, so each refresh asks the listener for a new
	 * instance. cancel(true) may interrupt the old task's thread. Without a listener nothing runs,
	 * and asyncTask is left null.
	 */
	private void executeCustomTask() {
		if (asyncTask != null) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
		if(taskListener != null)
		{
			asyncTask = taskListener.getNewTask();
			asyncTask.execute();			
		}
	}

	/**
	 * Unlike executeCustomTask, runs the task that was handed in instead of asking the listener,
	 * and resets the counters and adapter before starting it.
	 */
	protected void initAsyncTask(AsyncTask<Void, Void, H> task) {
		if (asyncTask != null) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
		asyncTask = task;
		initVariable();
		asyncTask.execute();
	}

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.layout_btn_back:
					// Closes the activity through the application so its tracked activity list
					// stays in step.
					application.finishActivity(BaseActivity.this);
					break;

				default:
					break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back also finishes through the application, and the key event is still passed on to
			// the default handling afterwards.
			application.finishActivity(this);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void finishActivity() {
		application.finishActivity(this);
	}
	
	/**
	 * Clearing the adapter lets page 1 of a refresh replace the old rows instead of adding to
	 * them. Setting firstAsynFlag makes the next addData attach the adapter again.
	 */
	protected void initVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(adapter != null)
			adapter.clear();
	}
	
	/**
	 * Requires a bound refresh view. It always sets has-more-data back to true, so a false set
	 * before this call, for example by a blank result in addData, is undone.
	 */
	protected void loadFinish() {
		pullToRefreshView.onPullUpRefreshComplete();
		pullToRefreshView.onPullDownRefreshComplete();
		pullToRefreshView.setHasMoreData(true);
	}
	
	/**
	 * Shows the blank view only when nothing is loaded yet, the new list is empty, and a blank
	 * view exists. Otherwise the list is appended; a null list adds nothing.
	 */
	protected void addData(List<T> list) {
		// When a grid exists, the adapter must already be assigned, because getCount and addAll
		// are called on it.
		if(gridView != null)
		{
			if(adapter.getCount()==0 && (list == null || list.size() == 0) && blankView != null)
			{
				pullToRefreshView.setHasMoreData(false);// 条目不再刷新
				blankView.setVisibility(View.VISIBLE);
			}else {
				if(blankView!=null){
					blankView.setVisibility(View.GONE);
				}
				if (list != null)
					adapter.addAll(list);
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);// 第一次手动设置适配器
					firstAsynFlag = false;//改变标记，表示已经不是第一次异步加载了
				} else {// 非第一次异步加载
					adapter.notifyDataSetChanged();// 更新适配器底层数据，gridview会同步变化
				}
				System.out.println("\u95bf\u71b8\u67bb\u93b7\u70fd\u6553\u93b9\u98ce\u300b\u93b7\u70fd\u6553\u93c2\u3086\u5af9\u95bf\u71b8\u67bb\u93b7\u70fd\u6553\u951f\ufffd!");
				// Example: 20 rows already shown and a batch of 10 gives preLoadSize 10 and
				// nowLoadSize 30; a null list gives preLoadSize 0, so the next pull-up reports no
				// more data.
				preLoadSize = list == null ? 0 : list.size();// 获得当前加载的条目数
				nowLoadSize += preLoadSize;// 累加当前加载的条目总数
			}
		}
	}
	
	/**
	 * Public entry point for a full reload: resets to page 1 and runs a new task from the
	 * listener.
	 */
	public void refreshView()
	{
		initVariable();
		executeCustomTask();
	}
	
	/**
	 * A factory for paging tasks, needed because each AsyncTask instance can run only once.
	 */
	public interface ITaskListener<H>
	{
		AsyncTask<Void, Void, H> getNewTask();
	}
}
