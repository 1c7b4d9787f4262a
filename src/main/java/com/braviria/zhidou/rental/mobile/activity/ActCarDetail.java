/*
 * Shows one vehicle passed in the intent (battery, mileage, plate, address), requests its area
 * pricing (40009) and a page of reviews (70003), and lets the user open a fare calculator, a route
 * to the car, or book or rent it directly. Each request goes through reqParams with a numeric
 * flag, and onActionSuccess switches on that flag to store results, refresh the view or move on.
 * Booking and direct rental need handleState 6 and a confirmation dialog. A successful direct
 * rental then shows the door PIN, using the cached one or fetching it with request 20009.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.ReviewAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.BaseReview;
import com.braviria.zhidou.rental.mobile.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.bean.SendBase;
import com.braviria.zhidou.rental.mobile.bean.SendBookCar;
import com.braviria.zhidou.rental.mobile.bean.SendDirectRental;
import com.braviria.zhidou.rental.mobile.bean.SendReview;
import com.braviria.zhidou.rental.mobile.utils.DialogUtil;
import com.braviria.zhidou.rental.mobile.utils.SpeechUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.ShowDialog;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.CommentRecord;
import com.pritalio.netframe.bean.LoginPassword;
import com.pritalio.netframe.bean.RentalPrice;
import com.pritalio.netframe.bean.Vehicle;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class ActCarDetail extends BaseActivity implements View.OnClickListener,
		SpeechUtil.OnSpeechComplitedListener {

	private TextView car_left, electric, melige, numberPlate, reviewScore,carAddresss;
	private RatingBar ratingBar;
	private Button money, bookCar, rentalCar;
	private ListView listView;
	private RentalPrice rentalPrice;
	private BaseReview baseReview;
	private Vehicle vehicle;
	private SpeechUtil mSpeechUtil;

	private ImageButton imageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_car_details);
		setStatusBar(this, R.color.transparent);
		// vehicle must be present, because initView, reqPrice and reqReview all dereference it
		// straight away.
		vehicle = (Vehicle) getIntent().getSerializableExtra("key_vehicle");
		initView();
		reqPrice();
		reqReview();
		// Only the 50001 success branch uses mSpeechUtil, so creating it after the requests are
		// sent is enough.
		mSpeechUtil = new SpeechUtil();
	}

	private void reqPrice() {
		// getAreaId must hold an integer string or parseInt throws. The number is then put back
		// into the hand-built JSON as a quoted string.
		int areaId = Integer.parseInt(vehicle.getAreaId());
		String str = "{\"cmd\":40009, \"areaId\":\"" + areaId + "\"}";
		reqParams(40009, str);
	}

	private void initView() {
		imageButton = (ImageButton) findViewById(R.id.titlebar_left_btn);
		imageButton.setOnClickListener(this);
		money = (Button) findViewById(R.id.rental_money);
		car_left = (TextView) findViewById(R.id.car_left);
		money.setOnClickListener(this);
		
		((TextView)findViewById(R.id.tv_car_position)).setText("车辆位置");
		carAddresss = (TextView)findViewById(R.id.tv_car_address);
		if(vehicle.getAddress()!=null){
			carAddresss.setText(vehicle.getAddress());
		}
		carAddresss.setOnClickListener(this);
		electric = (TextView) findViewById(R.id.tv_car_electric);
		melige = (TextView) findViewById(R.id.tv_car_detail_melige);
		numberPlate = (TextView) findViewById(R.id.tv_car_plate);
		electric.setText(vehicle.getElectricity()+"%");
		melige.setText(vehicle.getMileage() + "km");
		numberPlate.setText(vehicle.getNumberPlate());
		ratingBar = (RatingBar) findViewById(R.id.car_ratingBar);

		reviewScore = (TextView) findViewById(R.id.act_car_score);

		listView = (ListView) findViewById(R.id.lv_act_cardetail);

		bookCar = (Button) findViewById(R.id.act_booking_car);
		rentalCar = (Button) findViewById(R.id.act_direct_rental);

		bookCar.setOnClickListener(this);
		rentalCar.setOnClickListener(this);

	}

	/**
	 * Called from the 70003 branch. Each section is filled only if its result has already been
	 * parsed.
	 */
	private void setView() {
		if (rentalPrice != null) {
			car_left.setText(rentalPrice.getPickUpTime());
		}
		if (baseReview != null) {
			ratingBar.setRating(Float.parseFloat(baseReview.getAvgReViewValue()));
			float float1 = Float.parseFloat(baseReview.getAvgReViewValue());
			// The average is shown with one decimal, for example 3 becomes "3.0" and 4.67 becomes
			// "4.7".
			DecimalFormat fnum = new DecimalFormat("##0.0");
			String format = fnum.format(float1);
			reviewScore.setText(format);
			List<CommentRecord> list = baseReview.getList();
			int count = 0;
			if (list != null) {
				count = list.size();
			}
			// With more than five reviews the adapter is given 6 rows, and tapping position 5 (the
			// sixth row) opens ActMoreReview for this VIN. One to five reviews are all passed on.
			// With none, including a null list, the adapter gets a count of 0.
			if (count > 5) {
				listView.setVisibility(View.VISIBLE);
				ReviewAdapter adapter = new ReviewAdapter(this, list, 6);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position == 5) {
							Intent i = new Intent(ActCarDetail.this,
									ActMoreReview.class);
							i.putExtra("vehicle", vehicle.getVin());
							startActivity(i);
						}
					}
				});
			} else if (count == 0) {
				ReviewAdapter adapter = new ReviewAdapter(this, list,
						count);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			} else {
				ReviewAdapter adapter = new ReviewAdapter(this, list,
						list.size());
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			}
		}

	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			onBackPressed();
			break;
		case R.id.rental_money:
			String vin = vehicle.getVin();
			Intent intt = new Intent(ActCarDetail.this, ActCalculateMoney.class);
			intt.putExtra("vin", vin);
			startActivity(intt);
			break;
		case R.id.tv_car_address:
			Intent intent = new Intent();// 从Activity A到Activity B的Intent
			double lat,lng;
			// Missing Baidu coordinates fall back to 0. A non-numeric string would make
			// Double.valueOf throw. Type 0 is passed on to ActRoutePlan unchanged.
			lat = vehicle.getBaiduLat()==null? 0:Double.valueOf(vehicle.getBaiduLat());
			lng = vehicle.getBaiduLng()==null? 0:Double.valueOf(vehicle.getBaiduLng());
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			intent.putExtra("type", 0);
			intent.setClass(this, ActRoutePlan.class);
			startActivity(intent);
			break;

		case R.id.act_booking_car:
			// Only handleState 6 leads to a confirmation dialog. Any other state is explained by
			// DialogUtil using handleRemark, and no request is sent.
			if (handleState == 6) {
				StandardDialog dialog = new StandardDialog(this, R.id.act_booking_car,
						getResources().getString(R.string.tip_booking_car),mDialogListener);
				dialog.show();
			} else {
				DialogUtil dialogUtil = new DialogUtil(this);
				dialogUtil.handleStateDialog(handleState, handleRemark);
			}
			break;

		case R.id.act_direct_rental:
			if (handleState == 6) {
				StandardDialog dialog = new StandardDialog(this,R.id.act_direct_rental,
						getResources().getString(R.string.tip_rental_car_directly),mDialogListener);
				dialog.show();
			} else {
				DialogUtil dialogUtil = new DialogUtil(this);
				dialogUtil.handleStateDialog(handleState, handleRemark);
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Shared by both confirmation dialogs. The dialog flag is the id of the button that opened it,
	 * so a positive answer runs the matching request. Flag 1 finishes the screen on either answer.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		
		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			if (btn) {
				switch (flag) {
				case R.id.act_booking_car:
					doBookCarAction();
					break;
				case R.id.act_direct_rental:
					doDirectRentalAction();
					break;
				case 1:
					finish();
					break;
				}
			} else {
				switch (flag) {
				case 1:
					finish();
					break;
				}
			}
		}
	};

	private void reqReview() {
		// Asks for reviews of this VIN. The 70003 reply fills the rating and list through setView.
		reqParams(70003, JSON.toJSONString(new SendReview("70003", "1", "1", "10", vehicle.getVin())));
	}

	private void doBookCarAction() {
		// Reservation request for this member and VIN. The 30 is sent as given; the success branch
		// announces a 30-minute hold.
		SendBookCar bookCar = new SendBookCar(50001, memberId, vehicle.getVin(), 30);
		reqParams(50001, JSON.toJSONString(bookCar));
	}
	
	private void doDirectRentalAction() {
		SendDirectRental rentalCar = new SendDirectRental(50003, memberId, vehicle.getVin());
		reqParams(50003, JSON.toJSONString(rentalCar));
	}
	
	private void reqLonginPassword() {
		SendBase bookRecord = new SendBase(20009, memberId);
		reqParams(20009, JSON.toJSONString(bookRecord));
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		// A non-null PIN is shown and cached under "pin", so later direct rentals skip this
		// request. Otherwise the dialog shows the text without a PIN.
		case 20009:
			LoginPassword password = JSON.parseObject(result, LoginPassword.class);
			if(password != null && password.getPin()!=null)
			{
				showPinDialog(password.getPin());
				ShareUtils.putValueObject("pin", password.getPin());
			}else {
				showPinDialog(null);
			}
			break;
		case 40009:
			if (result != null) {
				// The price is only stored here. It reaches the screen the next time setView runs.
				rentalPrice = JSON.parseObject(result, RentalPrice.class);
			}
			break;
		// Booking succeeded: both action buttons stop responding, a spoken and a toast
		// confirmation are given, MyEvent(0) is posted, and ActMyBooking replaces this screen.
		case 50001:
			bookCar.setClickable(false);
			rentalCar.setClickable(false);
			mSpeechUtil.onStartSpeakingService("预约成功,此次约车后我们将为您保留30分钟！");
			EventBus.getDefault().post(new MyEvent(0));
			ToastUtil.showToast("预约成功,正在为您跳转我的预约,请稍后~");
			Intent intent=new Intent(this, ActMyBooking.class);
			startActivity(intent);
			finish();
			break;
		// Direct rental succeeded. The cached PIN is shown if there is one. Otherwise it is
		// fetched with 20009, whose reply or failure opens the dialog.
		case 50003:
			EventBus.getDefault().post(new MyEvent(0));
			String pin = ShareUtils.getStringParam("pin");
			if(TextUtils.isEmpty(pin)){
				reqLonginPassword();
			}else {
				showPinDialog(pin);
			}
			break;
		// setView runs even when result is null, using any baseReview parsed earlier.
		case 70003:
			if (result != null) {
				baseReview = JSON.parseObject(result, BaseReview.class);
			}
			setView();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
		// A failed PIN fetch still opens the dialog without a PIN, so the user has a way to leave.
		// Other failures toast the result text.
		if(flag==20009){
			showPinDialog(null);
		}else {
			ToastUtil.showToast(result);
		}
	}
	
	private void showPinDialog(String pin) {
		ShowDialog dialog;
		if (pin != null) {
			// The open-door text and the PIN are joined by a newline, and characters 15 to 21 get
			// TextStyle2. The length of that resource string therefore decides which characters
			// are highlighted.
			SpannableString str = new SpannableString(getResources().getString(R.string.open_door_ok)
					+ "\n" + pin);
			TextAppearanceSpan span = new TextAppearanceSpan(getApplicationContext(), R.style.TextStyle2);
			str.setSpan(span, 15, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//应用样式
			dialog = new ShowDialog(this, str);
		} else {
			dialog = new ShowDialog(this,
					getResources().getString(R.string.open_door_ok2));
		}
		// Back and outside touches cannot dismiss the dialog. Its button is the only way out, and
		// it finishes this activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setClickLinstener(new ShowDialog.OnShowDialogClickListener() {
			@Override
			public void onShowClick() {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	public void speechComlited() {
	}

}
