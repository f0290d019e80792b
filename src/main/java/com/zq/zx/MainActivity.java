/*
 * Runs the main screen. It holds five tab fragments keyed by fixed tags, a bottom menu read from
 * an XML asset, and a top bar whose title and buttons change with the tab. A welcome image covers
 * the screen at start. onCreate registers the tab tags, binds the controls, shows the home tab,
 * and starts a version check and a background HTTP task. Each version-check callback either opens
 * an update dialog or schedules the welcome image to fade out three seconds later through the
 * handler. Adding a topic requires a logged-in user whose role is neither "2" nor "3". Login
 * results come back through onActivityResult and refresh the user-centre fragment.
 */
package com.zq.zx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.anim.AnimationDemo;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.fragment.BaseFragmentActivity;
import com.zq.common.res.XmlBottomMenu;
import com.zq.common.res.ZQResource;
import com.zq.common.res.ZQViewData;
import com.zq.common.res.ZQXml;
import com.zq.common.update.IAlertDialogResult;
import com.zq.common.update.UpdateManager;
import com.zq.controls.CircleImageView;
import com.zq.swatozx.R;
import com.zq.zx.activity.AddTopicActivity;
import com.zq.zx.activity.ProvideSomethingActivity;
import com.zq.zx.activity.SearchActivity;
import com.zq.zx.async.DoUpdateTask;
import com.zq.zx.config.MyApplication;
import com.zq.zx.config.ParamsConfig;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.IVersionUpdate;
import com.zq.zx.entity.TopModelFromAppIDInfo;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.fragment.DynamicOtherFragment;
import com.zq.zx.fragment.GoIntoFragment;
import com.zq.zx.fragment.HomeFragment;
import com.zq.zx.fragment.TopicFragment;
import com.zq.zx.fragment.UserCenterFagment;
import com.zq.zx.user.activity.UserCenterIndexActivity;
import com.zq.zx.usercenter.LoginWoShareActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
	private LinearLayout layout_bottom_menu;
	/**
	 * These tags are what TurnTabFragment switches between; all five are registered with
	 * InitFragment in onCreate.
	 */
	private static final String HOME = "one";// 首页
	private static final String ZX = "two";// 走进政协
	private static final String TOPIC = "three";// 话题
	private static final String DYNAMIC = "four";// 提案动态
	private static final String USERCENTER = "five";// 我
	
	private MyApplication application;
	private ImageView ibtn_welcome;
	private CircleImageView layout_btn_login;
	private RelativeLayout layout_circle;
	private TextView layout_tv_add;
	private RelativeLayout layout_top;
	private User user;
	
	/**
	 * Static, so all instances share it; the block fills it once when the class loads.
	 */
	private static List<String> tabFragments = new ArrayList<String>();
	static {
		tabFragments.add(HOME);
		tabFragments.add(ZX);
		tabFragments.add(TOPIC);
		tabFragments.add(DYNAMIC);
		tabFragments.add(USERCENTER);
	}

	private TextView layout_tv_title;
	private ImageView layout_btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zq.alipay.R.layout.activity_main);
		
	    // Fragments are registered before InitControlsAndBind, because that method immediately
	    // switches to the home tab.
	    InitFragment(tabFragments, R.id.fragmentRoot, true, null);
	    
		// 初始化控件
		InitControlsAndBind();
	}
	
	/**
	 * The later-update callback hides the welcome image, so declining an optional update still
	 * clears the start screen.
	 */
	public void setVersion(TopModelFromAppIDInfo version)
	{
		ShowUpdateManagerDialog(MainActivity.this,version,new UpdateManager.ILaterUpdate(){
			@Override
			public void onLaterUpdate()
			{
				System.out.println("======0");
				hidentWelcomeImg();
			}});
	}
	
	
	public void ShowUpdateManagerDialog(Activity activity,TopModelFromAppIDInfo version,UpdateManager.ILaterUpdate laterUpdate)
	{
		UpdateManager mUpdateManager = new UpdateManager(activity);
		mUpdateManager.newVersionName = version.getVersion();
		mUpdateManager.downApkUrl = version.getDownloadUrl();
		boolean isUpdate = false;
		// Only the exact string "true" forces the update; any other value, such as "True", does
		// not. A null value would throw here.
		if(version.getIsForcedUpdate().equals("true"))
			isUpdate =true;
		mUpdateManager.IsMustUpdate = isUpdate;
		mUpdateManager.versionExplain = version.getRemark();
		mUpdateManager.setILaterUpdate(laterUpdate);
		mUpdateManager.showNoticeDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (userCenterFagment.getView() == null) return;// 我的页面尚未显示，显示时会自行读取用户
		// Both result codes do the same thing: re-read the stored user and redraw the user-centre
		// header.
		if (resultCode == ParamsConfig.LOGIN_SUCCESS) {
			User user = ConfigHelper.GetUser(this);
		    userCenterFagment.showTopView(user);
		}else if(resultCode == ZQConfig.RESULT_CODE){
			User user = ConfigHelper.GetUser(this);
			userCenterFagment.showTopView(user);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume ();
		
	}
	
	/**
	 * Hiding is routed through message 1 on mHandler, so the view change runs on the UI thread
	 * after the delay.
	 */
	private Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	};
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		if (application.getMainActivity() == null) {// 网络变化提示每个进程只注册一次（旋转屏幕会重建本界面）
			application.addReceiver();
		}
		// Set only after the null check above, so that check sees an earlier instance and not this
		// one.
		application.setMainActivity(this);
		// Read once here; isTruePeple reads the stored user again on each call.
		user = ConfigHelper.GetUser(this);
		ibtn_welcome=(ImageView)findViewById(R.id.ibtn_welcome);
		ibtn_welcome.setImageResource(R.drawable.welcome);
		layout_btn_login=(CircleImageView)findViewById(R.id.layout_btn_login);
		layout_tv_add=(TextView)findViewById(R.id.layout_tv_add);
		layout_bottom_menu=(LinearLayout)findViewById(R.id.layout_bottom_menu);
		layout_tv_title=(TextView)findViewById(com.zq.common.R.id.layout_tv_title);
		layout_circle=(RelativeLayout)findViewById(R.id.layout_circle);
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		layout_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,ProvideSomethingActivity.class);
				startActivity(intent);
			}
		});
		
		
		setBottomMenu();
		layout_btn_search = (ImageView) findViewById(R.id.layout_btn_search);
		findViewById(R.id.layout_btn_share).setOnClickListener(clickListener);

		layout_btn_search.setOnClickListener(clickListener);
		layout_tv_add.setOnClickListener(clickListener);
		layout_btn_login.setOnClickListener(clickListener);
		
       // 默认显示首页
		turnHomeFragment();
		// 可以升级时弹出升级提示，否则启动欢迎图片消失动画
		new DoUpdateTask(this,new IVersionUpdate()
		{
			@Override
			public void onMustUpdate(TopModelFromAppIDInfo version)
			{
				setVersion(version);
			}

			@Override
			public void onHasUpdate(TopModelFromAppIDInfo version)
			{
				setVersion(version);
			}

			@Override
			public void onLastVersion()
			{
				hidentWelcomeImg();
			}

			@Override
			public void onUpdateError()
			{
				hidentWelcomeImg();
			}}).execute();
		
		// 获取http请求
		new HttpTack().execute();
	}
	
	class HttpTack extends AsyncTask<Void, Void, HttpTaskResult> {

        @Override
        protected HttpTaskResult doInBackground(Void... params) {
            return ZXFactory.getIntance().getOtherDao().GetHttpTask();
        }
    }

	/**
	 * The welcome image stays visible for 3000 ms more before the runnable asks the handler to
	 * hide it.
	 */
	public void hidentWelcomeImg() {
		mHandler.postDelayed(runnable,3000);
	}
	/**
	 * Created during field initialisation on the main thread, so it handles messages on the main
	 * looper. Only message 1 is handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				System.out.println("======4");
				// The fade-out animation is attached before the view is set to GONE.
				ibtn_welcome.setAnimation(AnimationDemo.hidentAlphaAnimation());
				ibtn_welcome.setVisibility(View.GONE);
				break;
			}
		}

	};
	
	private void setBottomMenu()
	{	
		// 加载主菜单
		List<XmlBottomMenu> bottomMenus = ZQXml.getXmlBottomMenu(this, "XmlMenu.xml");
		
		// Menu positions are one-based, and position 1 is selected at start. Position 3 does
		// nothing here; the topic tab is shown through turnTopicFormUserCenter.
		ZQViewData.setBottomMenu(this, layout_bottom_menu, 
				1, 	// 默认选项在第一个（position）
				bottomMenus, new ZQViewData.IMenuResult() {	
					@Override
					public void turnItem(int position) {
						if(position==1){
							 turnHomeFragment(); 
							 layout_btn_search.setVisibility(View.VISIBLE);
					    	 layout_tv_add.setVisibility(View.INVISIBLE);
					    	 layout_tv_title.setText(getResources().getString(com.zq.common.R.string.app_name));
					    	 layout_top.setVisibility(View.VISIBLE);
						}
						else if (position==2) {
							turnGoIntoZXFragment(); 
							 layout_btn_search.setVisibility(View.INVISIBLE);
							 layout_tv_add.setVisibility(View.INVISIBLE);
							 layout_tv_title.setText("走进政协");
							 layout_top.setVisibility(View.VISIBLE);
						}
						else if (position==4) {
							turnDynamicUsFragment();
							 layout_btn_search.setVisibility(View.INVISIBLE);
							 layout_tv_add.setVisibility(View.INVISIBLE);
							 layout_tv_title.setText("提案动态");
							 layout_top.setVisibility(View.VISIBLE);
						}else if (position==5) {
							// The user-centre tab hides the top bar and sets the menu style itself
							// inside turnUserCenterFragment.
							turnUserCenterFragment();
						}
					}
				}
		, true);
	}
	
	/**
	 * pos is one-based: for pos 5, child index 4 gets the selected image and text colour, and
	 * every other child gets the normal ones. Each child must be a RelativeLayout whose tag is an
	 * XmlBottomMenu, and resources are looked up by the names it holds. The selected position is
	 * also stored as the menu layout's tag.
	 */
	public void setItemViewStyle(int pos)
	{
		for(int i=0;i<layout_bottom_menu.getChildCount();i++)
		{
			RelativeLayout item_layout=(RelativeLayout)layout_bottom_menu.getChildAt(i);
			ImageView item_img=(ImageView)item_layout.findViewById(com.zq.common.R.id.item_img);
			TextView item_tv_name=(TextView)item_layout.findViewById(com.zq.common.R.id.item_tv_name);

			XmlBottomMenu obj = (XmlBottomMenu) item_layout.getTag();
			if(pos==(i+1))
			{
				layout_bottom_menu.setTag(Integer.valueOf(pos));
				item_img.setImageResource(ZQResource.getDrawbleByName(this, obj.SelectImageRes));
				item_tv_name.setTextColor(getResources().getColor(ZQResource.getValueIntByName(this, obj.SelectTextColor, "color")));
			}
			else 
			{
				item_img.setImageResource(ZQResource.getDrawbleByName(this, obj.ImageRes));
				item_tv_name.setTextColor(getResources().getColor(ZQResource.getValueIntByName(this, obj.TextColor, "color")));
			}
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_search) {
				Intent intent=new Intent(MainActivity.this,SearchActivity.class);
				startActivity(intent);
			} else if (id == R.id.layout_btn_share) {
				 AppUtil.ShareSDK(MainActivity.this, "xx", "xx");
			} else if (id == R.id.layout_btn_login) {
				 turnUserCenterActivity();
			}
			else if (id == R.id.layout_tv_add)
			{// 添加请求（跳转到AddTopicActivity）
			    // Logged-out users are offered a login dialog instead of the add screen.
			    if (AppUtil.isLogin(MainActivity.this)) 
			    {
					if(isTruePeple()){// 角色为2或3的用户不能使用此功能
						badDialg();
					}else{
					    IntentUtil.ShowActivityForResult(MainActivity.this, AddTopicActivity.class);
					}
				}else{
					loginDialog();
				}
			 }
		}
	};

	// 当前用户角色是否为2或3
	public boolean isTruePeple(){
		// Re-reads the stored user each time, so a login made since onCreate is seen. The user and
		// its role must be non-null. Example: role "3" returns true, and the add button shows
		// badDialg.
		user = ConfigHelper.GetUser(MainActivity.this);
		return user.getUserrole().equals("2")||user.getUserrole().equals("3");
	}

	public void turnHomeFragment() {
		TurnTabFragment(HOME, new HomeFragment());
	}

	public void turnGoIntoZXFragment() {
		TurnTabFragment(ZX, new GoIntoFragment());
	}

	public void turnTopicFragment() {
		TurnTabFragment(TOPIC, new TopicFragment());
	}

	public void turnDynamicUsFragment() {
		TurnTabFragment(DYNAMIC, new DynamicOtherFragment());
	}

	/**
	 * Kept as one field, while the other tabs get a new fragment on every switch, so
	 * onActivityResult can reach this same instance and check whether its view exists.
	 */
	UserCenterFagment userCenterFagment = new UserCenterFagment();
	public void turnUserCenterFragment() {
		TurnTabFragment(USERCENTER, userCenterFagment);
		layout_top.setVisibility(View.GONE);
		setItemViewStyle(5);
	}

	public void turnUserCenterActivity() {
		IntentUtil.ShowActivity(this, UserCenterIndexActivity.class);
	}

	public void turnTopicFormUserCenter(int pos) {
		// The topic tab is the only tab that shows the add button and hides search.
		turnTopicFragment();
		layout_btn_search.setVisibility(View.INVISIBLE);
		layout_tv_add.setVisibility(View.VISIBLE);
		layout_tv_title.setText("话题互动");
		setItemViewStyle(pos);
	}

	@Override
	public void onBackPressed() {
		// While the welcome image is still showing, back forces an exit; after that, it goes
		// through ExitApp with the app name.
		if(ibtn_welcome.isShown()){
			AppUtil.Instance().ForceExit(getApplicationContext());
		}else {
			AppUtil.Instance().ExitApp(getApplicationContext(), getResources().getString(com.zq.common.R.string.app_name));
		}
	}

	private void badDialg() {
		// Both callbacks are empty: the dialog only informs the user and leads nowhere.
		ZQDialogUtil.ShowDialog(this, "此功能只提供给一般用户和\n政协委员使用，请知悉。",  "知道了","", new IAlertDialogResult() {

			@Override
			public void ResultOK() {
			}

			@Override
			public void ResultCancel() {
			}

		});
	}
	//未登录时的弹出类
	private void loginDialog() {
		ZQDialogUtil.ShowDialog(this, "您还没有登录哦",  "登录","取消", new IAlertDialogResult() {
			@Override
			public void ResultOK() {
				// Started for a result so that onActivityResult receives the login result code.
				IntentUtil.ShowActivityForResult(MainActivity.this, LoginWoShareActivity.class);
			}
			@Override
			public void ResultCancel() {
			}
		});
	}
}
