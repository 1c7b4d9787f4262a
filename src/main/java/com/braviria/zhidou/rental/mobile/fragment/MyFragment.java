/*
 * Builds the user-centre tab: it shows the nickname and mobile number saved in shared preferences,
 * the avatar and counts of bookings, rented vehicles and messages. Each request goes out through
 * reqParams under a numeric code (60001 bookings, 60004 vehicles, 70001 messages, 0 heartbeat,
 * 2587 logout), and onActionSuccess switches on that same code to update the views. The avatar is
 * cached in the app's files directory as user_photo.png; getUserHead reads it, and when it is
 * absent downloadHead fetches it, and onSuccess writes it back. The host MainTabAct drives later
 * refreshes by calling onMsgChanged with a flag.
 */
package com.braviria.zhidou.rental.mobile.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.activity.ActAboutUs;
import com.braviria.zhidou.rental.mobile.activity.ActInformation;
import com.braviria.zhidou.rental.mobile.activity.ActMyAccount;
import com.braviria.zhidou.rental.mobile.activity.ActMyBooking;
import com.braviria.zhidou.rental.mobile.activity.ActMyComplainRecord;
import com.braviria.zhidou.rental.mobile.activity.ActMyLongLease;
import com.braviria.zhidou.rental.mobile.activity.ActMyNews;
import com.braviria.zhidou.rental.mobile.activity.ActMyRental;
import com.braviria.zhidou.rental.mobile.activity.ActMyRentalRecord;
import com.braviria.zhidou.rental.mobile.activity.ActMyVoucher;
import com.braviria.zhidou.rental.mobile.activity.ActSettings;
import com.braviria.zhidou.rental.mobile.activity.ActUserInfo;
import com.braviria.zhidou.rental.mobile.activity.MainTabAct;
import com.braviria.zhidou.rental.mobile.base.BaseFragment;
import com.braviria.zhidou.rental.mobile.bean.MyMessage;
import com.braviria.zhidou.rental.mobile.bean.MyVehicle;
import com.braviria.zhidou.rental.mobile.bean.ZDMessage;
import com.braviria.zhidou.rental.mobile.utils.OnFragmentListener;
import com.braviria.zhidou.rental.mobile.utils.ShareSDKUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.pritalio.netframe.bean.BaseBookRecord;
import com.pritalio.netframe.bean.BaseMessage;
import com.pritalio.netframe.bean.BookRecord;
import com.pritalio.netframe.bean.CarDetail;
import com.pritalio.netframe.bean.ReturnVehicle;
import com.pritalio.netframe.requstbean.CmdBookRecord;
import com.pritalio.netframe.utils.DownLoadUtil;
import com.pritalio.netframe.utils.OnCompleteNetWorkReqListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName： MyFragment.java
 * @Description：UserCenterFragment 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,
		OnFragmentListener ,OnCompleteNetWorkReqListener{

	private ImageView msg_state;
	private TextView my_msg, my_app, my_vehicle_ge;
	/**
	 * Total message count from the last 70001 response, passed to the message screen as the
	 * "msg_count" extra.
	 */
	private int mMsgCount;

	// 跳转到预约界面后为 true，从预约界面回来后需要重新请求预约信息
	private boolean isClick;
	private ImageView my_center_imageview;
	private TextView me_name;
	private TextView me_phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter is built and discarded, so no receiver is registered here.
		new IntentFilter().addAction("new.msg.comes");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_fragment, container, false);
		initTitleBar(view);
		// initClick has to run before initData, because initData writes straight into the views it
		// looks up.
		initClick(view);
		initData();
		return view;
	}

	protected void initTitleBar(View view) {
		super.initTitleBar(view);
		mCenterTitle.setText(R.string.bottomtab_my);
	}

	private void initClick(View view) {
		my_center_imageview = (ImageView) view.findViewById(R.id.my_center_imageview);
		me_name = (TextView) view.findViewById(R.id.me_name);
		me_phone = (TextView) view.findViewById(R.id.me_phone);
		my_app = (TextView) view.findViewById(R.id.my_app);
		my_vehicle_ge = (TextView) view.findViewById(R.id.my_vehicle_ge);
		my_msg = (TextView) view.findViewById(R.id.my_msg);
		msg_state = (ImageView) view.findViewById(R.id.iv_message_state);
		view.findViewById(R.id.fg_user_call).setOnClickListener(this); // 头像
		view.findViewById(R.id.my_appointment).setOnClickListener(this); // 我的预约
		view.findViewById(R.id.my_vehicle).setOnClickListener(this); // 我的车辆
		view.findViewById(R.id.my_the_news).setOnClickListener(this); // 我的消息
		view.findViewById(R.id.my_lease_record).setOnClickListener(this); // 我的租赁记录
		view.findViewById(R.id.my_complaint).setOnClickListener(this); // 我的投诉建议
		view.findViewById(R.id.my_account).setOnClickListener(this); // 我的账户
		view.findViewById(R.id.my_Information).setOnClickListener(this); // 我的资料
		view.findViewById(R.id.my_set_up).setOnClickListener(this); // 设置
		view.findViewById(R.id.my_about).setOnClickListener(this); // 关于我们
		view.findViewById(R.id.my_voucher).setOnClickListener(this); // 我的券
		view.findViewById(R.id.my_long).setOnClickListener(this); // 长租包期
		view.findViewById(R.id.my_share).setOnClickListener(this); // 分享
		view.findViewById(R.id.btn_out).setOnClickListener(this); // 退出登录
	}

	/**
	 * The first requests are sent with false; refreshes triggered later pass true.
	 */
	private void initData() {

		// 从各个sharePerference里面取出来部分个人信息进行展示
		SharedPreferences sp = ShareUtils.getSharePreferences();
		String nickName = sp.getString("nickName", "昵称-点击修改");
		String mobile = sp.getString("mobile", "");
		me_name.setText(nickName);
		me_phone.setText(mobile);
		getUserHead();
		reqBook(false);
		reqRentalCar(false);
		// Registers as the listener so MainTabAct can later call onMsgChanged.
		reqMessages(false);
		((MainTabAct) getActivity()).setOnFragmentListener(this);
	}


	@Override
	public void onResume() {
		super.onResume();

		// 从预约列表跳转回来后，需要进行请求预约信息
		if (isClick) {
			reqBook(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_voucher:
			toActivity(ActMyVoucher.class);
			break;
		case R.id.fg_user_call:
			toActivity(ActUserInfo.class);
			break;
		case R.id.my_appointment:
			isClick = true;
			toActivity(ActMyBooking.class);
			break;
		case R.id.my_vehicle:
			toActivity(ActMyRental.class);
			break;
		case R.id.my_the_news:
			// Built by hand rather than with toActivity so the current message count can travel
			// with it.
			Intent intent = new Intent(getActivity(), ActMyNews.class);
			intent.putExtra("msg_count", mMsgCount);
			startActivity(intent);
			break;
		case R.id.my_lease_record:
			toActivity(ActMyRentalRecord.class);
			break;
		case R.id.my_complaint:
			toActivity(ActMyComplainRecord.class);
			break;
		case R.id.my_account:
			toActivity(ActMyAccount.class);
			break;
		case R.id.my_Information:
			toActivity(ActInformation.class);
			break;
		case R.id.my_long:
			toActivity(ActMyLongLease.class);
			break;
		case R.id.my_set_up:
			toActivity(ActSettings.class);
			break;
		case R.id.my_share: //分享
			ShareSDKUtil.shareApp();
			break;
		case R.id.my_about:
			toActivity(ActAboutUs.class);
			break;
		case R.id.btn_out:
			outLogin();
			break;
		default:
			break;
		}
	}
	@Override
	public void onActionSuccess(int resCode, String rawData, Bundle data) {
		super.onActionSuccess(resCode, rawData, data);
		switch (resCode) {
		case 0: // 心跳
			ZDMessage note = JSON.parseObject(rawData, ZDMessage.class);
			if (note != null) {
				// A zero unread count clears both the dot on the main tab and this page's message
				// icon; otherwise only the icon is shown.
				if (note.unreadMsgCount == 0) {
					((MainTabAct) getActivity()).hideDot();
					msg_state.setVisibility(View.GONE);
				} else {
					msg_state.setVisibility(View.VISIBLE);
				}
				// Stores the handle state for other screens to read back under the "handleState"
				// key.
				ShareUtils.putValueObject("handleState",
						note.getHandleState());
			}
			break;
		case 2587: // 退出
			System.exit(0);
			mApp.deleteAllAct();
			break;
		case 70001: // 信息
			BaseMessage mm = JSON.parseObject(rawData, BaseMessage.class);
			if (mm != null) {
				mMsgCount = mm.getTotalityCount();
				my_msg.setText(mMsgCount + "");
				// The icon appears only when this total and the activity's own msgCount are both
				// above zero; a zero total hides the tab dot and the icon.
				if (mMsgCount > 0) {
					MainTabAct act = (MainTabAct) getActivity();
					if (act.msgCount > 0) {
						msg_state.setVisibility(View.VISIBLE);
					}
				} else {
					((MainTabAct) getActivity()).hideDot();
					msg_state.setVisibility(View.GONE);
				}
			} else {
				// An unparseable body shows "0" and leaves mMsgCount unchanged.
				my_msg.setText("0");
			}
			break;
		case 60001: // 预约信息
			BaseBookRecord baseBooks = JSON.parseObject(rawData,
					BaseBookRecord.class);
			List<BookRecord> list = baseBooks.getList();
			if (null != list && list.size() != 0) {
				// Only the first record's end time is used to schedule a refresh; the count shown
				// is the size of the whole list.
				BookRecord book = list.get(0);
				if (book != null) {
					my_app.setText("" + list.size());
					long endtime = getSecondsFromDate(book.getEndTime());
					long currenttime = System.currentTimeMillis();
					// For example, if the end time is 30 minutes ahead, the delay is 1,800,000 ms.
					// An end time that is missing or unparseable comes back as 0, so the
					// difference is negative and no refresh is scheduled.
					if (endtime - currenttime > 0) {
						handler.sendEmptyMessageDelayed(0, endtime - currenttime);
					}
				} else {
					my_app.setText("0");
				}
			} else {
				my_app.setText("0");
			}
			break;
		case 60004: // 租赁车辆信息
			ReturnVehicle rVehicle = JSON.parseObject(rawData,
					ReturnVehicle.class);
			List<CarDetail> cDetails = rVehicle.getList();
			if (cDetails != null && cDetails.size()!= 0) {
				my_vehicle_ge.setText(cDetails.size() + "");
				// Caches the vehicle list as JSON under "rental_car" so other screens can read it
				// without asking again.
				ShareUtils.putTempValue("rental_car", JSON.toJSONString(cDetails));
			} else {
				my_vehicle_ge.setText("0");
			}
			break;
		}
	}

	@Override
	public void onActionFailed(int rescode, String rawData, Bundle data) {
		// Failures are reported only while mApp.isFirstTime() is true; otherwise they are dropped
		// silently.
		if (!mApp.isFirstTime()) {
			return;
		}
		if (rawData != null) {
			// A session-expired message goes to the base class for handling; any other failure
			// text is shown as a toast.
			if (rawData.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(rescode, rawData, data);
			} else {
				ToastUtil.showToast(rawData + "");
			}
		}
	}

	// 当时间达到 预约的结束时间时，需要重新请求网络数据，则需要在handler中进行延时设置
	private Handler handler = new Handler() {
		// Fires when a booking's end time is reached and asks for bookings again. That response
		// may schedule the next delay, so the refresh follows each upcoming end time.
		public void handleMessage(Message msg) {
			reqBook(true);
		}
	};

	/**
	 * Despite the name, this returns epoch milliseconds, because the value comes from
	 * Date.getTime. A null, blank or unparseable string gives 0.
	 */
	private long getSecondsFromDate(String date) {
		long millionSeconds = 0;
		if (date != null && !date.trim().equals("")) {
			// The text must match two-digit year, month, day, then 24-hour time.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yy-MM-dd HH:mm:ss");
			try {
				Date d = simpleDateFormat.parse(date);
				millionSeconds = d.getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return millionSeconds;
	}

	private void outLogin() {
		String url = "http://api.rental.example:5131/v2/auth/logout.json";
		// The reply comes back to onActionSuccess under code 2587.
		reqParams(2587, url, "");
	}

	private void reqBook(boolean isPro) {
		// 重新请求预约信息
		CmdBookRecord cmd = new CmdBookRecord(60001,
				memberId);
		reqParams(60001, JSON.toJSONString(cmd), isPro);
	}

	private void reqRentalCar(boolean isPro) {
		// 请求租赁车辆信息
		MyVehicle mVehicle = new MyVehicle(60004,
				memberId);
		reqParams(60004, JSON.toJSONString(mVehicle),
				isPro);
	}

	private void reqMessages(boolean isPro) {
		MyMessage mm = new MyMessage();
		mm.setCmd(70001);
		mm.setMemberId(memberId);
		mm.setPaging(1);
		mm.setPageSize(0);
		mm.setPageIndex(1);
		reqParams(70001, JSON.toJSONString(mm), isPro);
	}

	/**
	 * The heartbeat answer arrives in onActionSuccess as code 0, where it updates the
	 * unread-message indicators.
	 */
	private void reqHeart() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.2");
		params.put("pkCode", mApp.getPkCode());
		reqParams("http://api.rental.example:5131/v2/hb/heart.json", 0, params,
				true);
	}

	/**
	 * Downloads the photo with request type 1004 and this fragment as the listener, so the bytes
	 * land in onSuccess.
	 */
	private void downloadHead() {
		RequestParams rp = new RequestParams();
		rp.put("version", VersionUtils.VERSION);
		rp.put("pkCode", pkCode);
		rp.put("memberId", memberId);
		rp.put("type", "photo");

		DownLoadUtil.downLoad("http://api.rental.example:5131/v2/app/file/download", rp, this,
				1004);
	}

	private void getUserHead() {
		File tempFile = new File(getActivity().getFilesDir()
				.getAbsolutePath(), "user_photo.png");
			// When the cached file exists it is decoded and shown, and no network request is made.
			if(tempFile.exists()){
				Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
				my_center_imageview.setImageBitmap(bitmap);
				return;
			}
			downloadHead();
	}

	@Override
	public void onMsgChanged(int flag) {
		// Flags come from MainTabAct: 1 is a new message, 2 a nickname change, 3 a new avatar
		// file, 4 vehicles, 5 messages plus heartbeat, 6 a booking cancelled.
		switch (flag) {
		// 有新消息到来
		case 1:
			// A new message shows the icon at once and refreshes all three counts.
			msg_state.setVisibility(View.VISIBLE);
			reqBook(true);
			reqRentalCar(true);
			reqMessages(true);
			break;
			
			//更改了昵称以后，需要刷新
		case 2:
			String newNickName = ShareUtils.getStringParam("nickName");
			me_name.setText(newNickName);
			break;
		case 3:
			// Unlike getUserHead, this does not check that the file exists;
			// BitmapFactory.decodeFile returns null for a missing or unreadable file, which clears
			// the image.
			File tempFile = new File(getActivity().getFilesDir()
					.getAbsolutePath(),"user_photo.png");
			Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
			my_center_imageview.setImageBitmap(bitmap);
			break;
		case 4:
			reqRentalCar(true);
			break;
		case 5:
			reqMessages(true);
			reqHeart();
			break;
		case 6:

			//在预约界面取消预约 回来后,需要重新请求数据，以便于改变预约的视图
			reqBook(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int resultCode, Object reslut, int requestType) {
		// The download result is expected to be the raw image bytes; requestType is not checked.
		byte[] bytes = (byte[]) reslut;
		Bitmap bmp = BitmapFactory
				.decodeByteArray(bytes, 0, bytes.length);
		// Bytes that do not decode as an image are ignored, so the cached avatar file is left as
		// it was.
		if (bmp == null) { return; }
		File file = new File(getActivity().getFilesDir().getAbsolutePath(),
				"user_photo.png");
		OutputStream stream;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			stream = new FileOutputStream(file);
			// Re-encodes the picture as PNG and overwrites user_photo.png, so the next getUserHead
			// or flag 3 reads this image.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
			stream.close();
			my_center_imageview.setImageBitmap(bmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(int resultCode, Object result, int requestType) {

	}

	@Override
	public void onProgress(int writtenSize, int totalSize, int requestType) {

	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
