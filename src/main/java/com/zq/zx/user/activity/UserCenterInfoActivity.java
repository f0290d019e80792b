/*
 * Lets the signed-in user view and edit their profile: account, nickname, real name and head
 * picture. The stored user from ConfigHelper fills the screen in ShowInfo. Tapping a name row
 * switches it to an edit box, and a second tap, the keyboard Done key, a tap on the outer layout
 * or the head picture sends the value through an AsyncTask. The head picture goes through the
 * camera or gallery, then the crop screen, into tempFile, and is uploaded as Base64. Each
 * successful task saves the returned user under ZQConfig.LOGIN_KEY and sets isUpdate, so Back
 * reports a result code to the caller.
 */
package com.zq.zx.user.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.image.ImageUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.CircleImageView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.UpdateHeadResult;
import com.zq.zx.entity.User;
import com.zq.zx.entity.UserResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.ZQParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

/**
 * 1.用户中心__个人资料点击修改资料按钮
 * 2.修改资料___点击修改头像
 */
public class UserCenterInfoActivity extends BaseActivity<Object, Object> implements View.OnClickListener {

    /**
     * Head picture view; a click here opens the photo source dialog.
     */
    CircleImageView img;
    TextView tv_account, tv_nickname, tv_truename;//用户帐号，昵称，真实姓名
    TextView layout_tv_title;//标题
    /**
     * Current user, loaded from preferences in initView and replaced by the server's copy after a
     * name change succeeds.
     */
    User user;
    /**
     * Set by any successful upload; Back then calls setResult so the caller knows the profile
     * changed.
     */
    boolean isUpdate;//数据是否更新
    RelativeLayout relative_nickname, relative_truename;
    TextView tv_show_nickname, tv_show_truename;
    EditText et_nickname, et_truename;
    LinearLayout linear_layout;
    /**
     * True while the matching row shows its edit box; every path that commits the edit resets the
     * flag to false.
     */
    boolean isPressNickName, isPressTrueName;
    /**
     * Values that the update tasks read on their background thread, so each is assigned before its
     * task is executed.
     */
    String strNiceName, strTrueName;//修改的昵称与真实姓名

