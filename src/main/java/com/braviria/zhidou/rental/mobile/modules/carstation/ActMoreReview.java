/*
 * Lists the reviews of the vehicle whose VIN arrives under "vehicle", with pull-to-refresh and
 * load-more from XListView. Each request carries a "MORE" tag in its Bundle, "1" for a refresh and
 * "2" for a next page. The reply handlers read that tag back to decide whether to replace or
 * extend the adapter's list. count2 holds the page last asked for, and a refresh resets it.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CommentRecord;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.MoreEvaluation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendReview;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.List;

/**评论界面
 * <p>类名</p>  ActMoreReview
 */
public class ActMoreReview extends BaseActivity implements XListView.IXListViewListener{

    private XListView lv;
    private MoreReviewAdapter mReviewAdapter;
    /**
     * The page last requested starts at 1, because onCreate loads page 1.
     */
    private int count2 = 1;
    private String vin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more_review);
        initView();
        initTitleBar();
        setStatusBar(this, R.color.fuckgreen);
        mReviewAdapter = new MoreReviewAdapter(this);
        // The listener and both pull modes are set before the first load, so the user can refresh
        // or page at once.
        lv.setXListViewListener(this);  
        lv.setPullRefreshEnable(true);  
        lv.setPullLoadEnable(true);  
        lv.setAdapter(mReviewAdapter);  
        // The first load uses refresh mode, so its page replaces the empty list.
        reqReview(1,"1");

    }
    private void initView(){
        lv = (XListView) findViewById(R.id.mlistview);
        vin = getIntent().getStringExtra("vehicle");
    }
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.more_reviews);
        mLeftButton1.setVisibility(View.VISIBLE);

    }

    private void reqReview(int count,String more) {
        SendReview data = new SendReview("70003", "1", count + "", "10", vin);
        Bundle bundle = new Bundle();
        bundle.putString("MORE", more);
        // This overload takes the JSON first and the code second; the Bundle comes back as data in
        // both reply handlers.
        reqParams(JSON.toJSONString(data), 70003, bundle);
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle data) {
        super.onActionSuccess(flag, result, data);
        if(flag == 70003){
            // Both indicators are stopped, because the reply does not say which gesture started
            // it.
            lv.stopRefresh();
            lv.stopLoadMore();
            MoreEvaluation evaluation = JSON.parseObject(result, MoreEvaluation.class);
            final List<CommentRecord> list = evaluation.getList();
            // An empty page turns off load-more; a refresh turns it back on.
            if(list.size() == 0 ){
                ToastUtil.showToast(R.string.no_data); 
                lv.setPullLoadEnable(false);
            }else{
                // "1" replaces the list (refresh), "2" appends the next page
                String str = data.getString("MORE");
                    if(!"".equals(str)){
                        if("1".equals(str)){
                            mReviewAdapter.setView(list);
                        }else if("2".equals(str)){
                            mReviewAdapter.setList(list);
                        }
                    }
            }
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        if (flag == 70003) {
            lv.stopRefresh();
            lv.stopLoadMore();
            // Only a failed next-page request rolls count2 back. Example: paging from 2 to 3 and
            // failing sets count2 back to 2.
            if ("2".equals(data.getString("MORE"))) {
                count2--;
            }
        }
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }
    @Override
    public void onRefresh() {
        // Resets paging and re-enables load-more, which an empty page may have switched off.
        count2 = 1;
        lv.setPullLoadEnable(true);
        reqReview(1,"1");
    }
    @Override
    public void onLoadMore() {
        // The counter rises before the request; a failed load steps it back, so the next
        // load-more asks for the same page.
        count2++;
        reqReview(count2,"2");
    }
}
