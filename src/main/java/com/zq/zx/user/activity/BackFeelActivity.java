/*
 * Collects feedback text with an optional name and phone number and sends it for the stored user.
 * The submit button checks that the trimmed text is 10 to 1000 characters long, copies name and
 * phone into fields and starts SubmintTack. SubmintTack shows a progress dialog while it posts,
 * then closes the screen on success or shows the error or server message.
 */
package com.zq.zx.user.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;

public class BackFeelActivity extends BaseActivity<Object, Object> implements View.OnClickListener {
	/** 标题和提交按钮 */
	TextView layout_tv_title, layout_tv_ok;
	/** 输入框 */
	EditText et_name, et_phone, et_content;
	/**
	 * Filled from the inputs on the UI thread just before the task starts, so the background call
	 * reads these copies.
	 */
	String  phone="",name="";
	/** 对话框 */
	MyProgressDialog dialog;
	
	
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_feel_layout);
		initView();
	}

	void initView() {
		
		// The user is read once here; its id is sent with each submission.
		user = ConfigHelper.GetUser(this);
		dialog = new MyProgressDialog(this, "请稍候");
		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(this);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(this);
		
		
		//内容输入框
		et_name=(EditText)findViewById(R.id.et_name);
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_content=(EditText)findViewById(R.id.et_content);
		et_name.addTextChangedListener(watCher_name);
		et_content.addTextChangedListener(watCher_content);
		


		layout_tv_title.setText("意见反馈");
		layout_tv_ok.setText("提交");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(this);

	}

	

	/** 文字输入监听 */
	TextWatcher watCher_name = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (et_name.getText() != null) {
				String temp = et_name.getText().toString();
			}

		}
	};
	/** 文字输入监听 */
	TextWatcher watCher_content = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (et_content.getText() != null) {
				String temp = et_content.getText().toString();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {}
	};
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finishActivity();
			break;
		 case R.id.layout_tv_ok:
			 // Empty or whitespace-only text gets its own message before the length check; for
			 // example, 9 trimmed characters are refused and 10 are accepted.
			 if(et_content.getText() ==null||et_content.getText().toString().trim().length()==0){
				 Toast.ToastMessage(this, "请填写您的问题或建议");
			 }else if(et_content.getText().toString().trim().length()<10||et_content.getText().toString().trim().length()>1000){
				 Toast.ToastMessage(this, "问题或建议有效数字为10~1000个字符");
			 }else{
				 phone=et_phone.getText().toString();
				 name=et_name.getText().toString();
			 	 new SubmintTack().execute();
			 }
			 
			 break;
		 default:
			 break;
			 
		}
	}
	
	
	class SubmintTack extends AsyncTask<Void, Void, HttpTaskResult>{
		
		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			// The user id string is parsed to an int, and the content is read from the EditText
			// inside the background call rather than copied beforehand.
			return ZXFactory.getIntance().getUserDao().AddFeekback(Integer.parseInt(user.getId()), name, phone, et_content.getText().toString());
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
		@Override
		protected void onPostExecute(HttpTaskResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(BackFeelActivity.this, getResources().getString(R.string.str_error));
			} else {
				// Success is the string "true" in issuccess; any other value shows the server's
				// message and keeps the form open.
				if (result.getIssuccess().equals("true")) {
					Toast.ToastMessage(BackFeelActivity.this,"提交成功，谢谢您的反馈！");
					finishActivity();
				}else{
					Toast.ToastMessage(BackFeelActivity.this,result.getMessage());
				}
			}
		}

	}
}