    /**
     * One progress dialog per task type, so a head upload and a name update each show and cancel
     * their own dialog.
     */
    MyProgressDialog headDialog, nicknameDialog, truenameDialog;//修改头像对话框,修改昵称对话框,修改真实姓名对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_userinfo_layout);
        initView();
    }

    /**
     * Builds the dialogs, loads the user, wires click and editor listeners, then fills the views;
     * ShowInfo must run last because it needs user and the views.
     */
    void initView() {
        headDialog = new MyProgressDialog(this, "请稍候");
        nicknameDialog = new MyProgressDialog(this, "请稍候");
        truenameDialog = new MyProgressDialog(this, "请稍候");
        ((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(this);
        // Every later step reads this object, so the screen needs a stored login record.
        user = ConfigHelper.GetUser(this);
        //init
        img = (CircleImageView) findViewById(R.id.img);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_truename = (TextView) findViewById(R.id.tv_truename);
        layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);

        relative_nickname = (RelativeLayout) findViewById(R.id.relative_nickname);//昵称修改布局
        relative_truename = (RelativeLayout) findViewById(R.id.relative_truename);//真实姓名修改布局

        tv_show_nickname = (TextView) findViewById(R.id.tv_show_nickname);
        tv_show_truename = (TextView) findViewById(R.id.tv_show_truename);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_truename = (EditText) findViewById(R.id.et_truename);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);

        img.setOnClickListener(this);
        relative_nickname.setOnClickListener(this);
        relative_truename.setOnClickListener(this);
        linear_layout.setOnClickListener(this);
        layout_tv_title.setText("个人资料");

        // With the Done action, the listener below commits the nickname the same way a second tap
        // on the row does.
        et_nickname.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getNickNameInputStr();
                    isPressNickName = false;
                }
                // Returning false lets the default Done handling run as well.
                return false;
            }
        });


        // Same Done handling as the nickname box, for the real name.
        et_truename.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_truename.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getTrueNameInputStr();
                    isPressTrueName = false;
                }
                return false;
            }
        });
        ShowInfo();
    }

    /**
     * Fills the views from user; an empty name shows the placeholder "未填写", which showEditView
     * later checks so the placeholder is never copied into an edit box.
     */
    void ShowInfo() {
        // With no stored head image URL, the built-in default picture is shown.
        if (!TextUtils.isEmpty(user.getHeadimg()))
            img.setImageUrl(ZQParams.GetNormalImageParam(user.getHeadimg()));
        else
            img.setImageResource(R.drawable.icon_morentouxiang2x);

        tv_account.setText(user.getUsername());
        if (!TextUtils.isEmpty(user.getNickname()))
            tv_nickname.setText(user.getNickname());
        else
            tv_nickname.setText("未填写");

        if (!TextUtils.isEmpty(user.getTruename()))
            tv_truename.setText(user.getTruename());
        else
            tv_truename.setText("未填写");
    }

    /**
     * Routes taps; name rows toggle between edit and commit, while the head picture and the outer
     * layout first commit any open edit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:
                // Without this result code the caller is not told the profile changed.
                if (isUpdate) {//数据修改过，则回传值
                    setResult(ZQConfig.RESULT_CODE);
                }
                finishActivity();
                break;
            case R.id.relative_nickname://修改昵称
                // A second tap on the row while editing commits the value; the first tap opens the
                // edit box.
                if (isPressNickName) {
                    getNickNameInputStr();
                    isPressNickName = false;
                } else {
                    showEditView(v);
                    isPressNickName = true;
                }
                break;
            case R.id.relative_truename://修改真实姓名
                if (isPressTrueName) {
                    getTrueNameInputStr();
                    isPressTrueName = false;
                } else {
                    showEditView(v);
                    isPressTrueName = true;
                }
                break;
            case R.id.img://修改头像
                // Open edits are committed before the photo dialog appears, so no edit box stays
                // open behind it.
                if (isPressTrueName) {
                    getTrueNameInputStr();
                    isPressTrueName = false;
                }

                if (isPressNickName) {
                    getNickNameInputStr();
                    isPressNickName = false;
                }
                showDialog();
                break;
            // A tap on the surrounding layout acts as "tap outside": it commits any open edit and
            // does nothing else.
            case R.id.linear_layout:
                if (isPressTrueName) {
                    getTrueNameInputStr();
                    isPressTrueName = false;
                }
                if (isPressNickName) {
                    getNickNameInputStr();
                    isPressNickName = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Output file name passed to ImageUtils.compressImage after a camera or gallery pick.
     */
    private final static String IMAGE_HEAD_NAME = "headImg.jpg";//保存头像文件
    /**
     * Request codes 1, 3 and 2 only need to differ so onActivityResult can tell camera, gallery
     * and crop results apart.
     */
    private static final int CAMERA_REQUEST_CODE = 1;//打开相机标识
    private static final int IMAGE_REQUEST_CODE = 3;//打开相册标识
    private static final int RESULT_REQUEST_CODE = 2;//剪切标识
    // must be initialised before tempFile, whose initialiser sets it through getPhotoFileName()
    private String PhotoName = "";
    /**
     * Target of the camera capture and of the cropped bitmap written in getImageToView; its path
     * equals PhotoName, which getPhotoBase64 reads back.
     */
    File tempFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtil.getPackageName(this), getPhotoFileName() + ".jpg");

    /**
     * Offers two sources; each button dismisses the dialog and starts an activity whose result
     * arrives in onActivityResult.
     */
    private void showDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(String.format("头像设置", null));
        dialog.setPositiveButton("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();// 提醒系统及时回收
                dialog.dismiss();
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full photo into tempFile rather than returning a
                // thumbnail.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
            }
        });
        dialog.setNegativeButton("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();// 提醒系统及时回收
                dialog.dismiss();
                // Lets the user pick any image from external media storage.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        });
    }

    /**
     * 显示修改的编辑框
     *
     * @param v
     */
    public void showEditView(View v) {
        // Swaps the row's text for its edit box, prefilled with the current value unless it is the
        // placeholder, puts the cursor at the end, and brings up the keyboard.
        if (v.getId() == R.id.relative_nickname) {
            // Cleared first so a placeholder value leaves the box empty.
            et_nickname.setText("");
            if (!"未填写".equals(tv_nickname.getText().toString())) {
                et_nickname.setText(tv_nickname.getText().toString());
                et_nickname.setSelection(et_nickname.getText().length());
            }
            tv_nickname.setVisibility(View.GONE);
            tv_show_nickname.setVisibility(View.GONE);
            et_nickname.setVisibility(View.VISIBLE);

            et_nickname.setFocusable(true);
            et_nickname.setFocusableInTouchMode(true);
            et_nickname.requestFocus();
            et_nickname.requestFocusFromTouch();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips keyboard visibility; here the box has just taken focus, so the
            // keyboard opens.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (v.getId() == R.id.relative_truename) {
            et_truename.setText("");
            if (!"未填写".equals(tv_truename.getText().toString())) {
                et_truename.setText(tv_truename.getText().toString());
                et_truename.setSelection(et_truename.getText().length());
            }
            tv_truename.setVisibility(View.GONE);
            tv_show_truename.setVisibility(View.GONE);
            et_truename.setVisibility(View.VISIBLE);

            et_truename.setFocusable(true);
            et_truename.setFocusableInTouchMode(true);
            et_truename.requestFocus();
            et_truename.requestFocusFromTouch();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取昵称输入框的内容
     */
    public void getNickNameInputStr() {
        // Hides the keyboard, restores the display views, then validates and uploads the nickname.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_nickname.getWindowToken(), 0); //强制隐藏键盘

        tv_show_nickname.setVisibility(View.VISIBLE);
        tv_nickname.setVisibility(View.VISIBLE);
        et_nickname.setVisibility(View.GONE);
        // An empty box is sent as an empty nickname without running the pattern check, which would
        // reject it.
        if (et_nickname.getText().toString().equals("")) {
            strNiceName = "";
            tv_nickname.setText("");
            //昵称值为空 调用修改昵称接口
            new UpdateNickNameTask().execute();
        } else {
            // On a failed check only the message is shown: no task runs, strNiceName keeps its old
            // value, and tv_nickname still shows the previous text.
            if (et_nickname.getText() != null && !isNickName(et_nickname.getText().toString())) {
                Toast.ToastMessage(UserCenterInfoActivity.this, "昵称为2~20个字符，由英文字母、数字、中文字符、下划线任意组合");
            } else {
                strNiceName = et_nickname.getText().toString();
                tv_nickname.setText(strNiceName);
                //昵称值不为空 调用修改昵称接口
                new UpdateNickNameTask().execute();
            }
        }
    }

    /**
     * 获取真实姓名输入框的内容
     */
    public void getTrueNameInputStr() {
        // Same flow as getNickNameInputStr, for the real name and UpdateTrueNameTask.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_truename.getWindowToken(), 0); //强制隐藏键盘

        tv_show_truename.setVisibility(View.VISIBLE);
        tv_truename.setVisibility(View.VISIBLE);
        et_truename.setVisibility(View.GONE);

        if (et_truename.getText().toString().equals("")) {
            strTrueName = "";
            tv_truename.setText("");
            //真实姓名值为空 调用修改真实姓名接口
            new UpdateTrueNameTask().execute();
        } else {
            // Real names are checked with the same pattern as nicknames.
            if (et_truename.getText() != null && !isNickName(et_truename.getText().toString())) {
                Toast.ToastMessage(UserCenterInfoActivity.this, "真实姓名为2~20个字符，由英文字母、数字、中文字符、下划线任意组合");
            } else {
                strTrueName = et_truename.getText().toString();
                tv_truename.setText(strTrueName);
                //真实姓名值不为空 调用修改真实姓名接口
                new UpdateTrueNameTask().execute();
            }
        }
    }


    /**
     * Accepts 2 to 20 characters, each an ASCII letter, a digit, an underscore or a CJK ideograph
     * in U+4E00 to U+9FA5; for example "ab_1" passes, while "a" and "a b" fail on length and on
     * the space.
     */
    public boolean isNickName(String name) {
        Pattern p = Pattern
                .compile("^[a-zA-Z\u4e00-\u9fa50-9_]{2,20}$");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop screen changes nothing.
        if (resultCode == RESULT_CANCELED)
            return;
        ContentResolver resolver = this.getContentResolver();
        switch (requestCode) {
            case CAMERA_REQUEST_CODE://拍照完成回调
                // Starts the crop screen on the captured file; its result comes back under
                // RESULT_REQUEST_CODE.
                ImageUtils.startPhotoZoom(this, Uri.fromFile(tempFile), RESULT_REQUEST_CODE);
                // Runs right away, before the crop screen returns, on the file named by PhotoName.
                ImageUtils.compressImage(ImageUtils.getZoomImage(PhotoName), IMAGE_HEAD_NAME);//压缩图片
                break;
            case RESULT_REQUEST_CODE://调用剪切回调
                // The crop result carries the bitmap in its extras, handled by getImageToView.
                if (data != null) {
                    getImageToView(data);
                }
                break;
            case IMAGE_REQUEST_CODE://相册图片选取完成回调
                // The picked image is cropped too; the cropped bitmap, not the gallery file, is
                // what gets uploaded.
                ImageUtils.startPhotoZoom(this, data.getData(), RESULT_REQUEST_CODE);
                try {
                    Uri originalUri = data.getData(); //获得图片的uri
                    MediaStore.Images.Media.getBitmap(resolver, originalUri); //显得到bitmap图片
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Looks up the picked image's file path in the DATA column to compress it; any
                    // failure here is only logged.
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    ImageUtils.compressImage(ImageUtils.getZoomImage(path), IMAGE_HEAD_NAME);//压缩图片
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 头像名字
     * @return
     */
    private String getPhotoFileName() {
        // Builds a name from year, month, day, hour, minute and second joined without separators,
        // and stores the full external path in PhotoName as a side effect.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 and Calendar.HOUR is on a 12-hour clock, so the name uses
        // those values as they stand.
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        int minute = ca.get(Calendar.MINUTE);
        int hour = ca.get(Calendar.HOUR);
        int second = ca.get(Calendar.SECOND);
        PhotoName = Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtil.getPackageName(this) + "/" + String.valueOf(year) + String.valueOf(month) + String.valueOf(day)
                + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second) + ".jpg";
        return String.valueOf(year) + String.valueOf(month) + String.valueOf(day)
                + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
    }

    /**
     * base64位
     * @return
     */
    public String getPhotoBase64() {
        // Reads the whole file at PhotoName into memory in 8 KB chunks, then encodes it.
        try {
            // PhotoName, set by getPhotoFileName(), names tempFile, which getImageToView() writes the
            // cropped bitmap into.
            String srcUrl = PhotoName;
            FileInputStream fis = new FileInputStream(srcUrl);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count = 0;
            // read returns -1 at end of file; with a non-empty buffer it never returns 0, so the
            // loop ends only at end of file.
            while ((count = fis.read(buffer)) >= 0) {
                baos.write(buffer, 0, count);
            }
            fis.close();
            // The request carries the image as one Base64 string. On any read error this method
            // returns null, and UpdateHeadTask then sends nothing.
            return Base64.encode(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 内存中读取压缩图片显示
     * @param data
     */
    private void getImageToView(Intent data) {
        // Without extras nothing is shown, saved or uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The crop screen returns the cropped image as the "data" extra.
            Bitmap photo = extras.getParcelable("data");

            Drawable drawable = new BitmapDrawable(photo);
            // The new picture is shown at once, before the upload result is known.
            img.setImageDrawable(drawable);

            // 将处理过的图片显示在界面上，并保存到本地
            FileOutputStream out;
            try {
                // Creates the app's external data directory if needed, since FileOutputStream does
                // not create missing parents.
                tempFile.getParentFile().mkdirs();
                out = new FileOutputStream(tempFile);
                // PNG is lossless, so the quality value 90 is ignored; the bytes go into tempFile
                // under its .jpg name.
                photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                // The stream is closed before the upload starts, so getPhotoBase64 reads a
                // complete file.
                out.close();
                //上传头像
                new UpdateHeadTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改头像
     */
    class UpdateHeadTask extends AsyncTask<Void, Void, UpdateHeadResult> {
        /**
         * Shows the head dialog before the background work begins.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            headDialog.setBackClick(headDialog, this, true);
            headDialog.show();
        }

        @Override
        protected void onPostExecute(UpdateHeadResult result) {
            // Cancels the dialog, then reports null as a generic error, a non-"true" issuccess
            // with the server's message, and success by saving the new head image URL.
            super.onPostExecute(result);
            headDialog.cancel();
            if (result == null) {
                Toast.ToastMessage(UserCenterInfoActivity.this, getResources().getString(R.string.str_error));
            } else {
                // issuccess is compared as the string "true", not parsed as a boolean.
                if (result.getIssuccess().equals("true")) {
                    Toast.ToastMessage(UserCenterInfoActivity.this, "头像修改成功");
                    isUpdate = true;
                    // Only the head image URL changes; the rest of the local user, including its
                    // session fields, is saved unchanged.
                    user.setHeadimg(result.getDatas().getHeadimg());
                    String userinfojson = ConfigHelper.SetUserInfo(user);
                    ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, userinfojson, Context.MODE_PRIVATE, UserCenterInfoActivity.this);
                } else {
                    Toast.ToastMessage(UserCenterInfoActivity.this, result.getMessage());
                }
            }
        }

        @Override
        protected UpdateHeadResult doInBackground(Void... params) {
            // parseInt throws NumberFormatException if the stored user id is not numeric. That
            // would happen on the background thread. An unreadable photo counts as a failure.
            String image = getPhotoBase64();
            // The user id is parsed from the stored string, and the DAO call runs on the
            // background thread.
            return image == null ? null : ZXFactory.getIntance().getUserDao().UpdateHeadImg(Integer.parseInt(user.getId()), image);
        }
    }

    /**
     * 修改昵称
     */
    class UpdateNickNameTask extends AsyncTask<Void, Void, UserResult> {
        /**
         * Shows the nickname dialog before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            nicknameDialog.setBackClick(nicknameDialog, this, true);
            nicknameDialog.show();
        }

        @Override
        protected void onPostExecute(UserResult result) {
            super.onPostExecute(result);
            nicknameDialog.cancel();
            if (result == null) {
                Toast.ToastMessage(UserCenterInfoActivity.this, getResources().getString(R.string.str_error));
            } else {
                if (result.getIssuccess().equals("true")) {
                    // The server's user replaces the stored login record and the in-memory user,
                    // but ucode and token are copied from the local user so the saved session keeps them.
                    User muser = result.getDatas();
                    muser.setUcode(user.getUcode());
                    muser.setToken(user.getToken());
                    String userinfojson = ConfigHelper.SetUserInfo(muser);
                    ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, userinfojson, Context.MODE_PRIVATE, UserCenterInfoActivity.this);
                    // Later updates read ids and session fields from this replacement object.
                    user = muser;
                    Toast.ToastMessage(UserCenterInfoActivity.this, "昵称修改成功");
                    isUpdate = true;
                } else {
                    Toast.ToastMessage(UserCenterInfoActivity.this, result.getMessage());
                }
            }
        }

        @Override
        protected UserResult doInBackground(Void... params) {
            // Sends strNiceName as set just before execute; an empty string clears the nickname.
            return ZXFactory.getIntance().getUserDao().UpdateNickName(Integer.parseInt(user.getId()), strNiceName);
        }
    }

    /**
     * 修改真实姓名
     */
    class UpdateTrueNameTask extends AsyncTask<Void, Void, UserResult> {
        /**
         * Shows the real-name dialog before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            truenameDialog.setBackClick(truenameDialog, this, true);
            truenameDialog.show();
        }

        @Override
        protected void onPostExecute(UserResult result) {
            super.onPostExecute(result);
            truenameDialog.cancel();
            if (result == null) {
                Toast.ToastMessage(UserCenterInfoActivity.this, getResources().getString(R.string.str_error));
            } else {
                if (result.getIssuccess().equals("true")) {
                    // As in the nickname task, the server's user replaces the local one but keeps
                    // the local ucode and token.
                    User muser = result.getDatas();
                    muser.setUcode(user.getUcode());
                    muser.setToken(user.getToken());
                    String userinfojson = ConfigHelper.SetUserInfo(muser);
                    ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, userinfojson, Context.MODE_PRIVATE, UserCenterInfoActivity.this);
                    user = muser;
                    Toast.ToastMessage(UserCenterInfoActivity.this, "真实姓名修改成功");
                    isUpdate = true;
                } else {
                    Toast.ToastMessage(UserCenterInfoActivity.this, result.getMessage());
                }
            }
        }

        @Override
        protected UserResult doInBackground(Void... params) {
            // Sends strTrueName as set just before execute; an empty string clears the real name.
            return ZXFactory.getIntance().getUserDao().UpdateTrueName(Integer.parseInt(user.getId()), strTrueName);
        }
    }
}
