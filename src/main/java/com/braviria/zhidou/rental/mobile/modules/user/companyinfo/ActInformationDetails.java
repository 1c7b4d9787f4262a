/*
 * Shows one information entry passed in a bundle extra and lets the user share it from the title
 * bar's right button. The entry is read before initView, so the text views are filled during
 * onCreate.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model.InformationReturn;
import com.braviria.zhidou.rental.mobile.utils.ShareSDKUtil;

/**
 * One information entry from ActInformation: title, time and content, with a share button.
 */
public class ActInformationDetails extends BaseActivity implements View.OnClickListener {

    private InformationReturn info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_information_details);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        // The entry sits under the key info inside a nested bundle extra named bundle, not
        // directly in the intent extras. A missing bundle or entry leaves info null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            info = (InformationReturn) bundle.getSerializable("info");
        }
        // Runs after info is read; with info null the three views keep their layout text.
        initView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.infodetail_title);
        mLeftButton1.setVisibility(View.VISIBLE);
        mRightButton.setText(R.string.infodetail_share);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(this);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_info_title);
        TextView time = (TextView) findViewById(R.id.tv_info_time);
        TextView content = (TextView) findViewById(R.id.tv_info_content);
        if (info != null) {
            title.setText(info.getInfoTitle());
            time.setText(info.getInfoDT());
            content.setText(info.getInfoContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // mRightButton is the only view given this listener; a click shares the entry only when
        // one was passed.
        case R.id.titlebar_right_tv:// 分享
            if (info != null) {
                ShareSDKUtil.shareNews(info);
            }
            break;
        default:
            break;
        }
    }
}
