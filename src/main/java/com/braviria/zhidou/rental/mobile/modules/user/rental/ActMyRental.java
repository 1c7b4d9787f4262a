/*
 * Lists the member's cars currently on rent and reports the outcome of remote actions on them. On
 * start it fills the list from the cached "rental_car" JSON if one is stored, and otherwise asks
 * the server with request code 60004. Replies arrive in onActionSuccess and onActionFailed keyed
 * by request code. MyRentalAdapter sends 50007 (return car) and 50004 (door control) with this
 * activity as listener. The adapter's isOpenDoor field, set just before a door request, tells the
 * success handler which message to show.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental;

import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CarDetail;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ReturnVehicle;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.MyVehicle;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.ShowDialog;
import com.braviria.zhidou.rental.mobile.widgets.SwipeMenuListView;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ActMyRental extends BaseActivity {

	private MyRentalAdapter mAdapter;
	
	private TextView mCommonTip;
	private SwipeMenuListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
	    setStatusBar(this,R.color.fuckgreen);
		initTitleBar();
		initData();
		
	}
	
	private void initData(){
		mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
		mListView = (SwipeMenuListView) findViewById(R.id.listview);
		// Starts with a null list, which getCount reports as zero rows; pkCode and memberId,
		// inherited from BaseActivity, let the adapter build its own requests.
		mAdapter = new MyRentalAdapter(this, null, pkCode, memberId);
		mListView.setAdapter(mAdapter);
		// 禁用下拉刷新
        mListView.setPullRefreshEnable(false);
        
		String rentalCar = ShareUtils.getStringTemp("rental_car");
		// Any stored value, even an empty JSON array, skips the network; only a missing key leads
		// to reqRentalRecord.
		if (rentalCar != null) {
			List<CarDetail> cDetails = JSON.parseArray(rentalCar,
					CarDetail.class);
			// A null or empty list is still handed to the adapter so earlier rows are cleared, and
			// the tip text takes their place.
			if (cDetails == null || cDetails.size() == 0) {
				mCommonTip.setText("亲，您暂时没有租用中的车辆！");
				mCommonTip.setVisibility(View.VISIBLE);
				mAdapter.updateBooking(cDetails);
			}else{
				mAdapter.updateBooking(cDetails);
				mCommonTip.setVisibility(View.GONE);
			}
		}else{
			// 请求网络数据
			reqRentalRecord();
		}
	}
	
	@Override
	protected void initTitleBar(){
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_cars);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 租车记录
	 */
	private void reqRentalRecord(){
		// Code 60004 is both in the request body and the flag, so the reply reaches the 60004 case
		// below.
		MyVehicle mVehicle = new MyVehicle(60004,memberId);
		reqParams(60004, JSON.toJSONString(mVehicle));
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 60004:// 租车记录
			ReturnVehicle rVehicle = JSON.parseObject(result, ReturnVehicle.class);
			List<CarDetail> cDetails = rVehicle.getList();
			if (cDetails == null || cDetails.size() == 0) {
				mCommonTip.setText("亲，您暂时没有租用中的车辆！");
				mCommonTip.setVisibility(View.VISIBLE);
				mAdapter.updateBooking(cDetails);
			}else{
				mAdapter.updateBooking(cDetails);
				mCommonTip.setVisibility(View.GONE);
				// Posted only when at least one car is on rent.
				EventBus.getDefault().post(new MyEvent(4));
			}
			break;
		case 50007:// 远程还车
			ToastUtil.showToast("还车成功 ！");
			mAdapter.notifyDataSetChanged();
				reqRentalRecord();
				// Stores null under rental_car, the key initData checks to choose between cached
				// data and a server request.
				ShareUtils.putTempValue("rental_car", null);
				EventBus.getDefault().post(new MyEvent(4));
			break;
		case 50004:// 远程开关门
			// 0 means the last door request was to open and 1 to close, as set in
			// MyRentalAdapter.reqOpenTheDoor; at the initial -1 neither branch runs.
			if (mAdapter.isOpenDoor == 0) {
				String pin = ShareUtils.getStringParam("pin");
				if (pin != null) {
					SpannableString str =new SpannableString(getResources().getString(R.string.open_door_ok)+"\n"+pin);  
					// The span covers fixed characters 15 to 21 of the combined text, so where it
					// lands depends on the length of the open_door_ok string.
					str.setSpan(new TextAppearanceSpan(getApplicationContext(),R.style.TextStyle2),15,21,Spannable.SPAN_INCLUSIVE_INCLUSIVE);  
					ShowDialog dialog = new ShowDialog(this, str);
					dialog.setClickLinstener(new ShowDialog.OnShowDialogClickListener() {
						
						@Override
						public void onShowClick() {
							
						}
					});
					dialog.show();
				}else{
					ShowDialog dialog = new ShowDialog(this, getResources().getString(R.string.open_door_ok)+"\n"+pin);
					dialog.setClickLinstener(new ShowDialog.OnShowDialogClickListener() {
						
						@Override
						public void onShowClick() {
							
						}
					});
					dialog.show();
				}
				
			}else if (mAdapter.isOpenDoor == 1) {
				ToastUtil.showToast("关闭车门成功 ！");
			}
			
			break;
		default:
			break;
		}
		
	}	
	
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result!=null) {
			// Only the session-expired message goes to BaseActivity; other non-null failure text
			// is toasted here.
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast(""+result);
			}
		}
		switch (flag) {
		case 50007:
			ToastUtil.showToast(result);
			break;
		case 50004:
			ToastUtil.showToast(result);
			break;
		default:
			break;
		}
	}
	
}
