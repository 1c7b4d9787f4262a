/*
 * Shows a single message's title, time and content, taken from a RentalMessage stored as news
 * inside the bundle extra of the launching intent.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.pritalio.netframe.bean.RentalMessage;

/**
 * 消息中心详情
 */
public class ActMyNewDetail extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_new_detail);

		// The launching intent must carry a Bundle extra named bundle holding a RentalMessage
		// under news; this code and initViews read it without null checks.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		RentalMessage rentalMessage = (RentalMessage) bundle.getSerializable("news");

		initTitleBar();
		setStatusBar(this,R.color.fuckgreen);
		initViews(rentalMessage);
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.messagedetail);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	private void initViews(RentalMessage rentalMessage) {
		((TextView) findViewById(R.id.tv_news_title)).setText(rentalMessage.getTitle());
		((TextView) findViewById(R.id.tv_news_time)).setText(rentalMessage.getCreateTime());
		((TextView) findViewById(R.id.tv_news_content)).setText(rentalMessage.getContent());
	}
}
