/*
 * Shows one vehicle from the launching intent with its address, a price line and a short review
 * preview, and lets the user book it or rent it directly. onCreate sends the price-rule request,
 * and its completion updates the price text and then sends the review request, so the two calls
 * run in that order. The booking and direct-rental buttons first open a confirmation dialog whose
 * flag is the button's view id, and the dialog listener turns a confirmation into the matching
 * command. Every response returns through onActionCompleted and is told apart by the action flag
 * its request set.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.element.ScheduleRules3;
import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.mobile.my.ActMyBooking;
import com.braviria.zhidou.rental.net.command.CmdBookCar;
import com.braviria.zhidou.rental.net.command.CmdReqAdviceList;
import com.braviria.zhidou.rental.net.command.CmdReqOpenCar;
import com.braviria.zhidou.rental.net.command.CmdReqPriceRule3;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.MyDialog;

public class ActCarDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * Vehicle from the "key_vehicle" extra; its VIN, area id and coordinates feed every request
	 * and the map screen, so the screen depends on this extra being present.
	 */
	private Vehicle mVehicle;
	private TextView mAdd;
	
	private ListView mList; 
	private View mHeader,mFoot;
	private RatingBar mBar;
	private TextView mFootText,mScore,mPriceText;
	/**
	 * Shared by the embedded list; it starts with a null list and is filled by the review
	 * response.
	 */
	private ReviewAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cardetails);
		mPriceText = (TextView) findViewById(R.id.act_cardetail_price_tv);
		findViewById(R.id.act_cardetail_relativelayout).setOnClickListener(this);
		findViewById(R.id.act_cardetail_booking_this_car).setOnClickListener(this);
		findViewById(R.id.act_cardetail_direct_rental).setOnClickListener(this);
		// Confirmations of the dialogs opened in onClick arrive in mDlgListener, keyed by the view
		// id passed as the dialog flag.
		mDialog.setMyDialogClickListener(mDlgListener);
		
		mList = (ListView) findViewById(R.id.act_cardetail_listview);
		// Header and footer are attached before setAdapter below, because ListView before API 19
		// throws if a header or footer is added after an adapter is set.
		initListViewHeaderFoot();
		
		mAdapter = new ReviewAdapter(this, null);
		mList.setAdapter(mAdapter);
		mList.setDividerHeight(0);   
		
		mAdd = (TextView)findViewById(R.id.car_position_right);
		mVehicle = (Vehicle)getIntent().getSerializableExtra("key_vehicle");
		// With no vehicle or no address, the address label keeps its layout text.
		if(mVehicle != null && mVehicle.getAdd() != null){
			mAdd.setText(mVehicle.getAdd());
		}
		initTitleBar();
		// Starts the request chain; the price response triggers the review request in
		// onActionCompleted.
		doReqPriceList();
		// Until the price response arrives, the label shows the template filled with 120 and 15.
		// Spans 1-4 and 9-11 cover exactly those digits under the same offset rule as
		// updatePirceTxt: 1 + 3 = 4, 4 + 5 = 9, 9 + 2 = 11.
		String price = String.format(this.getResources().getString(R.string.price_plan), "120", "15");
		formatPriceTextView(price, 1, 4, 9, 11, mPriceText);
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.car_details);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Inflates the review header (rating bar and score) and the footer link, then makes the footer
	 * open ActMoreReview for the same vehicle.
	 */
	private void initListViewHeaderFoot(){
		LayoutInflater inflater = LayoutInflater.from(ActCarDetail.this);
		mHeader = inflater.inflate(R.layout.act_cardetails_review_header, null);
		mBar = (RatingBar) mHeader.findViewById(R.id.ratingBar);
		mScore = (TextView) mHeader.findViewById(R.id.review_score);
		
		mFoot = inflater.inflate(R.layout.act_cardetails_reviews_foot, null);
		mFootText = (TextView) mFoot.findViewById(R.id.act_cardetail_review_list_foot);
		// The count checks keep a repeated call from stacking a second header or footer.
		if(mList.getHeaderViewsCount() == 0){
			mList.addHeaderView(mHeader);
		}
		
		if(mList.getFooterViewsCount() == 0){
			mList.addFooterView(mFoot);
		}
		
		mFootText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("key_vehicle", mVehicle);
				intent.setClass(ActCarDetail.this, ActMoreReview.class);
				ActCarDetail.this.startActivity(intent);
			}
		});
	}

	/**
	 * Flags map to requests: 10023 price rules, 10038 reviews, 10027 direct rental, 10012 booking.
	 * Only resCode 0 with a non-null result counts as success; other outcomes are dropped.
	 */
	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		if (action == null) {
			return;
		}
		
		if(action.getActionFlag() == Integer.parseInt("10023")){
			if(result != null && resCode == 0){
				CmdReqPriceRule3.Result result2 = (CmdReqPriceRule3.Result)result;
				updatePirceTxt(result2);
			}
			// Outside the success check, so the review preview is still requested when the price
			// request fails.
			doReqAdviceList();
		}else if(action.getActionFlag() == Integer.parseInt("10038")){
			if (result != null && resCode == 0) {
				CmdReqAdviceList.Result result2 = (CmdReqAdviceList.Result)result;
				// The same average string is shown as text and parsed for the rating bar, so it
				// has to be numeric, such as "4.5".
				mScore.setText(result2.getAvgReViewValue());
				mBar.setRating(Float.parseFloat(result2.getAvgReViewValue()));
				mAdapter.updateList(result2.getMemberAdvices());
				// With at least one review the footer reads "more reviews"; with none it stops
				// taking clicks, so ActMoreReview cannot be opened from an empty preview.
				if(mAdapter.getCount() > 0){
					mFootText.setText(R.string.more_reviews);
				}else{
					mFootText.setClickable(false);
				}
			}
		}else if(action.getActionFlag() == Integer.parseInt("10027")){
			if (result != null && resCode == 0) {
				Toast.makeText(this, R.string.tip_rental_car_directly_successed, Toast.LENGTH_LONG).show();
				// A successful direct rental closes this screen after the toast; a successful
				// booking instead opens ActMyBooking and then closes.
				finish();
			}
		}else if(action.getActionFlag() == Integer.parseInt("10012")){
			if (result != null && resCode == 0) {
				toActivity(ActMyBooking.class);
				finish();
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	@Override
	public void onClick(View v) {
		// The two action buttons only open a confirmation dialog; the request itself is sent from
		// mDlgListener after the user confirms.
		switch(v.getId()){
		case R.id.act_cardetail_relativelayout:
			startPosMap();
			
			break;
		case R.id.act_cardetail_booking_this_car:
			mDialog.showDialog(this, R.id.act_cardetail_booking_this_car, this.getResources().getString(R.string.tip), this.getResources().getString(R.string.tip_determine_booking));
			break;
		case R.id.act_cardetail_direct_rental:
			mDialog.showDialog(this, R.id.act_cardetail_direct_rental, this.getResources().getString(R.string.tip), this.getResources().getString(R.string.tip_determine_rental_car_directly));
			break;
		}
		
	}
	
	/**
	 * Holds the two integer-truncated price strings built by getDayPrice.
	 */
	class Price{
		public String dayPriceStr;
		public String hourPriceStr;
	}
	
	
	/**
	 * Computes span offsets from the real number lengths, assuming one character before the day
	 * price and five between the two prices. For day "220" and hour "30", the day span is 1-4, and
	 * the hour span runs from 4 + 5 = 9 to 11.
	 */
	private void updatePirceTxt(CmdReqPriceRule3.Result result){
		ScheduleRules3 rules3 = result.getScheduleRules();
		Price prices = getDayPrice(rules3);
		String price = String.format(this.getResources().getString(R.string.price_plan), prices.dayPriceStr, prices.hourPriceStr);
		int end = 1 + prices.dayPriceStr.length();
		int start2 = end + 5;
		int end2 = start2 + prices.hourPriceStr.length();
		formatPriceTextView(price, 1, end, start2, end2, mPriceText);
	}
	
	/**
	 * Derives a price for a 1440-minute day and an hourly price from the tiered rules, reading
	 * null or blank fields as 0. Any exception from reading or parsing the rules happens before
	 * either price is assigned, so both stay 0 and the label shows "0".
	 */
	private Price getDayPrice(ScheduleRules3 rules3){
		Price prices = new Price();
	 	float dayPrice = 0f,hourPrice = 0f;
	 	try {
			
		 	//获取0->北京时间24:00不同阶段的费用
			float rentPrice3 = Float.parseFloat(checkPriceString(rules3.getRentPrice3()));
			float rentTime3 = Float.parseFloat(checkPriceString(rules3.getRentTime3()));
			float rentMaxFee3 = Float.parseFloat(checkPriceString(rules3.getRentMaxFee3()));
			float rentPrice2 = Float.parseFloat(checkPriceString(rules3.getRentPrice2()));
			float rentTime2 = Float.parseFloat(checkPriceString(rules3.getRentTime2()));
			float rentMaxFee2 = Float.parseFloat(checkPriceString(rules3.getRentMaxFee2()));
			float rentPrice1 = Float.parseFloat(checkPriceString(rules3.getRentPrice1()));
			float rentTime1 = Float.parseFloat(checkPriceString(rules3.getRentTime1()));
			float rentMaxFee1 = Float.parseFloat(checkPriceString(rules3.getRentMaxFee1()));
			float basicTime = Float.parseFloat(checkPriceString(rules3.getBasicsTime()));
			// Per-minute base rate: a basicsPrice of 30 over a basicsTime of 60 gives 0.5.
			float basicPrice = Float.parseFloat(checkPriceString(rules3.getBasicsPrice()))/basicTime;//计算每分钟价格
			
			float startTime = Float.parseFloat(checkPriceString(rules3.getStartTime()));
			// startPrice is zeroed below when startTime is 0. The hourly price is 60 times the
			// per-minute rate, so a rate of 0.5 gives 30.
			float startPrice = Float.parseFloat(checkPriceString(rules3.getStartPrice()));
			
			//起始时间为0时不计起步费
			startPrice = startTime == 0 ? 0 : startPrice;
			
			//首先计算每小时费用
			hourPrice = 1 * 60 * basicPrice;
			/**
			 * 计算日租金
			 * 对于起始时间超过当天0点后的起步的租金暂时忽略
			 */
			//===>如果起始时间超过北京时间0点的话，直接取起始费用为当天的最低费用
			if(startTime > 1440){
				// A startTime past 1440 takes the start price alone. The branches below are tried
				// in order, so each one only sees rules in which every earlier tier time is
				// nonzero and no more than 1440.
				dayPrice  = startPrice;
			}else if(rentTime1 == 0){
				//===>只有一个费用，按基础价格计算
				dayPrice  = startPrice + basicPrice * (1440-startTime);
			}else if(rentTime1 >= 1440){
				//一个费用，但是有封顶值，所以取的是最小值
				float sumPrice3 = basicPrice * (1440-startTime) + startPrice;
				// With startTime 0, a rate of 0.5, rentTime1 1500 and rentMaxFee1 200: min(200,
				// 720) = 200. With rentTime1 0, the branch above gives 0.5 × 1440 = 720.
				dayPrice = Math.min(rentMaxFee1, sumPrice3);
			}else if(rentTime2 == 0){
				//两个费用，需要与最大费用相加
				dayPrice = rentMaxFee1 + rentPrice1 * (1440-rentTime1);
			}else if(rentTime2 >= 1440){
				//两个费用，有封顶值
				float sumPrice2 = rentPrice1 * (1440-rentTime1);
				// With rentMaxFee1 100, rentTime1 240 and rentPrice1 0.1: 100 + 0.1 × 1200 = 220.
				dayPrice = rentMaxFee1 + sumPrice2;
				// That sum is then capped, so a rentMaxFee2 of 180 makes the day price 180.
				dayPrice = Math.min(rentMaxFee2, dayPrice);
			}else if(rentTime3 == 0){
				//三个费用，需要与封顶值相加
				dayPrice = rentMaxFee2 + rentPrice2 * (1440-rentTime2);
			}else if(rentTime3 >= 1440){
				//三个费用，有封顶值
				float sumPrice3 = rentPrice2 * (1440-rentTime2);
				dayPrice = rentMaxFee2 + sumPrice3;
				// Same pattern one tier later, capped by rentMaxFee3.
				dayPrice = Math.min(rentMaxFee3, dayPrice);
			}else{
				// When all three tier times are nonzero and below 1440, the result is the
				// tier-three cap plus rentPrice3 for the remaining minutes, with no further cap.
				dayPrice = rentMaxFee3 + rentPrice3 * (1440-rentTime3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	 	// The cast truncates, so 219.9 becomes "219".
	 	prices.dayPriceStr = (int) dayPrice+"";
	 	prices.hourPriceStr = (int) hourPrice+"";
	 	return prices;
	}
	
	private String checkPriceString(String strPrice){
		// Whitespace-only strings also map to "0". Other strings pass through unchanged, so a
		// non-numeric value still throws in Float.parseDouble's float counterpart,
		// Float.parseFloat, and lands in getDayPrice's catch.
		return strPrice == null || "".equals(strPrice.trim()) ? "0" : strPrice;
	}
	
	/**
	 * 放大并着色第一段价格，着色第二段价格
	 */
	private void formatPriceTextView(String str, int firstPos1, int firstPos2, int secondPos1, int secondPos2, TextView tv){
		Spannable span = new SpannableString(str);
		// 1.5 times the view's current text size in pixels. EXCLUSIVE_EXCLUSIVE keeps each span
		// from growing when text is inserted at its edges.
		span.setSpan(new AbsoluteSizeSpan((int)(tv.getTextSize()*3/2)), firstPos1, firstPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		span.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.price_color)), firstPos1, firstPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		span.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.price_color)), secondPos1, secondPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		tv.setText(span);
	}
	/**
	 * 跳转到预订车取车点定位
	 */
	private void startPosMap(){
		// Coordinates are strings on the vehicle; a null or non-numeric value throws in
		// Double.parseDouble before ActPostionMap is started.
		Bundle mBundle = new Bundle();
		mBundle.putDouble("key.lng", Double.parseDouble(mVehicle.getLng()));
		mBundle.putDouble("key.lat", Double.parseDouble(mVehicle.getLat()));
		mBundle.putString("key.title", this.getResources().getString(R.string.car_postion));
		Intent intent = new Intent();
		intent.setClass(this, ActPostionMap.class);
		intent.putExtras(mBundle);
		ActCarDetail.this.startActivity(intent);
	}
	
	
	/**
	 * Sent only after the booking dialog is confirmed. It carries the member card id and the VIN,
	 * and on success onActionCompleted opens ActMyBooking.
	 */
	private void doCmdBookCarAction(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		action.setActionFlag(Integer.parseInt("10012"));
		CmdBookCar cmd = new CmdBookCar(mApp.getUserInfo().getMemberCardID(), mVehicle.getVIN(), "30", "0");
		action.trade(cmd);
	}
	
	
	//============== Dialog ====================
	private MyDialog.onMyDialogClickListener mDlgListener = new MyDialog.onMyDialogClickListener() {
		
		@Override
		public void onMyDialogClick(int flag, boolean isOk, Object object) {
			// Cancelled dialogs and unknown flags do nothing.
			if(isOk){
				switch(flag){
					case R.id.act_cardetail_direct_rental:
						doDirectRentalAction();
						break;
					case R.id.act_cardetail_booking_this_car:
						doCmdBookCarAction();
						break;
					default:
						break;	
				}	
			}
		}	
	};
	
	/**
	 * On success onActionCompleted shows a toast and finishes.
	 */
	private void doDirectRentalAction(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		action.setActionFlag(Integer.parseInt("10027"));
		CmdReqOpenCar cmd = new CmdReqOpenCar(mApp.getUserInfo().getMemberCardID(), mVehicle.getVIN());
		action.trade(cmd);
	}
	
	/**
	 * Requests page 1 of this VIN's reviews, with 3 in the slot where ActMoreReview passes 5. It
	 * is called only from the price response.
	 */
	private void doReqAdviceList(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		action.setActionFlag(Integer.parseInt("10038"));
		CmdReqAdviceList cmd = new CmdReqAdviceList(true, 1, 3, mVehicle.getVIN());
		action.trade(cmd);
	}
	
	/**
	 * First request in the chain; it uses the user id and the vehicle's area id.
	 */
	private void doReqPriceList(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		action.setActionFlag(Integer.parseInt("10023"));
		CmdReqPriceRule3 cmd = new CmdReqPriceRule3(mApp.getUserInfo().getID(), mVehicle.getAreaId());
		action.trade(cmd);
	}
}
