package com.zq.zx.user.activity;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.MyGridView;
import com.zq.controls.NetImageParam;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.activity.SelectTypeActivity;
import com.zq.zx.adapter.PhotosAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.contruls.ZXAlertDialog;
import com.zq.zx.entity.AdviceDetailInfo;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.ImgINfo;
import com.zq.zx.entity.PicInfo;
import com.zq.zx.entity.SubmitImg;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.BitmapHelper;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.ZQParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 类说明：我的建议 编辑建议（新增见AddAdviceActivity）
 */

public class UserCenterAddAdviceActivity extends BaseActivity<Object, Object> implements View.OnClickListener, AdapterView.OnItemClickListener{

	private TextView tv_type;
	MyGridView layout_img_gridview;
	private EditText et_title, et_content;
	PhotosAdapter adapter;
	private String type;// 分类id
	List<ImgINfo> imgList = new ArrayList<ImgINfo>();
	List<File> listFile = new ArrayList<File>();
	AdviceDetailInfo adviceDetailInfo;

	// 用来标识请求照相功能的activity
	private static final int CAMERA_REQUEST_CODE = 1;
	// 用来标识请求gallery的activity
	private static final int IMAGE_REQUEST_CODE = 3;
	//用于标识显示图片
	private static final int RESULT_REQUEST_CODE = 2;
	
