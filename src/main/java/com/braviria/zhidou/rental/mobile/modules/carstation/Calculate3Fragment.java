/*
 * Builds a fee-calculation form from the cal_outtime_bookpile_frag layout. It reads a time from an
 * edit field and an area from a popup picker, and passes both with the type string "3" to the host
 * activity's getMoney. Area names and codes are copied from the host's list into two index-aligned
 * arrays, first in onCreateView and again each time the picker opens. The area code stored in
 * shared preferences chooses the starting entry, and scrolling the picker rewrites areaId and the
 * label immediately. Every host call casts getActivity() to ActCalculateMoney, so the fragment
 * works only inside that activity.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.sharedpreferences.SharedpConfig;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseSlidingFragment;
import com.braviria.zhidou.rental.mobile.modules.login.model.Area;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.List;

public class Calculate3Fragment extends BaseSlidingFragment implements
		OnClickListener, OnValueChangeListener {
	private EditText time;
	private RelativeLayout area;
	private TextView tv_areas;
	/**
	 * Code handed to getMoney. It is 0 until a stored code matches in initData or the user scrolls
	 * the picker.
	 */
	private int areaId;
	private String areaName;
	private PopupWindow popupWindow;
	/**
	 * Picker position restored on each opening. Only initData writes it, so scrolling does not
	 * move it.
	 */
	private int index;
	/**
	 * Index-aligned with aCodes: position i in both arrays comes from the same Area.
	 */
	private String[] areaNames;
	private int aCodes[];
	private String Type = "3";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cal_outtime_bookpile_frag,
				container, false);
		// Order matters: initView creates tv_areas and its default label, and initData may then
		// replace that label with the stored area's name.
		initView(view);
		initData();
		return view;
	}

	private void initData() {
		setArea();
		// Every matching entry is applied with no break, so duplicate codes leave the last one
		// selected. If nothing matches, the default label and areaId 0 remain.
		int areaCode = ShareUtils
				.getIntParam(SharedpConfig.ARER_CODE);
		if (areaNames != null && aCodes != null) {
			for (int i = 0; i < aCodes.length; i++) {
				if (areaCode == aCodes[i]) {
					tv_areas.setText(areaNames[i]);
					areaId = areaCode;
					index = i;
				}
			}
		}
	}

	private void initView(View v) {
		time = (EditText) v.findViewById(R.id.et_bookpile_time);
		time.setSelection(time.getText().length());
		area = (RelativeLayout) v.findViewById(R.id.rl_address3);
		v.findViewById(R.id.bt_calculate3).setOnClickListener(this);
		tv_areas = (TextView) v.findViewById(R.id.tv_areas3);
		tv_areas.setText("北京");
		area.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address3:
			showPopUpWindow();
			break;
		case R.id.bt_calculate3:
			transferActReq();
			break;
		// This button is set to GONE in showPopUpWindow. The label takes areaName as last written
		// by onValueChange.
		case R.id.confirm_button:
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			tv_areas.setText(areaName);
			break;
		default:
			break;
		}

	}

	private void transferActReq() {
		// Trimming is the only processing, so a blank field reaches getMoney as an empty string.
		String timeText = time.getText().toString().trim();
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		activity.getMoney(areaId, timeText, Type);
	}

	private void setArea() {
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		List<Area> list = activity.list;
		// A null list just shows a toast and keeps any earlier arrays, which start as null. An
		// empty list produces arrays of length 0.
		if (list == null) {
			ToastUtil.showToast("未获取到地区码，请退出后再重试！");
		} else {
			areaNames = new String[list.size()];
			aCodes = new int[list.size()];
			for (int i = 0; i < areaNames.length; i++) {
				areaNames[i] = list.get(i).getAreaName();
				aCodes[i] = list.get(i).getAreaCode();
			}
		}
	}

	private void getArea(NumberPicker nPicker) {
		// Rebuilds the arrays from the host list on every opening, so a list that was missing at
		// startup can still be used. If the list is still null and no earlier arrays exist, both
		// setArea and the check below show a toast.
		setArea();
		if (areaNames == null || areaNames.length == 0) {
			ToastUtil.showToast("区域选择出现问题，请重试！");
		} else {
			nPicker.setDisplayedValues(areaNames);
			nPicker.setMinValue(0);
			nPicker.setMaxValue(areaNames.length - 1);
			// The picker's range covers array indexes, so four areas give 0..3. index is 0 unless
			// initData found the stored code.
			nPicker.setValue(index);
			// Relies on the picker having a first child. If that child is the text field it is
			// greyed and loses its input type, so no keyboard can type into it. A successful
			// reflective recolour below makes it black again.
			View child = nPicker.getChildAt(0);
			// 使EditText不可点击、无焦点
			child.setFocusable(false);
			if (child instanceof EditText) {
				((EditText) child).setTextColor(Color.LTGRAY);
				((EditText) child).setInputType(InputType.TYPE_NULL);
			}
			setNumberPickerTextColor(nPicker, Color.BLACK); // 设置Text颜色为黑色
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void showPopUpWindow() {
		View pop = LayoutInflater.from(context).inflate(
				R.layout.include_numberpicker_dialog_normal, null);
		TextView tv = (TextView) pop.findViewById(R.id.tv_content_show);
		tv.setText("请选择区域");
		// 确认按钮
		pop.findViewById(R.id.confirm_button).setVisibility(View.GONE);
		NumberPicker mNumberPicker = (NumberPicker) pop
				.findViewById(R.id.np_select_money);
		mNumberPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mNumberPicker.setOnValueChangedListener(this);
		// The window is three quarters of the screen wide and half of it high, so 720x1280 pixels
		// gives 540x640. The true argument makes the window focusable.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		w = w * 3 / 4;
		popupWindow = new PopupWindow(pop, w, (int) (h / 2), true);
		// 加载动画
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// Setting a background drawable lets touches outside the window dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(tv_areas, Gravity.CENTER, 0, 0);
		// Filling happens after the window is shown. Every tap creates a new window and picker and
		// overwrites popupWindow.
		pop.findViewById(R.id.confirm_button).setOnClickListener(this);

		getArea(mNumberPicker); // 获取区域
	}

	// 监听popupwindow内区域选择
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		setNumberPickerTextColor(picker, Color.BLACK); // 设置Text颜色为黑色
		// getArea limited newVal to 0..length-1, so it indexes both arrays safely.
		areaName = areaNames[newVal];
		areaId = aCodes[newVal];
		tv_areas.setText(areaName);
	}

	/**
	 * Uses reflection to reach the private mSelectorWheelPaint field and recolour it, sets the
	 * text colour of every EditText child, and requests a redraw. The lookup only searches the
	 * exact runtime class, so a subclass or a platform lacking the field throws. The catch prints
	 * the trace and skips both colour changes, because the text colour is set after the lookup.
	 * The result is true if any child was recoloured.
	 */
	public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		boolean result = false;
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);

			if (child instanceof EditText) {
				try {
					Field selectorWheelPaintField = numberPicker.getClass()
							.getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker))
							.setColor(color);
					((EditText) child).setTextColor(color);
					numberPicker.invalidate();
					result = true;
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
