/*
 * Edits an existing advice item by reusing the new-advice screen and overriding its setup,
 * category picking, submission and completion. onCreate fills the form from the AdviceDetailInfo
 * extra, including each picture fetched from its address. Tapping the type opens
 * SelectTypeActivity, and its "名称_id" reply sets the shown category and type. submit sends the
 * edit with the advice id, and submitOk returns RESULT_CODE to the caller.
 */
package com.zq.zx.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.swatozx.R;
import com.zq.zx.activity.AddAdviceActivity;
import com.zq.zx.activity.SelectTypeActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.AdviceDetailInfo;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.PicInfo;
import com.zq.zx.factory.ZXFactory;

import java.util.List;

/**
 * 类说明：我的建议 编辑建议（其余同新增建议AddAdviceActivity）
 */

public class UserCenterAddAdviceActivity extends AddAdviceActivity {

	/**
	 * Read by submit for the advice id, so it must be set before the form is submitted.
	 */
	AdviceDetailInfo adviceDetailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("编辑建议");
		// Makes this activity the type label's click listener, so taps reach the onClick override
		// below.
		tv_type.setOnClickListener(this);
		// 详情未加载完时obj为null
		adviceDetailInfo = (AdviceDetailInfo) getIntent().getSerializableExtra("obj");
		if (adviceDetailInfo == null) {
			return;
		}
		tv_type.setText(adviceDetailInfo.getCategoryname());
		et_title.setText(adviceDetailInfo.getTitle());
		et_content.setText(adviceDetailInfo.getContent());
		// type keeps the category id as text until submit parses it.
		type = adviceDetailInfo.getCid();
		List<PicInfo> picInfos = adviceDetailInfo.getPiclist();
		// size() is called on piclist, so the detail must carry a list; an empty list adds no
		// pictures.
		for (int i = 0; i < picInfos.size(); i++) {
			Bitmap bitmap = UserCenterAddClueAcrivity.LoadImageByURL(picInfos.get(i).getPicurl());
			addImgsIntoMap(new BitmapDrawable(bitmap), bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		// Only type taps are handled here; every other click goes on to the parent's handler.
		if (v.getId() == R.id.tv_type) {
			// 带classname时选择结果返回本页
			Intent intent = new Intent(this, SelectTypeActivity.class);
			intent.putExtra("classname", "UserCenterAddAdviceActivity");
			// The picker's reply comes back in onActivityResult below with RESULT_FLAG.
			startActivityForResult(intent, ZQConfig.REQUEST_CODE);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择分类返回 "名称_id"
		if (resultCode == ZQConfig.RESULT_FLAG) {
			// Splits on "_" and takes parts 0 and 1. For example, "教育_12" shows 教育 and sets type
			// to "12".
			String[] typeParts = data.getStringExtra("type").split("_");
			tv_type.setText(typeParts[0]);
			type = typeParts[1];
		} else {
			// Any other result code is passed to the parent's handling unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected HttpTaskResult submit() {
		// Argument order here is advice id, type, then user id, unlike AddClue, which puts the
		// user id first. All three are parsed from text and must hold digits.
		return ZXFactory.getIntance().getUserDao().EditAdvice(Integer.parseInt(adviceDetailInfo.getId()), Integer.parseInt(type),
				Integer.parseInt(user.getId()), et_title.getText().toString(), et_content.getText().toString(), submitImg());
	}

	@Override
	protected void submitOk() {
		// Sets only a result code with no data. The caller learns the edit succeeded but must
		// reload the advice itself.
		setResult(ZQConfig.RESULT_CODE);
		finishActivity();
	}
}