	User user;
	ImgINfo deletImgINfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_advice_layout);
		initView();
	}

	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		user = ConfigHelper.GetUser(this);
		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(this);
		TextView layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		tv_type = (TextView) findViewById(R.id.tv_type);
		layout_img_gridview = (MyGridView) findViewById(R.id.layout_img_gridview);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("编辑建议");
		layout_tv_ok.setText("完成");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(this);
		tv_type.setOnClickListener(this);
		adapter = new PhotosAdapter(this);
		layout_img_gridview.setOnItemClickListener(this);
		for (int i = 0; i < 6; i++) {
			File tempFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtil.getPackageName(this),
					getPhotoFileName(i) + ".jpg");
			listFile.add(tempFile);
		}
		showImgs();
		// 详情未加载完时obj为null
		adviceDetailInfo = (AdviceDetailInfo) getIntent().getSerializableExtra("obj");
		if (adviceDetailInfo == null) {
			return;
		}
		tv_type.setText(adviceDetailInfo.getCategoryname());
		et_title.setText(adviceDetailInfo.getTitle());
		et_content.setText(adviceDetailInfo.getContent());
		type = adviceDetailInfo.getCid();
		List<PicInfo> picInfos = adviceDetailInfo.getPiclist();
		for (int i = 0; i < picInfos.size(); i++) {
			Bitmap bitmap = LoadImageByURL(picInfos.get(i).getPicurl());
			addImgsIntoMap(getPath(picInfos.get(i).getPicurl()), new BitmapDrawable(bitmap), bitmap);
		}
	}

	public Bitmap LoadImageByURL(String imgURL) {
		NetImageParam netImageParam = ZQParams.GetNormalImageParam(imgURL);
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(netImageParam.getDefaultLoadBG())
				.showImageForEmptyUri(netImageParam.getDefaultImg())
				.showImageOnFail(netImageParam.getDefaultImg())
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).build();
		return ImageLoader.getInstance().loadImageSync(imgURL, displayImageOptions);
	}

	/**
	 * 已加载图片的本地缓存路径，作为服务器图片的id
	 */
	public String getPath(String imageUri) {
		return ImageLoader.getInstance().getDiscCache().get(imageUri).getPath();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.tv_type:
			// 带classname时选择结果返回本页
			Intent intent = new Intent(this, SelectTypeActivity.class);
			intent.putExtra("classname", "UserCenterAddAdviceActivity");
			startActivityForResult(intent, ZQConfig.REQUEST_CODE);
			break;
		case R.id.layout_tv_ok:
			if (StringUtils.isEmpty(et_title.getText().toString())) {
				Toast.ToastMessage(this, "请输入标题");
				break;
			}
			if (StringUtils.isEmpty(et_content.getText().toString())) {
				Toast.ToastMessage(this, "请输入内容");
				break;
			}
			if (et_title.getText().toString().length() < 2 || et_title.getText().toString().length() > 40) {
				Toast.ToastMessage(this, "标题的字数为2~40个字符");
			}
			else if(et_content.getText().toString().length() < 10){
				Toast.ToastMessage(this, "内容字数至少10个字符");
			}
			else {
				//提交
				doSubmit();
			}

			break;
		}
	}

	/**
	 * 请求OK
	 */
	private void doSubmit() {
		ZQDialogUtil.ShowDialog(this, "请确认是否提交？", getString(R.string.str_ok),
				getString(R.string.str_cancel), new IAlertDialogResult() {
					@Override
					public void ResultOK() {
						new SubmitAcny().execute();
					}
					@Override
					public void ResultCancel() {

					}
				});
	}

	/**
	 * 发表结果
	 * @param msg
	 */
	private void resultDialog(String msg, String ok, String cancel) {
		ZQDialogUtil.ShowDialog(this, msg, ok, cancel, new IAlertDialogResult() {
					@Override
					public void ResultOK() {
					}
					@Override
					public void ResultCancel() {

					}
				});
	}
	
	/**
	 * 获取文件
	 * @return
	 */
	public File getFile()
	{
		return listFile.get(imgList.size()-1);
	}
	/**
	 * 使用当前系统时间作为上传图片的名称
	 * 
	 * @return
	 */
	private String getPhotoFileName(int i) {
		Calendar ca = Calendar.getInstance();
		return String.valueOf(ca.get(Calendar.YEAR)) + String.valueOf(ca.get(Calendar.MONTH)) + String.valueOf(ca.get(Calendar.DATE))
				+ String.valueOf(ca.get(Calendar.HOUR)) + String.valueOf(ca.get(Calendar.MINUTE)) + String.valueOf(ca.get(Calendar.SECOND)) + i;
	}

	/**
	 * convert Bitmap to base64
	 * 
	 * @param bitmap
	 * @return
	 */
	public String Bitmap2Base64(Bitmap bitmap) {
		String result = null;
		try {
			if (bitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				result = Base64.encode(baos.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 封装上传图片(ArrayList)转换json使用
	 */
	public String submitImg() {
		List<SubmitImg> list = new ArrayList<SubmitImg>();
		for (int i = 0; i < imgList.size(); i++) {
			if (!imgList.get(i).getId().equals("7")) {
				SubmitImg submitImg = new SubmitImg();
				submitImg.setPicstr(imgList.get(i).getUploadBuffer());
				list.add(submitImg);
			}
		}
		return new Gson().toJson(list);
	}

	/**
	 * 获取Intent后在控件中显示拍摄的图像
	 *
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			addImgsIntoMap(getFile().getAbsolutePath(), drawable, BitmapHelper.compressBmpFromBmp(photo, 100L));
			try {
				FileOutputStream fo = new FileOutputStream(getFile());
				photo.compress(Bitmap.CompressFormat.PNG, 90, fo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Activity返回结果处理
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 删除图片页面返回
		if (resultCode == 200) {
			deleteImg();
		}
		// 选择分类返回 "名称_id"
		else if (resultCode == ZQConfig.RESULT_FLAG) {
			String[] typeParts = data.getStringExtra("type").split("_");
			tv_type.setText(typeParts[0]);
			type = typeParts[1];
		}
		else if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
				// 拍照返回后进行裁剪
				case CAMERA_REQUEST_CODE:
					BitmapHelper.startPhotoZoom(this,Uri.fromFile(getFile()),RESULT_REQUEST_CODE);
					break;
				case RESULT_REQUEST_CODE:
					/**
					 * 裁剪完成后显示图片
					 */
					if (data != null) {
						getImageToView(data);
					}
					break;
				// 从相册选择后进行裁剪
				case IMAGE_REQUEST_CODE:
					BitmapHelper.startPhotoZoom(this,data.getData(),RESULT_REQUEST_CODE);
					break;
			}
		}

	}

	/**
	 * 添加图片到集合
	 */
	void addImgsIntoMap(String path, Drawable drawable,Bitmap mBitmap){
		ImgINfo imgINfo = new ImgINfo();
		imgINfo.setId(path);
		imgINfo.setDrawable(drawable);
		imgINfo.setUploadBuffer(Bitmap2Base64(mBitmap));
		imgList.add(imgINfo);
		showImgs();
	}

	/**
	 * 获取图片bean
	 * @return
	 */
	List<ImgINfo> getImgs(){
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId().equals("7")) {
				imgList.remove(i);
			}
		}
		//最多只能添加6个图片
		if(imgList.size() < 6){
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

	/**
	 * 显示图片选择对话框
	 */
	private void showDialog() {
		final ZXAlertDialog dialog = new ZXAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage(String.format("请选择您的图片来源", null));

		dialog.setPositiveButton("相机", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.gc();
				dialog.dismiss();
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定照片保存路径
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile()));
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			}
		});

		dialog.setNegativeButton("相册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.gc();
				dialog.dismiss();
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			}
		});
	}

	/**
	 * 删除图片
	 */
	public void deleteImg() {
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId().equals(deletImgINfo.getId())) {
				imgList.remove(i);
				File file = listFile.remove(i);
				listFile.add(file);
			}
		}
		showImgs();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		deletImgINfo = (ImgINfo) view.getTag(R.id.OBJ);
		if (deletImgINfo.getId().equals("7")) {
			showDialog();
		} else {
			Intent i =new Intent(this, DelectImageActivity.class);
			i.putExtra("bitmap", imgList.get(position).getUploadBuffer());
			startActivityForResult(i, 100);
		}
	}

	/**************************************************Asyn***********************************************************/
	public class SubmitAcny extends AsyncTask<Void, Void, HttpTaskResult>{

		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getUserDao().EditAdvice(Integer.parseInt(adviceDetailInfo.getId()), Integer.parseInt(type),
					Integer.parseInt(user.getId()), et_title.getText().toString(), et_content.getText().toString(), submitImg());
 		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HttpTaskResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				resultDialog("提交失败！\n请检查您的网络是否正常。", "知道了", "");
			}
			else if (result.getIssuccess().equals("true")) {
				setResult(ZQConfig.RESULT_CODE);
				finishActivity();
			} 
			else {
				resultDialog(result.getMessage(), getString(R.string.str_ok), null);
			}
		}
	}
}
