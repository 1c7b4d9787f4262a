/*
 * Shows paged reviews for the vehicle passed in the "vehicle" extra, ten per request, in an
 * XListView. Pull-to-refresh asks for page 1 with the tag "1". Load-more asks for the next page
 * with the tag "2". The tag rides in the request bundle and is read back in the callbacks. On
 * success the tag sends the page to setView for "1" or setList for "2". On failure a "2" tag steps
 * the page counter back. An empty page turns load-more off.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.MoreReviewAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.MoreEvaluation;
import com.braviria.zhidou.rental.mobile.bean.SendReview;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.CommentRecord;

import java.util.List;

public class ActMoreReview extends BaseActivity implements XListView.IXListViewListener{
	private XListView lv;
	private MoreReviewAdapter mReviewAdapter;
	private  String vin;
	/**
	 * Page number of the latest load-more request. A refresh resets it to 1.
	 */
	private int count2 =1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_review);
		initView();
		 initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		mReviewAdapter = new MoreReviewAdapter(this);
		lv.setXListViewListener(this);
		//设置下拉刷新加载更多
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		
		lv.setAdapter(mReviewAdapter);
		// The first load is page 1, tagged as a refresh.
		reqReview(1,"1");
	}
	private void initView(){
		lv = (XListView)findViewById(R.id.mlistview);
		vin = getIntent().getStringExtra("vehicle");
		
	}
	  @Override
	    protected void initTitleBar() {
	    	super.initTitleBar();
		 	mCenterTitle.setText(R.string.more_reviews);
	        mLeftButton1.setVisibility(View.VISIBLE);
	    }
		private void reqReview(int count,String more) {

	        // The request carries command "70003", page count and page size "10" for this vehicle.
	        SendReview data = new SendReview("70003","1", ""+count, "10",vin);
	        Bundle bundle = new Bundle();
	        // The tag is read back from the callback's bundle to tell a refresh reply from a
	        // load-more reply.
	        bundle.putString("MORE", more);
	        reqParams(JSON.toJSONString(data), 70003,bundle);
	    }
		@Override
	    public void onActionSuccess(int flag, String result, Bundle bundle) {
	        super.onActionSuccess(flag, result, bundle);
	        if (flag == 70003) {
	        	// Both indicators are stopped, because the reply may answer either a refresh or a
	        	// load-more.
	        	lv.stopRefresh();
        		lv.stopLoadMore();
	        	  MoreEvaluation me = JSON.parseObject(result, MoreEvaluation.class);
	        	  List<CommentRecord> list = me.getList();
	        	// An empty page turns load-more off until the next refresh turns it back on; a
	        	// null list would throw here.
	        	if(list.size() == 0){
	        		ToastUtil.showToast(R.string.no_data);
	        		lv.setPullLoadEnable(false);
	        		return;
	        	}
	        		String str = bundle.getString("MORE");
	        		if("".equals(str)) return;
	        		if("1".equals(str)){
	        			mReviewAdapter.setView(list);
	        		}else if("2".equals(str)){
	        			mReviewAdapter.setList(list);
	        		}
	        }
	  }
		  @Override
		    public void onActionFailed(int flag, String result, Bundle data) {
		        if (flag == 70003) {
		            lv.stopRefresh();
		            lv.stopLoadMore();
		            // Only a failed load-more steps count2 back. Example: count2 goes 1 to 2 on
		            // load-more; if that fails it returns to 1, and the next load-more asks for
		            // page 2 again.
		            if (data != null && "2".equals(data.getString("MORE"))) {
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
			  // A refresh starts paging over and turns load-more back on after an empty page
			  // turned it off.
			  count2 = 1;
			  lv.setPullLoadEnable(true);
			  reqReview(1,"1");
		}
		@Override
		public void onLoadMore() {
			// The page number is increased before the request; a failed load steps it back so the
			// next try asks for the same page.
			count2++;
			reqReview(count2,"2");
		}
}
