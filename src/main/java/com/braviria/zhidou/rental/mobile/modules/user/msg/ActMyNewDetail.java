/*
 * Shows one message in full. onCreate reads a RentalMessage from the launching intent, sets up the
 * title bar and status bar, and then writes the message's title, create time and content into
 * three text views.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.RentalMessage;

public class ActMyNewDetail extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_new_detail);
		// Requires a "bundle" extra holding a serializable under "news", the nesting
		// ActMyNews.read builds. Without the extra, getBundleExtra returns null and this line
		// throws.
		RentalMessage msg = (RentalMessage) getIntent().getBundleExtra("bundle").getSerializable("news");
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		initViews(msg);
	}
	
	
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.messagedetail);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initViews(RentalMessage msg) {
		TextView title = (TextView) findViewById(R.id.tv_news_title);
		title.setText(msg.getTitle());
		
		TextView createTime = (TextView) findViewById(R.id.tv_news_time);
		createTime.setText(msg.getCreateTime());
		
		TextView content = (TextView) findViewById(R.id.tv_news_content);
		content.setText(msg.getContent());
	}

}
