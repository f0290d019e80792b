/*
 * Collects a suggestion (type, title, body and up to six photos) and posts it to the server. The
 * type comes from the launching intent. Photos come from the camera or the gallery, are cropped,
 * and are stored in imgList as a preview drawable plus a Base64 JPEG. A trailing placeholder entry
 * with id "7" acts as the "add" tile. Each photo has a slot file in listFile, and getFile picks
 * the slot by the current image count, so imgList and listFile must stay in step. On submit,
 * SubmitAcny calls the overridable submit() off the UI thread and hands the outcome to submitOk or
 * a dialog.
 */
package com.zq.zx.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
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
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.MyGridView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.MainActivity;
import com.zq.zx.adapter.PhotosAdapter;
import com.zq.zx.config.MyApplication;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.contruls.ZXAlertDialog;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.ImgINfo;
import com.zq.zx.entity.SubmitImg;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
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

/**
 * 类说明：提建议(发表问题)
 */

public class AddAdviceActivity extends BaseActivity<Object, Object> implements View.OnClickListener, AdapterView.OnItemClickListener{

	private TextView layout_tv_ok;
	private TextView layout_tv_title;
	protected TextView tv_type;
	MyGridView layout_img_gridview;
	protected EditText et_title, et_content;
	PhotosAdapter adapter;
	/**
	 * Numeric category id as a string, taken from the part after "_" in the intent's type extra;
	 * it stays null when that extra is absent or empty.
	 */
	protected String type;
	/**
	 * Real images in the order they were added, followed by at most one placeholder whose id is
	 * "7"; entry k of the real images owns listFile entry k.
	 */
	List<ImgINfo> imgList = new ArrayList<ImgINfo>();
	MyApplication application;
	MyProgressDialog dialog;
	/**
	 * Six slot files, one per possible image; deleteImg reorders them so the slot of each
	 * remaining image keeps its index.
	 */
	List<File> listFile = new ArrayList<File>();

	/**
	 * Fixed name handed to ImageUtils.compressImage for images picked from the gallery.
	 */
	private static final String IMAGE_HEAD_NAME = "headImg.jpg";
	// 用来标识请求照相功能的activity
	private static final int CAMERA_REQUEST_CODE = 1;
	// 用来标识请求gallery的activity
	private static final int IMAGE_REQUEST_CODE = 3;
	//用于标识显示图片
	private static final int RESULT_REQUEST_CODE = 2;
	
