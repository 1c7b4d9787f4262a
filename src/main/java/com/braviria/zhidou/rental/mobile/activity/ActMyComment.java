/*
 * Lets the member rate an item and comment on it; the item is identified by the souceNum intent
 * extra. The rating bar keeps sta and stars in step. The submit button runs reqComment, which
 * requires a rating of at least one and text of at least five characters before it sends command
 * 70004. A successful 70004 reply shows a toast and closes the screen.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.Comment;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

public class ActMyComment extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	
	private EditText et_content;
	/**
	 * Read from the launching intent in onCreate and sent unchanged as the comment's souceNum.
	 */
	private String souceNum;
	/**
	 * Whole-star rating, 0 until the bar first changes, so submitting is refused until the user
	 * picks at least one star; stars holds the same number as text.
	 */
	private int sta;
	private String stars;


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
	
	private void initView(){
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
       sta = (int)rating;
       stars = String.valueOf(sta);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
		  reqComment();
			break;
		}
	}
	
	private void reqComment(){
		// The text is trimmed before the length check, so "  ab  " counts as two characters and is
		// rejected.
		String value = et_content.getText().toString().trim();
		if (sta >= 1) {
			if (value!=null && value.length()>=5) { 
				Comment c = new Comment();
				c.setCmd("70004");
				c.setMemberId(memberId);
				c.setSouceType("1");
				c.setReViewValue(stars);
				c.setReViewTxt(value);
				c.setSouceNum(souceNum);
				reqParams(70004,JSON.toJSONString(c));
			}else {
				ToastUtil.showToast(R.string.evaluation_less);
			}
		}else {
			ToastUtil.showToast(R.string.evaluation_le);
		}
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (flag==70004) {
			ToastUtil.showToast("评论成功~");
			finish();
		}
	}
	
	/**
	 * Session-expired text goes to the base class, other text is toasted, and a null result is
	 * ignored.
	 */
	@Override
    public void onActionFailed(int flag, String result, Bundle data) {
		if (result!=null) {
			if (!result.contains("登录会话已过期或账号由其他设备登录")) {
				     ToastUtil.showToast(""+result);
			}else {
				super.onActionFailed(flag, result, data);
			}
		}
	}
	
	
   

	
	
}
