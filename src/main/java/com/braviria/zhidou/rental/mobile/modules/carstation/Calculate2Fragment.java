/*
 * Builds a fee-calculation form from the cal_outtime_bookcar_frag layout, with a time field and an
 * area selector, and passes the trimmed time, the chosen area code and the fixed type string "2"
 * to the host activity's getMoney. onCreateView builds the views and then copies the host
 * activity's area list into parallel name and code arrays. It preselects the entry whose code
 * matches the one stored in shared preferences. Tapping the area row opens a popup number picker
 * over those arrays, and each scroll updates areaId and the label at once, so the calculate button
 * sends the latest choice. Every call to the host casts getActivity() to ActCalculateMoney, so the
 * fragment only works inside that activity.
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

public class Calculate2Fragment extends BaseSlidingFragment implements
		OnClickListener, OnValueChangeListener {
	private EditText time;
	private RelativeLayout area;
	private TextView tv_areas;
	/**
	 * Area code sent to getMoney. It stays 0 until initData finds a stored match or the picker is
	 * scrolled.
	 */
	private int areaId;
	private String areaName;
	private PopupWindow popupWindow;
	/**
	 * Starting position of the picker when the popup opens. It is set only by initData, not by
	 * later scrolls.
	 */
	private int index;
	/**
	 * areaNames and aCodes are parallel: entry i of each comes from the same Area, so one picker
	 * value indexes both.
	 */
	private String[] areaNames;
	private int aCodes[];
	private String Type = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cal_outtime_bookcar_frag,
				container, false);
		// initView must run first, because it creates tv_areas and sets the default label that
		// initData overwrites when a stored code matches.
		initView(view);
		initData();
		return view;
	}

	private void initData() {
		setArea();
		// The loop has no break, so if two areas share the stored code the last one wins. With no
		// match the label keeps its default and areaId stays 0.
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
		time = (EditText) v.findViewById(R.id.et_bookcar_time);
		time.setSelection(time.getText().length());
		area = (RelativeLayout) v.findViewById(R.id.rl_address2);
		v.findViewById(R.id.bt_calculate2).setOnClickListener(this);
		tv_areas = (TextView) v.findViewById(R.id.tv_areas2);
		tv_areas.setText("北京");
		area.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address2:
			showPopUpWindow();
			break;
		case R.id.bt_calculate2:
			transferActReq();
			break;
		// The popup hides this button. areaName here is whatever onValueChange last stored.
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
		// Only surrounding whitespace is removed, so an empty field reaches getMoney as an empty
		// string.
		String timeText = time.getText().toString().trim();
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		activity.getMoney(areaId, timeText, Type);
	}

	private void setArea() {
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		List<Area> list = activity.list;
		// A null list only shows a toast and leaves both arrays as they were, which is null before
		// the first success. An empty list yields zero-length arrays.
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

	/**
	 * Fills the picker from the cached arrays without reloading them. An empty list is reported
	 * like a missing one.
	 */
	private void getArea(NumberPicker nPicker) {
		if (areaNames == null || areaNames.length == 0) {
			ToastUtil.showToast("区域选择出现问题，请重试！");
		} else {
			// 将选择器值设置为字符串
			nPicker.setDisplayedValues(areaNames);
			// 最小值
			nPicker.setMinValue(0);
			// 最大值
			nPicker.setMaxValue(areaNames.length - 1);
			// The range runs over array indexes, so three areas give 0..2. index comes from
			// initData and is 0 when no stored code matched.
			nPicker.setValue(index);
			// Assumes the picker has a first child. If that child is the text field it is greyed
			// and given no input type, so no keyboard edits it. If the reflective recolour below
			// succeeds, that text turns black again.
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
		// The popup is three quarters of the screen width and half its height, so 1080x1920 pixels
		// gives 810x960. The final true makes it focusable.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		w = w * 3 / 4;
		popupWindow = new PopupWindow(pop, w, (int) (h / 2), true);
		// 加载动画
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(tv_areas, Gravity.CENTER, 0, 0);
		// The picker is filled after the window is shown. Each tap builds a new popup and picker
		// and replaces the reference in popupWindow.
		pop.findViewById(R.id.confirm_button).setOnClickListener(this);

		getArea(mNumberPicker); // 获取区域
	}

	// 监听popupwindow内区域选择
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		setNumberPickerTextColor(picker, Color.BLACK); // 设置Text颜色为黑色
		// newVal lies within the 0..length-1 range that getArea set, so both parallel arrays can
		// be indexed directly.
		areaName = areaNames[newVal];
		areaId = aCodes[newVal];
		tv_areas.setText(areaName);
	}

	/**
	 * Recolours the wheel by reading the private mSelectorWheelPaint field through reflection and
	 * setting the text colour of each EditText child, then redraws. getDeclaredField only searches
	 * the runtime class, so a subclass or a platform without that field throws. The catch logs it,
	 * and neither colour changes for that child, because the text colour is set after the field
	 * lookup. Returns true if at least one child was recoloured.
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
