/*
 * Starts a new proposal clue by reusing the clue-editing screen and replacing only its setup, its
 * submit call and what follows success. onCreate passes the launching intent through the inherited
 * onActivityResult as if a selection had just come back, then fills the photo grid. submit sends
 * the form through the user DAO. submitOk moves the main screen to the user centre.
 */
package com.zq.zx.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.user.activity.UserCenterAddClueAcrivity;

/***
 * 我要提供提案线索（新增线索，其余同编辑线索UserCenterAddClueAcrivity）
 * 
 */
public class AddClueAcrivity extends UserCenterAddClueAcrivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs the inherited setup first, because the title, the selection and the grid below all
		// build on it.
		super.onCreate(savedInstanceState);

		((TextView) findViewById(com.zq.common.R.id.layout_tv_title))
				.setText(getIntent().getStringExtra("title"));
		// 选择器传来的提交对象（"名称_id" 或 "组_委员_id"），与重新选择时返回的相同
		onActivityResult(ZQConfig.REQUEST_CODE, ZQConfig.RESULT_FLAG, getIntent());
		// 新线索还没有图片，先显示添加格
		adapter.AddMoreData(getImgs());
		// The adapter is attached only after it holds the add tile, so the grid shows that tile
		// the first time it draws.
		layout_img_gridview.setAdapter(adapter);
	}

	@Override
	protected HttpTaskResult submit() {
		// The user id and type are parsed with Integer.parseInt, so each must hold digits. A null
		// or non-numeric type throws NumberFormatException here. The photo argument comes from the
		// inherited submitImg.
		return ZXFactory.getIntance().getUserDao()
				.AddClue(Integer.parseInt(user.getId()), Integer.parseInt(type),
						et_title.getText().toString(), et_content.getText().toString(), submitImg(), ifopen);
	}

	@Override
	protected void submitOk() {
		// 转到我的，打开我的线索
		application.setGoClue(true);
		application.getMainActivity().turnUserCenterFragment();
		// Runs after the main screen has been told to switch, so closing the other activities
		// leaves that screen, on the user centre.
		application.finishOtherActivity();
	}
}
