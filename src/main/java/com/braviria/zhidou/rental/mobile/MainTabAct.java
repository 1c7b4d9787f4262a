/*
 * Hosts the main screen, where four bottom tabs switch fragments inside fl_content. One active tab
 * is tracked as the currentImgBtn/currentTv pair, marked by a disabled image and a highlight
 * color, and changeCurrentAttribute moves it. Each fragment is created on first use and swapped by
 * hiding the current one and adding or showing the target, so instances and their views are kept.
 * The car tab shows a list or a map fragment according to a style saved in SharedPreferences (1
 * list, 2 map, map by default), and those fragments can change the style through
 * onShowStyleToChange. Back asks for confirmation and, on yes, clears Command.CODE and stops
 * CoreService.
 */
package com.braviria.zhidou.rental.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.carstation.CarStaionMapFragment;
import com.braviria.zhidou.rental.mobile.carstation.CarStationFragment;
import com.braviria.zhidou.rental.mobile.carstation.CarStationListFragment;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.mobile.interaction.InteractionFragment;
import com.braviria.zhidou.rental.mobile.my.MyFragment;
import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.view.MyDialog;

public class MainTabAct extends BaseActivity implements CarStationFragment.onShowStyleToChangeListener
{
	private static String TAG = "MainTabAct";
	private RelativeLayout carRlayout, phoneRlayout, interactionRLayout, myRLayout;// 界面下方4个Tab按钮控件
	private ImageButton carImgBtn, phoneImgBtn, interactionImgBtn, myImgBtn;// 界面下方4个Tab按钮图片
	private TextView carTv, phoneTv, interactionTv, myTv;// 界面下方4个Tab按钮文字
	/**
	 * The active tab's pair. init() seeds it with the car tab before any change, because
	 * cleanCurrentAttribute dereferences it.
	 */
	private ImageButton currentImgBtn;
	private TextView currentTv;

	private Fragment mFragmentServivePhone;// 服务热线
	private Fragment mFragmentInteraction;// 互动
	private Fragment mFragmentMy;// 我的
	/**
	 * The fragment currently visible in fl_content. While it is null, the next switchContent adds
	 * a fragment without hiding anything.
	 */
	private Fragment mCurrentFragment;

	/**
	 * The car tab's list and map fragments, each created on first need and registered with this
	 * activity as its style-change listener.
	 */
	private Fragment mFragmentCarList;
	private Fragment mFragmentCarMap;
	private SharedPreferences mStylePrefer = null;
	/**
	 * The same string serves as the preferences file name and as the key inside it.
	 */
	private static final String STYLE_PREFER = "stations_style";
	private static final String STYLE_STRING = "stations_style";

