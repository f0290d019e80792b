/*
 * Lets the user create a new topic or edit an existing one, then submits it to the server. When
 * the launching intent carries a TopicDetailInfo under "obj", the form is prefilled and the screen
 * works in edit mode; otherwise it creates a new topic. Tapping the submit label validates title
 * and content lengths, asks for confirmation, then runs Submit or UpdateTack on a background
 * thread, depending on whether topicDetailInfo is set. On success both tasks set
 * ZQConfig.RESULT_CODE and finish; on failure they show a message dialog and keep the form open.
 */
package com.zq.zx.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.TopicDetailInfo;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;

/**
 *<p>
 *<b>AddTopicActivity</b> 发起话题 
 */
public class AddTopicActivity extends BaseActivity<Object, Object> implements View.OnClickListener{
	ImageView layout_btn_back;
	TextView layout_tv_title;
	TextView layout_tv_ok;
	EditText et_title,et_content;
	TextView tv_count;
	/**
	 * Logged-in user, read once in initView; both submit tasks parse its id to an int.
	 */
	User user;
	/**
	 * updateDialog is shown only by UpdateTack, and dialog only by Submit.
	 */
	MyProgressDialog updateDialog;
	MyProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_topic_layout);
		initView();
	}


	void initView(){
		updateDialog = new MyProgressDialog(this, "请稍候");
		dialog = new MyProgressDialog(this, "请稍候");
		user = ConfigHelper.GetUser(this);
		layout_tv_title = (TextView)findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_ok = (TextView)findViewById(R.id.layout_tv_ok);
		tv_count = (TextView)findViewById(R.id.tv_count);
		et_title = (EditText)findViewById(R.id.et_title);
		et_content = (EditText)findViewById(R.id.et_content);
		layout_btn_back = (ImageView)findViewById(R.id.layout_btn_back);
		// Edit mode is decided here: the serialized extra "obj" sets topicDetailInfo, which
		// doSubmit later checks to choose the update task over the create task. The counter is set
		// by hand because the text is filled before the watcher is attached below, so the watcher
		// does not see this text.
		if(getIntent() != null && getIntent().getSerializableExtra("obj") != null){
			topicDetailInfo = (TopicDetailInfo) getIntent().getSerializableExtra("obj");
			et_content.setText(topicDetailInfo.getContent());
			et_title.setText(topicDetailInfo.getTitle());
			tv_count.setText(String.valueOf(et_content.length()));
			layout_tv_title.setText("编辑话题");
		}else{
			layout_tv_title.setText("发起话题");
		}
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setText("提交");
		layout_tv_ok.setOnClickListener(this);
		et_content.addTextChangedListener(watcher);
		layout_btn_back.setOnClickListener(this);
	}
	
	/**
	 * Keeps tv_count equal to the content's character count after each edit, e.g. typing the 12th
	 * character shows 12; only onTextChanged does any work.
	 */
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			tv_count.setText(String.valueOf(et_content.length()));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			// Checks run in order and stop at the first failure: empty title, empty content, title
			// length 1 to 50, then content length 1 to 300. For example, a 51-character title with
			// valid content shows the title-range toast and sends nothing, while 300 characters of
			// content pass.
			if(StringUtils.isEmpty(et_title.getText().toString())){
				Toast.ToastMessage(this, "请输入标题");
				return;
			}if(StringUtils.isEmpty(et_content.getText().toString())){
				Toast.ToastMessage(this, "请输入内容");
				return;
			}if(et_title.getText().toString().length()>=1 && et_title.getText().toString().length()<=50){
				if(et_content.getText().toString().length()>=1 && et_content.getText().toString().length() <=300){
					doSubmit();
				}else{
					Toast.ToastMessage(this, "话题内容为1~300字符");
				}
			}else{
				Toast.ToastMessage(this, "话题标题为1~50字符");
			}
			break;
		default:
			break;
		}
	}
	private void doSubmit() {
		// Nothing is sent until the user confirms; cancelling does nothing and leaves the form as
		// it is.
		ZQDialogUtil.ShowDialog(this, "请确认是否提交？",
				getString(R.string.str_ok), 
				getString(R.string.str_cancel), 
				new IAlertDialogResult() {
					
					@Override
					public void ResultOK() {
						if(topicDetailInfo == null)
							new Submit().execute();
						else
							new UpdateTack().execute();
					}
					
					@Override
					public void ResultCancel() {
					}
				});
	}
	/**
	 * Edit-mode submission. topicDetailInfo.getId() and user.getId() must hold numeric strings,
	 * since Integer.parseInt throws on anything else.
	 */
	class UpdateTack extends AsyncTask<Void, Void, HttpTaskResult>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			updateDialog.setBackClick(updateDialog,this,true);
			updateDialog.show();
		}
		
		@Override
		protected void onPostExecute(HttpTaskResult result) {
			super.onPostExecute(result);
			updateDialog.cancel();
			// A null result is treated as a network failure, an issuccess value of exactly "true"
			// counts as success, and any other value shows the server's message.
			if(result == null){
				badDialg("提交失败！\n请检查您的网络是否正常。");
			}else if(result.getIssuccess().equals("true")){
				//提示
				Toast.ToastMessage(AddTopicActivity.this, "请等待管理员审核。");
				// RESULT_CODE tells the caller that the topic was submitted before this screen
				// closes.
				setResult(ZQConfig.RESULT_CODE);
				finishActivity();
			}else{
				badDialg(result.getMessage());
			}
		}
		
		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getUserDao().EditTopic(Integer.parseInt(topicDetailInfo.getId()),
			Integer.parseInt(user.getId()), et_title.getText().toString(),
					et_content.getText().toString());
		}
	}
	/**
	 * Create-mode submission, used when no topic was passed in; its result handling matches
	 * UpdateTack.
	 */
	class Submit extends AsyncTask<Void, Void, HttpTaskResult>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog,this,true);
			dialog.show();
		}
		@Override
		protected void onPostExecute(HttpTaskResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null){
				
				badDialg("提交失败！\n请检查您的网络是否正常。");
			}else if(result.getIssuccess().equals("true")){
				//提示
				Toast.ToastMessage(AddTopicActivity.this, "请等待管理员审核。");
				setResult(ZQConfig.RESULT_CODE);
				finishActivity();
			}else{
				badDialg(result.getMessage());
			}
		}
		
		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getUserDao().AddTopic(Integer.parseInt(user.getId()),
					et_title.getText().toString(), et_content.getText().toString());
		}
	}
	/**
	 * Set only in initView from the intent; null means create mode.
	 */
	TopicDetailInfo topicDetailInfo;
	/**
	 * Shows a message with a single acknowledge button; both callbacks are empty, so the user
	 * stays on the form to correct it or retry.
	 */
	private void badDialg(String msg){
		ZQDialogUtil.ShowDialog(this,msg ,
				"知道了",
				"",
				new IAlertDialogResult() {
					
					@Override
					public void ResultOK() {
					}
					
					@Override
					public void ResultCancel() {

					}
				});
	}
}
