/*
 * Edits an existing clue (title, content, public flag, category, up to six photos) and sends it to
 * the server through the user DAO. initView fills the form from the clue passed as "obj", loading
 * each stored picture synchronously and registering it with addImgsIntoMap. imgList is the shared
 * model behind the photo grid: real images keyed by file path, plus an add tile with id "7" that
 * getImgs keeps last while fewer than six entries exist. Camera, gallery, crop, category and
 * delete screens all return through onActivityResult, which routes by result code and then by
 * request code. Submitting validates the text, asks for confirmation, then runs submit on a
 * background task.
 */
package com.zq.zx.user.activity;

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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.MyGridView;
import com.zq.controls.NetImageParam;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.adapter.PhotosAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.contruls.ZXAlertDialog;
import com.zq.zx.entity.ClueDetailInfo;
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

/***
 * 我发起的 编辑线索
 * 
 */
public class UserCenterAddClueAcrivity extends BaseActivity<Object, Object>
		implements OnClickListener, OnItemClickListener {

	CheckBox layout_btn_flag;
	TextView layout_tv_title;
	TextView layout_tv_ok;
	RelativeLayout layout_type;
	TextView tv_type;
	TextView tv_name;
	protected EditText et_title;
	protected EditText et_content;
	protected MyGridView layout_img_gridview;
	/**
	 * Entries are the grid model; real images carry their path as id and a Base64 JPEG as upload
	 * buffer, the add tile carries id "7" and no buffer.
	 */
	List<ImgINfo> imgList = new ArrayList<ImgINfo>();
	protected PhotosAdapter adapter;

	private static final String IMAGE_HEAD_NAME = "headImg.jpg";
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int IMAGE_REQUEST_CODE = 3;
	/**
	 * Kept in step with the checkbox by its listener; submit sends it as is.
	 */
	protected int ifopen = 0;// 0不公开 1公开

	/**
	 * Six file slots created once in initView; slot i belongs to the image at imgList position i,
	 * which getFile and deleteImg rely on.
	 */
	List<File> listFile = new ArrayList<File>();
	ClueDetailInfo clueDetailInfo;
	MyProgressDialog dialog;
	protected String type;// 大类型id,
	private String id;// 线索ID
	protected User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usercenter_add_clue_layout);

		initView();
	}

	/**
	 * The adapter must exist before the stored pictures are added, since addImgsIntoMap clears and
	 * refills it.
	 */
	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		user = ConfigHelper.GetUser(this);
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		layout_tv_title = ((TextView) findViewById(com.zq.common.R.id.layout_tv_title));
		layout_tv_title.setText("提案线索编辑");
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_name = (TextView) findViewById(R.id.tv_name);
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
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
		layout_type.setOnClickListener(this);
		layout_img_gridview.setOnItemClickListener(this);
		adapter = new PhotosAdapter(this);
		// The trailing index keeps the six names apart even though all are built in the same
		// second.
		for (int i = 0; i < 6; i++) {
			File tempFile = new File(Environment
					.getExternalStorageDirectory()
					+ "/Android/data/"
					+ AppUtil.getPackageName(this) + "", getPhotoFileName(i)
					+ ".jpg");
			listFile.add(tempFile);
		}

		// The form is filled only from a clue passed as the "obj" extra.
		if (getIntent() != null) {
			clueDetailInfo = (ClueDetailInfo) getIntent().getSerializableExtra("obj");
			if (clueDetailInfo == null) {
				return;
			}

			if (StringUtils.isNotEmpty(clueDetailInfo.getObjectgroup())) {
				tv_type.setText(clueDetailInfo.getObjectgroup());
			}
			if (StringUtils.isNotEmpty(clueDetailInfo.getObjectuser())) {
				tv_name.setText(clueDetailInfo.getObjectuser());
			}
			et_title.setText(clueDetailInfo.getTitle());
			et_content.setText(clueDetailInfo.getContent());
			// Checking the box fires the listener above, so ifopen becomes 1 as well.
			if (clueDetailInfo.getIfopen().equals("true")) {
				layout_btn_flag.setChecked(true);
			}
			// Both values are later passed through Integer.parseInt in submit, so they must hold
			// numeric text.
			type = clueDetailInfo.getMaid();
			id = clueDetailInfo.getId();
			List<PicInfo> picInfos = clueDetailInfo.getPiclist();
			for (int i = 0; i < picInfos.size(); i++) {
				// Waits for the load so the bitmap exists before it is added. Because cacheOnDisk
				// is set, the image is then in the disk cache, which getPath below reads from.
				Bitmap bitmap = LoadImageByURL(picInfos.get(i).getPicurl());
				Drawable drawable = new BitmapDrawable(bitmap);

				addImgsIntoMap(getPath(picInfos.get(i).getPicurl()), drawable,
						bitmap);
			}

			if (adapter != null && adapter.getCount() > 0) {
				adapter.ClearData();
			}
			adapter.AddMoreData(getImgs());
			layout_img_gridview.setAdapter(adapter);
			layout_img_gridview.setOnItemClickListener(this);
		}
	}

	/**
	 * Builds display options from ZQParams for the URL, decoding as RGB_565 with in-sample
	 * scaling, caching in memory and on disk.
	 */
	public static Bitmap LoadImageByURL(final String imgURL) {
		NetImageParam netImageParam = ZQParams.GetNormalImageParam(imgURL);
		final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(netImageParam.getDefaultLoadBG())
				.showImageForEmptyUri(netImageParam.getDefaultImg())
				.showImageOnFail(netImageParam.getDefaultImg())
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).build();

		// The network may not be used on the main thread, so the image is loaded on a background
		// thread while this call waits for it; null if that fails.
		try {
			return new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					return ImageLoader.getInstance().loadImageSync(imgURL,
							displayImageOptions);
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the local file path of the disk cache entry for the URI, so it is only meaningful
	 * after the image has been loaded with disk caching.
	 */
	public String getPath(String imageUri) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		return imageLoader.getDiscCache().get(imageUri).getPath();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_type:
			Intent intent2 = new Intent(this, AddClueBigTypeActivity.class);
			intent2.putExtra("classname", "UserCenterAddClueAcrivity");
			// The category screen answers with RESULT_FLAG and a "type" extra, handled in
			// onActivityResult.
			startActivityForResult(intent2, ZQConfig.REQUEST_CODE);
			break;
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_tv_ok:
			// Checks run in order and stop at the first failure: a one-character title is rejected
			// by the length check, and nine characters of content by the minimum of ten.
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

	/**
	 * Nothing is sent until the user confirms; cancelling does nothing.
	 */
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

	/**
	 * Shows the progress dialog, runs submit off the main thread, then reports: null means no
	 * response, issuccess "true" goes to submitOk, anything else shows the server message.
	 */
	class SubmitAcny extends AsyncTask<Void, Void, HttpTaskResult> {

		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return submit();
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
				badDialg("提交失败！\n请检查您的网络是否正常。");
			} else if (result.getIssuccess().equals("true")) {
				submitOk();
			} else {
				resultDialog(result.getMessage());
			}
		}

	}

	/** 提交线索（新增线索时子类改为AddClue） */
	protected HttpTaskResult submit() {
		// The image argument is the JSON array built by submitImg, so every real image is sent
		// again with each edit.
		return ZXFactory.getIntance().getUserDao()
				.EditClue(Integer.parseInt(id), Integer.parseInt(user.getId()), Integer.parseInt(type),
						et_title.getText().toString(), et_content.getText().toString(), submitImg(), ifopen);
	}

	/** 提交成功（新增线索时子类改为转到我的线索） */
	protected void submitOk() {
		// RESULT_CODE tells the caller that the clue changed.
		setResult(ZQConfig.RESULT_CODE);
		finishActivity();
	}

	private void resultDialog(String mesage) {
		ZQDialogUtil.ShowDialog(this, mesage, getString(R.string.str_ok), null,
				new IAlertDialogResult() {

					@Override
					public void ResultOK() {

					}

					@Override
					public void ResultCancel() {

					}
				});
	}

	/**
	 * The add tile is last in imgList, so size minus one is the first free slot: with two photos
	 * plus the tile, size is 3 and slot 2 is returned.
	 */
	public File getFile() {
		return (listFile.get(imgList.size() - 1));
	}

	/**
	 * Joins year, zero-based month, day, 12-hour hour, minute and second with no separators, then
	 * appends the index.
	 */
	private String getPhotoFileName(int i) {
		Calendar date = Calendar.getInstance();
		int dateY = date.get(Calendar.YEAR);
		int dateMonth = date.get(Calendar.MONTH);
		int dateD = date.get(Calendar.DATE);
		int dateM = date.get(Calendar.MINUTE);
		int dateH = date.get(Calendar.HOUR);
		int dateS = date.get(Calendar.SECOND);
		return String.valueOf(dateY) + String.valueOf(dateMonth)
				+ String.valueOf(dateD) + String.valueOf(dateH)
				+ String.valueOf(dateM) + String.valueOf(dateS) + i;
	}

	/**
	 * Compresses to JPEG at quality 100 and Base64-encodes the bytes; returns null if any step
	 * throws.
	 */
	public String Bitmap2Base64(Bitmap bitmap) {
		String base64 = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
			byte[] buffer = stream.toByteArray();

			base64 = Base64.encode(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return base64;
	}

	/**
	 * Skips the add tile and wraps each upload buffer in a SubmitImg; two photos plus the tile
	 * give a JSON array of two objects.
	 */
	public String submitImg() {
		List<SubmitImg> submits = new ArrayList<SubmitImg>();
		for (int i = 0; i < imgList.size(); i++) {
			if (!imgList.get(i).getId().equals("7")) {
				SubmitImg submit = new SubmitImg();
				submit.setPicstr(imgList.get(i).getUploadBuffer());
				submits.add(submit);
			}
		}
		Gson gson = new Gson();
		String json = gson.toJson(submits);
		System.out.println(json);
		return json;
	}

	/**
	 * Reads the cropped bitmap from the "data" extra; the grid shows the full bitmap while the
	 * upload buffer comes from BitmapHelper.compressBmpFromBmp.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			// The slot is taken before the add raises imgList.size().
			File file = getFile();

			addImgsIntoMap(file.getAbsolutePath(), drawable, BitmapHelper
					.compressBmpFromBmp(photo, 100L));

			try {
				// The cropped image is also written as PNG into the slot file; a failure here is
				// printed and the image stays in the list.
				FileOutputStream out = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dispatches on resultCode first; only results that are neither delete nor category
	 * confirmations reach the requestCode switch for photos.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_CODE comes from the delete screen started with REQUEST_CODE. deletImgINfo was set
		// in onItemClick before that screen opened.
		if (resultCode == ZQConfig.RESULT_CODE) {
			deleteImg();
		} else if (resultCode == ZQConfig.RESULT_FLAG) {
			tv_name.setText("");
			// The extra is split on "_": "A_12" sets the category to A and type to 12, while
			// "A_B_12" also shows B as the name and takes 12 as type.
			String typeStr = data.getStringExtra("type");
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

		} else {
			if (resultCode != RESULT_CANCELED) {
				ContentResolver resolver = getContentResolver();
				/**
				 * 因为两种方式都用到了startActivityForResult方法， 这个方法执行完后都会执行onActivityResult方法，
				 * 所以为了区别到底选择了那个方式获取图片要进行判断，
				 * 这里的requestCode跟startActivityForResult里面第二个参数对贴上图片的 要求标识。
				 */
				switch (requestCode) {
				// The camera wrote its photo to getFile() through EXTRA_OUTPUT, so that file is
				// handed to the crop screen, whose result arrives as RESULT_REQUEST_CODE.
				case CAMERA_REQUEST_CODE:
					BitmapHelper.startPhotoZoom(UserCenterAddClueAcrivity.this,
							Uri.fromFile(getFile()),
							RESULT_REQUEST_CODE);
					break;
				case RESULT_REQUEST_CODE:
					if (data != null) {
						getImageToView(data);
					}
					break;
				// The picked image goes to the same crop step; the path lookup below separately
				// compresses it under IMAGE_HEAD_NAME, and any exception there is only printed.
				case IMAGE_REQUEST_CODE:
					BitmapHelper.startPhotoZoom(UserCenterAddClueAcrivity.this,
							data.getData(),
							RESULT_REQUEST_CODE);
					try {
						Uri originalUri = data.getData(); // 获得图片的uri
						MediaStore.Images.Media.getBitmap(
								resolver, originalUri); // 显得到bitmap图片
						// 这里开始的第二部分，获取图片的路径：

						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						// 图片路径所在列的索引
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						String path = cursor.getString(column_index);
						ImageUtils.compressImage(
								ImageUtils.getZoomImage(path),IMAGE_HEAD_NAME);

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Appends after the add tile, then getImgs moves the tile back to the end before the grid is
	 * rebuilt.
	 */
	void addImgsIntoMap(String path, Drawable drawable, Bitmap mBitmap) {
		ImgINfo imgINfo = new ImgINfo();
		imgINfo.setId(path);
		imgINfo.setDrawable(drawable);
		imgINfo.setUploadBuffer(Bitmap2Base64(mBitmap));
		imgList.add(imgINfo);
		System.out.println("size===" + imgList.size());

		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
		adapter.AddMoreData(getImgs());
		layout_img_gridview.setAdapter(adapter);
	}

	/***
	 * 拼数据
	 * 
	 * @return
	 */
	protected List<ImgINfo> getImgs() {
		System.out.println("size11===" + imgList.size());
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId().equals("7")) {
				imgList.remove(i);
			}
		}

		if (imgList.size() < 6) {
			ImgINfo imgINfo = new ImgINfo();
			imgINfo.setId("7");
			imgINfo.setDrawable(getResources().getDrawable(R.drawable.icon_tianjia2x));
			imgList.add(imgINfo);
		}
		System.out.println("size22===" + imgList.size());
		return imgList;
	}

	/**
	 * The camera button writes straight into the next free slot file; the gallery button asks for
	 * any image from external media.
	 */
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
		System.out.println("==delete==");
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i).getId()
					.equals(deletImgINfo.getId())) {
				imgList.remove(i);
				File file = listFile.remove(i);
				listFile.add(file);
			}
		}
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
		adapter.AddMoreData(getImgs());
		layout_img_gridview.setAdapter(adapter);
	}

	ImgINfo deletImgINfo;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		// Each grid cell carries its ImgINfo under the R.id.OBJ tag; it is stored so deleteImg
		// knows what to remove once the delete screen returns RESULT_CODE.
		deletImgINfo = ((ImgINfo) arg1.getTag(R.id.OBJ));
		if (deletImgINfo.getId().equals("7")) {
			showDialog();
		} else {
			// The delete screen receives the Base64 upload buffer of the tapped image rather than
			// a file path.
			Intent intent = new Intent(this, DelectImageActivity.class);
			intent.putExtra("bitmap", imgList.get(pos).getUploadBuffer());
			startActivityForResult(intent, ZQConfig.REQUEST_CODE);
		}

	}

	/**
	 * Draws the drawable onto a bitmap of its intrinsic size, using ARGB_8888 unless the drawable
	 * reports itself opaque.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Shows the message with a single "知道了" button; closing the dialog takes no further action.
	 */
	private void badDialg(String mesage) {
		ZQDialogUtil.ShowDialog(this, mesage, "知道了", "", new IAlertDialogResult() {

			@Override
			public void ResultOK() {

			}

			@Override
			public void ResultCancel() {

			}
		});
	}
}