	/**
	 * Set by myBuilder; showOnePhoneDialog looks up its buttons in this inflated layout after the
	 * dialog is shown.
	 */
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bottom_tab);

		findView();
		init();
	}

	/*
	 * 从布局文件中拿到4个Tab按钮的控件
	 */
	private void findView()
	{
		carRlayout = (RelativeLayout) findViewById(R.id.bottomtab_car_relativelayout);
		phoneRlayout = (RelativeLayout) findViewById(R.id.bottomtab_phone_relativelayout);
		interactionRLayout = (RelativeLayout) findViewById(R.id.bottomtab_interaction_relativelayout);
		myRLayout = (RelativeLayout) findViewById(R.id.bottomtab_my_relativelayout);

		carImgBtn = (ImageButton) findViewById(R.id.bottomtab_car_imgbtn);
		phoneImgBtn = (ImageButton) findViewById(R.id.bottomtab_phone_imgbtn);
		interactionImgBtn = (ImageButton) findViewById(R.id.bottomtab_interaction_imgbtn);
		myImgBtn = (ImageButton) findViewById(R.id.bottomtab_my_imgbtn);

		carTv = (TextView) findViewById(R.id.bottomtab_car_tv);
		phoneTv = (TextView) findViewById(R.id.bottomtab_phone_tv);
		interactionTv = (TextView) findViewById(R.id.bottomtab_interaction_tv);
		myTv = (TextView) findViewById(R.id.bottomtab_my_tv);
	}

	/*
	 * 针对4个Tab按钮设置点击回调函数 利用switch语句匹配控件id， 然后分四类处理不同点击情况 主要处理方式为：
	 * changeCurrentAttribute函数和switchContent函数 changeCurrentAttribute函数实现当前点击属性变更
	 * switchContent函数实现fragment切换
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{

			switch (v.getId())
			{
				case R.id.bottomtab_car_relativelayout:
					changeCurrentAttribute(carImgBtn, carTv);
					// The saved style is read again on every tap, so the car tab returns to
					// whichever of list or map was last chosen.
					switchShowStyle(getViewStyle());
					break;
				case R.id.bottomtab_phone_relativelayout:
					changeCurrentAttribute(phoneImgBtn, phoneTv);
					// The fragment is created once and then reused, so switchContent shows the
					// same instance with its state kept.
					if (null == mFragmentServivePhone)
						mFragmentServivePhone = new FragmentServicePhone();
					switchContent(mFragmentServivePhone);
					break;
				case R.id.bottomtab_interaction_relativelayout:
					changeCurrentAttribute(interactionImgBtn, interactionTv);
					if (null == mFragmentInteraction)
						mFragmentInteraction = new InteractionFragment();
					switchContent(mFragmentInteraction);
					break;
				case R.id.bottomtab_my_relativelayout:
					changeCurrentAttribute(myImgBtn, myTv);
					if (null == mFragmentMy)
						mFragmentMy = new MyFragment();
					switchContent(mFragmentMy);
					break;
				default:
					break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void init()
	{

		carRlayout.setOnClickListener(onClickListener);
		phoneRlayout.setOnClickListener(onClickListener);
		myRLayout.setOnClickListener(onClickListener);
		interactionRLayout.setOnClickListener(onClickListener);

		// initFragment later calls changeCurrentAttribute with this same pair, which clears and
		// then reapplies it, so the car tab ends up active.
		currentImgBtn = carImgBtn;
		currentTv = carTv;

		// 设置当前Tab按钮的状态和颜色
		setCurrentAttribute();
		initFragment();
	}

	private void setCurrentAttribute()
	{

		// The active tab is marked by disabling its image button and coloring its label;
		// cleanCurrentAttribute undoes both.
		currentImgBtn.setEnabled(false);
		currentTv.setTextColor(getResources().getColor(R.color.fuckgreen));
	}

	private void cleanCurrentAttribute()
	{
		currentImgBtn.setEnabled(true);
		currentTv.setTextColor(getResources().getColor(R.color.bottomtab_textcolor));
	}

	@SuppressLint("InflateParams")
	protected AlertDialog.Builder myBuilder(MainTabAct dialogWindows)
	{
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);
		view = inflater.inflate(R.layout.phone_windows_dialog, null);
		return builder.setView(view);
	}

	private void showOnePhoneDialog()
	{
		AlertDialog.Builder builder = myBuilder(this);
		// show() creates and displays the dialog; its buttons are wired afterwards through the
		// view field set in myBuilder.
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);

		Button phoneCancelBtn = (Button) view.findViewById(R.id.phone_cancel_btn);
		phoneCancelBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		Button phoneOkBtn = (Button) view.findViewById(R.id.phone_ok_btn);
		phoneOkBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Uri uri = Uri.parse("tel:00000000000");
				// ACTION_CALL places the call directly rather than opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/*
	 * 清除当前活跃Tab按钮的属性，并将传入的ImageButton和TextView设为活跃Tab按钮
	 */
	private void changeCurrentAttribute(ImageButton img, TextView tv)
	{

		cleanCurrentAttribute();
		currentImgBtn = img;
		currentTv = tv;
		setCurrentAttribute();
	}

	private void initFragment()
	{
		/* 设置活动Tab按钮颜色和图片 */
		changeCurrentAttribute(carImgBtn, carTv);
		switchShowStyle(getViewStyle());
	}

	/**
	 * 切换当前的Fragment项目
	 * 
	 * @param to
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	protected void switchContent(Fragment to)
	{
		// On the first call there is nothing to hide, so the fragment is only added.
		if (mCurrentFragment == null)
		{
			mCurrentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fl_content, mCurrentFragment);
			transaction.commit();
		}
		else if (mCurrentFragment != to)
		{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment is added the first time and only shown later. For example, car (map),
			// then phone, then car: the map is added, then hidden while phone is added, then phone
			// is hidden and the map is shown again.
			if (!to.isAdded())
			{
				transaction.hide(mCurrentFragment).add(R.id.fl_content, to).commit();
			}
			else
			{
				transaction.hide(mCurrentFragment).show(to).commit();
			}
			mCurrentFragment = to;
		}
	}

	@Override
	public void onShowStyleToChange(int style)
	{
		// Only a style that switchShowStyle accepts is saved, so an unknown value neither changes
		// the view nor the preference.
		if (switchShowStyle(style))
		{
			setViewStyle(style);
		}
	}

	private boolean switchShowStyle(int style)
	{
		boolean ret = true;
		// For example, 2 shows the map and 1 shows the list, while 0 or 3 returns false and leaves
		// the screen unchanged.
		if (style == 2)
		{
			showMapStyle();
		}
		else if (style == 1)
		{
			showListStyle();
		}
		else
		{
			ret = false;
		}
		return ret;
	}

	private void showListStyle()
	{
		if (mFragmentCarList == null)
		{
			mFragmentCarList = new CarStationListFragment();
			((CarStationListFragment) mFragmentCarList).setOnShowStyleToChangeListener(this);
		}
		switchContent(mFragmentCarList);
	}

	private void showMapStyle()
	{
		if (mFragmentCarMap == null)
		{
			mFragmentCarMap = new CarStaionMapFragment();
			((CarStaionMapFragment) mFragmentCarMap).setOnShowStyleToChangeListener(this);
		}
		switchContent(mFragmentCarMap);
	}

	private int getViewStyle()
	{
		if (mStylePrefer == null)
		{
			mStylePrefer = getSharedPreferences(STYLE_PREFER, MODE_PRIVATE);
		}
		// The default of 2 makes the car tab open in map style until a style has been saved.
		return mStylePrefer.getInt(STYLE_STRING, 2);
	}

	private void setViewStyle(int mode)
	{
		if (mStylePrefer == null)
		{
			mStylePrefer = getSharedPreferences(STYLE_PREFER, MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mStylePrefer.edit();
		editor.putInt(STYLE_STRING, mode);
		// commit() writes synchronously, so the style is on disk before the next getViewStyle
		// read.
		editor.commit();
	}

	private MyDialog.onMyDialogClickListener mDialogClickListener = new MyDialog.onMyDialogClickListener()
	{

		@Override
		public void onMyDialogClick(int flag, boolean result, Object object)
		{
			switch (flag)
			{
				// Flag 1 matches the id that onBackPressed passes to showDialog.
				case 1:
					if (result)
					{
						// Calling the superclass method runs the default back handling, bypassing
						// this class's override, which would only show the dialog again. The
						// session code set by LoginAct is then cleared and the CoreService it
						// started is stopped.
						MainTabAct.super.onBackPressed();
						Command.CODE = "";
						stopService(new Intent(MainTabAct.this, CoreService.class));
					}

					break;
			}

		}
	};

	@Override
	public void onBackPressed()
	{
		// Back never closes the screen directly; it only shows the confirmation, whose answer
		// arrives in mDialogClickListener.
		mDialog.showDialog(this, 1, getResources().getString(R.string.determining_the_exit));
		mDialog.setMyDialogClickListener(mDialogClickListener);
	}
}