	protected User user;
	/**
	 * Grid item last tapped; deleteImg matches on its id when the delete screen returns.
	 */
	ImgINfo deletImgINfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_advice_layout);
		initView();
	}

	/**
	 * Binds the views, parses the type extra and fills the grid. Because imgList starts empty,
	 * getImgs yields just the placeholder, so the grid first shows only the add tile.
	 */
	void initView() {
		application = (MyApplication) getApplication();
		dialog = new MyProgressDialog(AddAdviceActivity.this, "请稍候");
		user = ConfigHelper.GetUser(this);
		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(this);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		tv_type = (TextView) findViewById(R.id.tv_type);
		layout_img_gridview = (MyGridView) findViewById(R.id.layout_img_gridview);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		layout_tv_title.setText("我要提建议");
		layout_tv_ok.setText("完成");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(this);
		// An extra such as "text_5" shows "text" and sets type to "5"; a value without "_" would
		// leave typeParts with one element.
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("type"))) {
			String[] typeParts = getIntent().getStringExtra("type").split("_");
			tv_type.setText(typeParts[0]);
			type = typeParts[1];
		}
		adapter = new PhotosAdapter(AddAdviceActivity.this);
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
		adapter.AddMoreData(getImgs());
		System.out.println("count="+adapter.getCount());
		layout_img_gridview.setAdapter(adapter);
		layout_img_gridview.setOnItemClickListener(this);
		// Creates six slot paths under the app's folder in external storage, matching the
		// six-image limit in getImgs; only paths are built here, no files are written.
		for (int i = 0; i < 6; i++) {
			File tempFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtil.getPackageName(this),
					getPhotoFileName(i) + ".jpg");
			listFile.add(tempFile);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			if (StringUtils.isEmpty(et_title.getText().toString())) {
				Toast.ToastMessage(AddAdviceActivity.this, "请输入标题");
				break;
			}
			if (StringUtils.isEmpty(et_content.getText().toString())) {
				Toast.ToastMessage(AddAdviceActivity.this, "请输入内容");
				break;
			}

			 // Length checks run only after both fields are non-empty: a one-character title or
			 // nine-character body shows a toast and stops, and only a title of 2 to 40 characters
			 // with a body of at least 10 reaches doSubmit.
			 if (et_title.getText().toString().length() < 2 || et_title.getText().toString().length() > 40) {
				Toast.ToastMessage(AddAdviceActivity.this, "标题的字数为2~40个字符");
			}
			else if(et_content.getText().toString().length() < 10){
				Toast.ToastMessage(AddAdviceActivity.this, "内容字数至少10个字符");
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
		// Nothing is sent unless the user confirms; the cancel branch does nothing.
		ZQDialogUtil.ShowDialog(AddAdviceActivity.this, "请确认是否提交？", getString(R.string.str_ok),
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
	private void resultDialog(String msg) {
		// Shows a server-supplied message with a single OK button that only closes the dialog.
		ZQDialogUtil.ShowDialog(AddAdviceActivity.this, msg, getString(R.string.str_ok),
				null, new IAlertDialogResult() {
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
		// imgList.size()-1 counts real images while the placeholder sits at the end: with two
		// photos plus the add tile the size is 3, giving slot 2, the next free file.
		return listFile.get(imgList.size()-1);
	}
	/**
	 * 使用当前系统时间作为上传图片的名称
	 * 
	 * @return
	 */
	private String getPhotoFileName(int i) {
		// Builds a name from the year, zero-based month, day, 12-hour hour, minute and second,
		// with no zero padding, then the slot index. The index keeps the six names made in one
		// pass distinct even within the same second.
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);// 获取年份
		int month = ca.get(Calendar.MONTH);// 获取月份
		int day = ca.get(Calendar.DATE);// 获取日
		int minute = ca.get(Calendar.MINUTE);// 分
		int hour = ca.get(Calendar.HOUR);// 小时
		int second = ca.get(Calendar.SECOND);// 秒
		return String.valueOf(year) + String.valueOf(month) + String.valueOf(day) + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second) + i;
	}

	/**
	 * convert Bitmap to base64
	 * 
	 * @param bitmap
	 * @return
	 */
	public String Bitmap2Base64(Bitmap bitmap) {
		// Encodes the bitmap as a quality-100 JPEG and returns it as Base64 text; a null bitmap or
		// any exception yields null.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encode(bitmapBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 封装上传图片(ArrayList)转换json使用
	 */
	public String submitImg() {
		// Skips the placeholder so only real photos are uploaded. Each becomes a SubmitImg holding
		// its Base64 data, and Gson serialises the list to a JSON array. With no photos the result
		// is an empty array.
		List<SubmitImg> list = new ArrayList<SubmitImg>();
		SubmitImg submitImg;
		for (int i = 0; i < imgList.size(); i++) {
			if (!imgList.get(i).getId().equals("7")) {
				submitImg = new SubmitImg();
				submitImg.setPicstr(imgList.get(i).getUploadBuffer());
				list.add(submitImg);
			}
		}
		Gson gson = new Gson();
		String json = gson.toJson(list);
		System.out.println(json);
		return json;
	}

	/**
	 * 获取Intent后在控件中显示拍摄的图像
	 *
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// The crop result carries the bitmap in the "data" extra; without extras nothing is added.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			// The slot is taken before the add raises imgList.size(); it is the file recorded as
			// the photo's id and the one the camera used.
			File file = getFile();
			// The uncompressed photo is used for the on-screen drawable, while the upload buffer
			// comes from the compressed copy made by BitmapHelper.
			addImgsIntoMap(drawable,BitmapHelper.compressBmpFromBmp(photo, 100L));
			try {
				// Saves the cropped photo into this slot's file.
				FileOutputStream fo = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.PNG, 90, fo);
				fo.close();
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
		if (resultCode == ZQConfig.RESULT_CODE) {
			// Any return carrying ZQConfig.RESULT_CODE is treated as a confirmed delete of
			// deletImgINfo, whatever the request code.
			deleteImg();
		}
		else if (resultCode != Activity.RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			switch (requestCode) {
				// 拍照返回后进行裁剪
				case CAMERA_REQUEST_CODE:
					// The camera wrote to the slot file given as EXTRA_OUTPUT, so that same file
					// is sent to the crop screen, whose result comes back as RESULT_REQUEST_CODE.
					BitmapHelper.startPhotoZoom(AddAdviceActivity.this,Uri.fromFile(getFile()),RESULT_REQUEST_CODE);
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
					// The crop is started first. The path lookup below is separate from it, and an
					// exception there is only printed.
					BitmapHelper.startPhotoZoom(AddAdviceActivity.this,data.getData(),RESULT_REQUEST_CODE);
					try {
						Uri originalUri = data.getData(); // 获得图片的uri
						MediaStore.Images.Media.getBitmap(resolver, originalUri);
						String[] proj = { MediaStore.Images.Media.DATA };
						// Looks up the picked image's file path through the MediaStore DATA
						// column.
						Cursor cursor = managedQuery(originalUri, proj, null, null, null);
						// 获得图片路径列的索引值
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						String path = cursor.getString(column_index);
						Bitmap srcBitmap = ImageUtils.getZoomImage(path);
						ImageUtils.compressImage(srcBitmap, IMAGE_HEAD_NAME);

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}

	}

	/**
	 * 添加图片到集合
	 * @param drawable
	 * @param mBitmap
	 */
	protected void addImgsIntoMap(Drawable drawable,Bitmap mBitmap){
		// Records a new photo, then rebuilds the grid. The id is the slot file's absolute path,
		// taken before the add so it matches the file used for capture, and deleteImg later finds
		// the entry by this id.
		ImgINfo imgINfo = new ImgINfo();
		imgINfo.setId(getFile().getAbsolutePath());
		imgINfo.setDrawable(drawable);
		imgINfo.setUploadBuffer(Bitmap2Base64(mBitmap));
		imgList.add(imgINfo);
		System.out.println("size==="+imgList.size());
		// The adapter is emptied before refilling so entries are not shown twice.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
		adapter.AddMoreData(getImgs());
		layout_img_gridview.setAdapter(adapter);
	}

	/**
	 * 获取图片bean
	 * @return
	 */
	List<ImgINfo> getImgs(){
		System.out.println("size11==="+imgList.size());
		// Strips the placeholder wherever it sits, then appends a fresh one only while fewer than
		// six real images exist. At six images the add tile disappears. The same list object is
		// returned.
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
		System.out.println("size22==="+imgList.size());
		return imgList;
	}

	/**
	 * 显示图片选择对话框
	 */
	private void showDialog() {
		// Offers camera or gallery; both dialogs feed onActivityResult, and both paths end in the
		// crop step.
		ZXAlertDialog dialog = new ZXAlertDialog(this);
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
		// Removes the matching image and moves its slot file to the end of listFile. For example,
		// deleting the first of three images shifts slots 1 and 2 down to 0 and 1, so each
		// remaining image keeps its file and getFile still points at a free slot.
		System.out.println("==delete==");
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId().equals(deletImgINfo.getId())) {
				imgList.remove(i);
				File file = listFile.remove(i);
				listFile.add(file);
			}
		}
		// The grid is rebuilt from imgList, with getImgs restoring the add tile when the count
		// drops below six.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
		adapter.AddMoreData(getImgs());
		layout_img_gridview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		// Each grid cell carries its ImgINfo as a tag. Tapping the add tile opens the source
		// chooser, and tapping a photo opens the delete screen.
		deletImgINfo = (ImgINfo) view.getTag(R.id.OBJ);
		if (deletImgINfo.getId().equals("7")) {
			showDialog();
		} else {
			Intent i =new Intent(this, DelectImageActivity.class);
			// The delete screen receives the photo as its Base64 upload string under "bitmap",
			// looked up by grid position.
			String  uploadBuffer=imgList.get(position).getUploadBuffer();
			i.putExtra("bitmap",uploadBuffer);
			// The request code is not checked on return; the delete screen is recognised by its
			// result code, ZQConfig.RESULT_CODE.
			startActivityForResult(i, ZQConfig.REQUEST_CODE);
		}
	}
	
	/**
	 * 将Drawable转换成Bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Draws the drawable onto a new bitmap of its intrinsic size. ARGB_8888 is used when it is
		// not opaque so transparency is kept; opaque drawables get the smaller RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**************************************************Asyn***********************************************************/
	public class SubmitAcny extends AsyncTask<Void, Void, HttpTaskResult>{

		/**
		 * Runs submit(), which subclasses may override, on the background thread; the network call
		 * never touches the UI here.
		 */
		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return submit();
 		}

		@Override
		protected void onPreExecute() {
			// The progress dialog is wired to this task before it is shown, so pressing back can
			// act on the running submission.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HttpTaskResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result means no response was obtained. Only the exact string "true" counts as
			// success; any other reply shows the server's message.
			if (result == null) {
				badDialg("提交失败！\n请检查您的网络是否正常。");
			}
			else if (result.getIssuccess().equals("true")) {
				submitOk();
			} 
			else {
				resultDialog(result.getMessage());
			}
		}
	}

	/**
	 * 提交建议（编辑建议时子类改为EditAdvice）
	 */
	protected HttpTaskResult submit() {
		// Requires type and the stored user's id to be decimal integer strings, since both go
		// through Integer.parseInt. The photo list is sent as the JSON built by submitImg.
		return ZXFactory.getIntance().getUserDao().AddAdvice(Integer.parseInt(type), Integer.parseInt(user.getId()),
				et_title.getText().toString(), et_content.getText().toString(), submitImg());
	}

	/**
	 * 提交成功（编辑建议时子类改为返回上一页）
	 */
	protected void submitOk() {
		// After a successful post, the application flag is set, the main screen switches to the
		// user-centre fragment, and the application closes its other activities.
		application.setGoAdvice(true);
		MainActivity mainActivity = application.getMainActivity();
		mainActivity.turnUserCenterFragment();
		application.finishOtherActivity();
	}

	/**
	 * 请求失败
	 * @param msg
	 */
	private void badDialg(String msg) {
		// Shows a failure message with a single "知道了" button; neither button does anything beyond
		// closing it.
		ZQDialogUtil.ShowDialog(AddAdviceActivity.this, msg, "知道了", "",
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
