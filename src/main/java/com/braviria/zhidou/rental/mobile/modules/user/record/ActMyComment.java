/*
 * Screen where the user rates with stars, writes a comment and submits it. The rating listener
 * stores the stars, and reqComment requires at least one star and at least 5 trimmed characters.
 * It then serializes a Comment with fastjson and sends it through reqParams under flag 70004. On
 * success the screen shows a toast and closes.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Comment;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

/**
 * 我的评论
 */
public class ActMyComment extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	private EditText et_content;
	/**
	 * Text form of sta sent as the review value; it stays null until the rating bar reports a
	 * change.
	 */
	private String stars;
	private String souceNum;
	/**
	 * Whole-star rating, 0 until the user touches the bar.
	 */
	private int sta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comment);

		initView();
		initTitleBar();

		setStatusBar(this, R.color.fuckgreen);

		souceNum = getIntent().getStringExtra("souceNum");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.comment);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		et_content = (EditText) findViewById(R.id.et_content);
		Button submit = (Button) findViewById(R.id.submit);

		ratingBar.setOnRatingBarChangeListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The cast drops the fraction: a rating of 3.5 gives sta 3 and stars "3".
		sta = (int) rating;
		stars = String.valueOf(sta);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			reqComment();
			break;

		default:
			break;
		}
	}

	private void reqComment() {
		String value = et_content.getText().toString().trim();

		// The star check comes first, so a missing rating shows the evaluation_le hint even when
		// the text is long enough.
		if (sta >= 1) {
			// Text of 1 to 4 trimmed characters, or none, shows the evaluation_less hint instead.
			if (value != null && value.length() >= 5) {
				Comment c = new Comment();
				c.setCmd("70004");
				c.setMemberId(memberId);
				// Source type "1" marks a rated comment, with the star count as the review value.
				c.setSouceType("1");
				c.setReViewValue(stars);
				c.setReViewTxt(value);
				c.setSouceNum(souceNum);
				this.reqParams(70004, JSON.toJSONString(c));
			} else
				ToastUtil.showToast(R.string.evaluation_less);
		} else
			ToastUtil.showToast(R.string.evaluation_le);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);

		// Only the response to flag 70004 shows the toast and closes the screen.
		if (flag == 70004) {
			ToastUtil.showToast("评论成功~");

			finish();
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A null result shows nothing; the session-expired text is left to the base class and any
		// other message is shown as a toast.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}
}
