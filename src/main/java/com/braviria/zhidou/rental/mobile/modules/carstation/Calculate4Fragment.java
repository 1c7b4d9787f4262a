/*
 * Builds a fee-calculation form from the cal_abnormal_frag layout, which collects a time and an
 * area and sends them with the type string "4" to the host activity's getMoney. onCreateView
 * builds the views and then converts the host activity's area list into parallel arrays of names
 * and codes. It selects the entry whose code equals the one saved in shared preferences. Tapping
 * the area row opens a popup picker that reloads those arrays, and each scroll writes the chosen
 * code and name straight into areaId and the label. Each call to the host casts getActivity() to
 * ActCalculateMoney, so the fragment only works inside that activity.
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

public class Calculate4Fragment extends BaseSlidingFragment implements
		OnClickListener, OnValueChangeListener {
	private EditText time;
	private RelativeLayout area;
	private TextView tv_areas;
	/**
	 * Area code passed to getMoney. It stays 0 until initData matches the stored code or a scroll
	 * picks an area.
	 */
	private int areaId;
	private String areaName;
	private PopupWindow popupWindow;
	/**
	 * Value the picker starts on when opened. initData sets it, and scrolling leaves it unchanged.
	 */
	private int index;
	/**
	 * Kept parallel with aCodes, so one picker value selects the name and the code of the same
	 * Area.
	 */
	private String[] areaNames;
	private int aCodes[];
	private String Type = "4";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cal_abnormal_frag,container, false);
		// initView has to run before initData, because it creates tv_areas and its default label,
		// which initData may replace.
		initView(view);
		initData();
		return view;
	}

	private void initData() {
		setArea();
		// Without a break, the last entry with the stored code is the one selected. When none
		// match, the label keeps its default and areaId stays 0.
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
		time = (EditText) v.findViewById(R.id.et_bookpile_time4);
		time.setSelection(time.getText().length());
		area = (RelativeLayout) v.findViewById(R.id.rl_address4);
		v.findViewById(R.id.bt_calculate4).setOnClickListener(this);
		tv_areas = (TextView) v.findViewById(R.id.tv_areas4);
		tv_areas.setText("北京");
		area.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address4:
			showPopUpWindow();
			break;
		case R.id.bt_calculate4:
			transferActReq();
			break;
		// showPopUpWindow sets this button to GONE. The label is set to the areaName most recently
		// stored by onValueChange.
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
		// Only whitespace at the ends is stripped, so an empty field is passed to getMoney as an
		// empty string.
		String timeText = time.getText().toString().trim();
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		activity.getMoney(areaId, timeText, Type);
	}

	private void setArea() {
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		List<Area> list = activity.list;
		// On a null list only a toast appears and the arrays keep their previous contents, null at
		// first. An empty list gives zero-length arrays.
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
		// Refreshes the arrays each time the picker opens, so it can use a list that loaded late.
		// An empty list is reported like a missing one.
		setArea();
		// If the list is still null and no arrays were built earlier, this toast follows the one
		// setArea already showed.
		if (areaNames == null || areaNames.length == 0) {
			ToastUtil.showToast("区域选择出现问题，请重试！");
		} else {
			// 将选择器值设置为字符串
			nPicker.setDisplayedValues(areaNames);
			// 最小值
			nPicker.setMinValue(0);
			// 最大值
			nPicker.setMaxValue(areaNames.length - 1);
			// The range spans array indexes, so two areas give 0..1. index is 0 unless initData
			// matched the stored code.
			nPicker.setValue(index);
			// Expects the picker to have a first child. A text-field child is greyed and given no
			// input type, so it cannot be typed into. If the reflective recolour below succeeds,
			// it is set to black afterwards.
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
		View pop = LayoutInflater.from(context).inflate(R.layout.include_numberpicker_dialog_normal, null);
		TextView tv = (TextView) pop.findViewById(R.id.tv_content_show);
		tv.setText("请选择区域");
		pop.findViewById(R.id.confirm_button).setVisibility(View.GONE);
		NumberPicker mNumberPicker = (NumberPicker) pop.findViewById(R.id.np_select_money);
		mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mNumberPicker.setOnValueChangedListener(this);
		// The window takes three quarters of the screen width and half its height, so 1440x2560
		// pixels gives 1080x1280. The true flag makes it focusable.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		w = w * 3 / 4;
		popupWindow = new PopupWindow(pop, w, (int) (h / 2), true);
		// 加载动画
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// The background drawable is what allows outside touches to close the window.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(tv_areas, Gravity.CENTER, 0, 0);
		// The picker is filled only after the window is shown. Each tap makes a new window and
		// picker and replaces popupWindow.
		pop.findViewById(R.id.confirm_button).setOnClickListener(this);

		getArea(mNumberPicker); // 获取区域
	}

	// 监听popupwindow内区域选择
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		setNumberPickerTextColor(picker, Color.BLACK); // 设置Text颜色为黑色
		// newVal is bounded by the 0..length-1 range from getArea, so it is a valid index into
		// both arrays.
		areaName = areaNames[newVal];
		areaId = aCodes[newVal];
		tv_areas.setText(areaName);
	}

	/**
	 * Reads the private mSelectorWheelPaint field by reflection to recolour the wheel, recolours
	 * each EditText child, and invalidates the picker. Because getDeclaredField only inspects the
	 * runtime class, a subclass or a platform without the field throws. The exception is printed,
	 * and that child keeps its colours, since its text colour is set after the lookup. Returns
	 * true when at least one child was recoloured.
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
