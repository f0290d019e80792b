package com.zq.zx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.MyGridView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.MainActivity;
import com.zq.zx.adapter.PhotosAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.contruls.ZXAlertDialog;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.ImgINfo;
import com.zq.zx.entity.SubmitImg;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.user.activity.AddClueBigTypeActivity;
import com.zq.zx.user.activity.DelectImageActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.BitmapHelper;
import com.zq.zx.util.ConfigHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kobjects.base64.Base64;

/***
 * 我要提供提案线索（新增线索，编辑见UserCenterAddClueAcrivity）
 * 
 */
public class AddClueAcrivity extends BaseActivity<Object, Object>
		implements OnClickListener, OnItemClickListener {

	CheckBox layout_btn_flag;
	TextView tv_type;
	TextView tv_name;
	EditText et_title;
	EditText et_content;
	MyGridView layout_img_gridview;
	List<ImgINfo> imgList = new ArrayList<ImgINfo>();
	PhotosAdapter adapter;

	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int IMAGE_REQUEST_CODE = 3;
	private int ifopen = 0;// 0不公开 1公开

	List<File> listFile = new ArrayList<File>();
	private String type;// 提交对象id
	User user;
	ImgINfo deletImgINfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usercenter_add_clue_layout);

		initView();
	}

	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		user = ConfigHelper.GetUser(this);
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title))
				.setText(getIntent().getStringExtra("title"));
		TextView layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);

		layout_img_gridview = (MyGridView) findViewById(R.id.layout_img_gridview);
		layout_btn_flag = (CheckBox) findViewById(R.id.layout_btn_flag);
		layout_btn_flag.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					ifopen = 1;
				else
					ifopen = 0;
			}
		});
		layout_tv_ok.setText("完成");
		layout_tv_ok.setOnClickListener(this);
		layout_tv_ok.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_type).setOnClickListener(this);
		// 选择器传来的提交对象："名称_id" 或 "组_委员_id"
		setType(getIntent().getStringExtra("type"));
		for (int i = 0; i < 6; i++) {
			File tempFile = new File(Environment
					.getExternalStorageDirectory()
					+ "/Android/data/"
					+ AppUtil.getPackageName(this) + "", getPhotoFileName(i)
					+ ".jpg");
			listFile.add(tempFile);
		}
		adapter = new PhotosAdapter(this);
		adapter.AddMoreData(getImgs());
		layout_img_gridview.setAdapter(adapter);
		layout_img_gridview.setOnItemClickListener(this);
	}

	void setType(String typeStr) {
		tv_name.setText("");
		if (StringUtils.isNotEmpty(typeStr)) {
			String[] strings = typeStr.split("_");
			tv_type.setText(strings[0]);
			if (strings.length < 3) {
				type = strings[1];
			} else {
				tv_name.setText(strings[1]);
				type = strings[2];
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_type:
			Intent intent2 = new Intent(this, AddClueBigTypeActivity.class);
			intent2.putExtra("classname", "AddClueAcrivity");
			startActivityForResult(intent2, ZQConfig.REQUEST_CODE);
			break;
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			if (StringUtils.isEmpty(et_title.getText().toString())) {
				Toast.ToastMessage(this, "请输入标题");
				return;
			}
			if (StringUtils.isEmpty(et_content.getText().toString())) {
				Toast.ToastMessage(this, "请输入内容");
				return;
			}
			if (et_title.getText().toString().length() < 2
					|| et_title.getText().toString().length() > 40) {
				Toast.ToastMessage(this, "标题的字数为2~40个字符");
				return;
			}
			if (et_content.getText().toString().length() < 10) {
				Toast.ToastMessage(this, "内容字数至少10个字符");
				return;
			}
			doSubmit();
			break;

		default:
			break;
		}
	}

	private void doSubmit() {
		ZQDialogUtil.ShowDialog(this, "请确认是否提交？",
				getString(R.string.str_ok), getString(R.string.str_cancel),
				new IAlertDialogResult() {

					@Override
					public void ResultOK() {
						new SubmitAcny()
								.execute(new Void[] {});
					}

					@Override
					public void ResultCancel() {
					}
				});

	}

	class SubmitAcny extends AsyncTask<Void, Void, HttpTaskResult> {

		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getUserDao()
					.AddClue(Integer.parseInt(user.getId()), Integer.parseInt(type),
							et_title.getText().toString(), et_content.getText().toString(), submitImg(), ifopen);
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
				resultDialog("提交失败！\n请检查您的网络是否正常。", "知道了", "");
			} else if (result.getIssuccess().equals("true")) {
				// 转到我的，打开我的线索
				application.setGoClue(true);
				MainActivity mainActivity = application.getMainActivity();
				mainActivity.turnUserCenterFragment();
				application.finishOtherActivity();
			} else {
				resultDialog(result.getMessage(), getString(R.string.str_ok), null);
			}
		}

	}

	private void resultDialog(String mesage, String ok, String cancel) {
		ZQDialogUtil.ShowDialog(this, mesage, ok, cancel,
				new IAlertDialogResult() {

					@Override
					public void ResultOK() {

					}

					@Override
					public void ResultCancel() {

					}
				});
	}

	public File getFile() {
		return (listFile.get(imgList.size() - 1));
	}

	private String getPhotoFileName(int i) {
		Calendar date = Calendar.getInstance();
		return String.valueOf(date.get(Calendar.YEAR)) + String.valueOf(date.get(Calendar.MONTH))
				+ String.valueOf(date.get(Calendar.DATE)) + String.valueOf(date.get(Calendar.HOUR))
				+ String.valueOf(date.get(Calendar.MINUTE)) + String.valueOf(date.get(Calendar.SECOND)) + i;
	}

	public String Bitmap2Base64(Bitmap bitmap) {
		String base64 = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
			base64 = Base64.encode(stream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return base64;
	}

	public String submitImg() {
		List<SubmitImg> submits = new ArrayList<SubmitImg>();
		for (int i = 0; i < imgList.size(); i++) {
			if (!imgList.get(i).getId().equals("7")) {
				SubmitImg submit = new SubmitImg();
				submit.setPicstr(imgList.get(i).getUploadBuffer());
				submits.add(submit);
			}
		}
		return new Gson().toJson(submits);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);

			addImgsIntoMap(getFile().getAbsolutePath(), drawable, BitmapHelper
					.compressBmpFromBmp(photo, 100L));

			try {
				FileOutputStream out = new FileOutputStream(getFile());
				photo.compress(Bitmap.CompressFormat.PNG, 90, out);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200：删除图片页面返回；RESULT_FLAG：重新选择了提交对象
		if (resultCode == 200) {
			deleteImg();
		} else if (resultCode == ZQConfig.RESULT_FLAG) {
			setType(data.getStringExtra("type"));
		} else if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 拍照返回后进行裁剪
			case CAMERA_REQUEST_CODE:
				BitmapHelper.startPhotoZoom(AddClueAcrivity.this,
						Uri.fromFile(getFile()),
						RESULT_REQUEST_CODE);
				break;
			// 裁剪完成后显示图片
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			// 从相册选择后进行裁剪
			case IMAGE_REQUEST_CODE:
				BitmapHelper.startPhotoZoom(AddClueAcrivity.this,
						data.getData(),
						RESULT_REQUEST_CODE);
				break;

			default:
				break;
			}
		}
	}

	void addImgsIntoMap(String path, Drawable drawable, Bitmap mBitmap) {
		ImgINfo imgINfo = new ImgINfo();
		imgINfo.setId(path);
		imgINfo.setDrawable(drawable);
		imgINfo.setUploadBuffer(Bitmap2Base64(mBitmap));
		imgList.add(imgINfo);
		showImgs();
	}

	/***
	 * 拼数据
	 * 
	 * @return
	 */
	List<ImgINfo> getImgs() {
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId().equals("7")) {
				imgList.remove(i);
			}
		}

		// 最多只能添加6个图片
		if (imgList.size() < 6) {
			ImgINfo imgINfo = new ImgINfo();
			imgINfo.setId("7");
			imgINfo.setDrawable(getResources().getDrawable(R.drawable.icon_tianjia2x));
			imgList.add(imgINfo);
		}
		return imgList;
	}

	void showImgs() {
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
		adapter.AddMoreData(getImgs());
		layout_img_gridview.setAdapter(adapter);
	}

	private void showDialog() {
		final ZXAlertDialog dialog = new ZXAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage(String.format("请选择您的图片来源", null));
		dialog.setPositiveButton("相机", new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				// 关闭对话框
				dialog.dismiss();

				// 从相机获取图片 1
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent2.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(getFile()));
				startActivityForResult(intent2, CAMERA_REQUEST_CODE);
			}
		});

		dialog.setNegativeButton("相册", new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				// 关闭对话框
				dialog.dismiss();

				// 从图库相册中选取 1
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, IMAGE_REQUEST_CODE);
			}
		});
	}

	/*** 删除图片 */
	public void deleteImg() {
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId()
					.equals(deletImgINfo.getId())) {
				imgList.remove(i);
				File file = listFile.remove(i);
				listFile.add(file);
			}
		}
		showImgs();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		deletImgINfo = ((ImgINfo) arg1.getTag(R.id.OBJ));
		if (deletImgINfo.getId().equals("7")) {
			showDialog();
		} else {
			Intent intent = new Intent(this, DelectImageActivity.class);
			intent.putExtra("bitmap", imgList.get(pos).getUploadBuffer());
			startActivityForResult(intent, 100);
		}

	}
}
