/*
 * Feedback screen: BaseActivity inflates the layout from initLayout, then initView wires the send
 * and back buttons to this activity's single click handler; initData is left empty.
 */
package com.mx.lanvebex.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.lanvebex.R;
import com.mx.lanvebex.base.BaseActivity;

/**
 * 意见反馈
 */
public class OpinBackActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView btnSend;

	@Override
	protected int initLayout() {
		return R.layout.activity_opin;
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
		btnSend = findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Send only shows a thank-you toast and closes the screen; no input from the layout is
		// read or submitted here.
		if (v.getId() == R.id.btn_send) {
			Toast.makeText(mContext, "感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
			finish();
		} else if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
