/*
 * First page of the rental-fee calculator: the user enters a rental time and picks an area, and
 * the page passes the area code, the time text and type "1" to the host ActCalculateMoney through
 * getMoney. Area names and codes are copied from the activity's list into two arrays that share
 * the same index. The code saved under SharedpConfig.ARER_CODE preselects the matching area.
 * Picking happens in a NumberPicker inside a PopupWindow, and every value change updates the
 * chosen area and its label at once. A reflection helper recolors the picker text.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseSlidingFragment;
import com.braviria.zhidou.rental.mobile.modules.login.model.Area;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 计算租车费用第一个界面
 *
 */
public class Calculate1Fragment extends BaseSlidingFragment implements
        View.OnClickListener, NumberPicker.OnValueChangeListener {
	private RelativeLayout area;
	/**
	 * areaNames and aCodes run in parallel: the same index holds one area's name and code.
	 */
	private String[] areaNames;
	private int[] aCodes;
	private PopupWindow popupWindow;
	private EditText time; // 租车时间
	private TextView tv_areas;
	private String Type="1";
	/**
	 * Stays 0 until initData finds the saved code or the picker changes it.
	 */
	private int areaId;
	private String areaName;
	/**
	 * Set only in initData, so the picker always reopens at the preselected area and not at the
	 * last one picked.
	 */
	private int index; // 区域下标
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cal_rental_frag, container, false);
		initView(view);
		initData();
		return view;
	}
	

	private void initData() {
		setArea();
		int areaCode = ShareUtils.getIntParam(SharedpConfig.ARER_CODE);
		if (areaNames != null && aCodes != null) {
			// The loop does not break, so if a code repeats, the last match wins; with no match,
			// the label keeps its layout text and areaId stays 0.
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
		time = (EditText) v.findViewById(R.id.et_rental_time1);
		// Puts the cursor after any preset time text.
		time.setSelection(time.getText().length());
		area = (RelativeLayout) v.findViewById(R.id.rl_address1);
		v.findViewById(R.id.bt_calculate1).setOnClickListener(this);
		tv_areas = (TextView) v.findViewById(R.id.tv_areas);
	 	area.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address1:
			showPopUpWindow();
			break;
		case R.id.bt_calculate1:
			transferActReq();
			break;
		case R.id.confirm_button:
			// Closing the popup also clears the reference, so the next tap on the area row builds
			// a new popup.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			tv_areas.setText(areaName);
			break;
		}
	}

	//传送到 money  
	private void transferActReq() {
		String trim = time.getText().toString().trim();
		// The host must be ActCalculateMoney, or this cast throws; the time is sent as trimmed
		// text with no check here.
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		activity.getMoney(areaId, trim, Type);
	}

	//设置 地区名
	private void setArea() {
		ActCalculateMoney activity = (ActCalculateMoney) getActivity();
		List<Area> list = activity.list;
		// With no list, the arrays stay null, and getArea later shows its own error toast instead
		// of filling the picker.
		if (list == null)
			ToastUtil.showToast("未获取到地区码，请退出后再重试！");
		else {
			areaNames = new String[list.size()];
			aCodes = new int[list.size()];
			for (int i = 0; i < areaNames.length; i++) {
				areaNames[i] = list.get(i).getAreaName();
				aCodes[i] = list.get(i).getAreaCode();
			}
		}
	}

	// 获取区域列表，用以PopUpWindow中显示
	private void getArea(NumberPicker nPicker) {
		if (areaNames == null || areaNames.length == 0)
			ToastUtil.showToast("区域选择出现问题，请重试！");
		else {
			nPicker.setDisplayedValues(areaNames);
			nPicker.setMinValue(0);
			// The picker range is 0 to length-1, so each picker value indexes areaNames and aCodes
			// directly.
			nPicker.setMaxValue(areaNames.length - 1);
			// index defaults to 0, so the first area is selected when no saved code matched.
			nPicker.setValue(index);
			View child=nPicker.getChildAt(0);
			// The inner text field is made unfocusable and given no input type, so the area cannot
			// be typed over the displayed names.
			child.setFocusable(false);
			if(child instanceof EditText){
				((EditText)child).setTextColor(Color.LTGRAY);	
				((EditText)child).setInputType(InputType.TYPE_NULL);
			}
			// This runs after the gray color is set, so on success the field ends up black; if the
			// reflection throws before recoloring, the gray stays.
			setNumberPickerTextColor(nPicker,Color.BLACK);	
		}
	}

	@SuppressLint("InflateParams")
	private void showPopUpWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.include_numberpicker_dialog_normal, null);
		((TextView) view.findViewById(R.id.tv_content_show)).setText("请选择区域");
		view.findViewById(R.id.confirm_button).setVisibility(View.GONE);
		NumberPicker mNumberPicker = (NumberPicker) view
				.findViewById(R.id.np_select_money);
		mNumberPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mNumberPicker.setOnValueChangedListener(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The popup takes three quarters of the screen width and half its height, e.g. 1080x1920
		// gives 810x960, and the last argument makes it focusable.
		popupWindow = new PopupWindow(view, width * 3 / 4, height / 2, true);
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// A background drawable is set together with outside touch, so a tap outside the popup
		// closes it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(tv_areas, Gravity.CENTER, 0, 0);
		view.findViewById(R.id.confirm_button).setOnClickListener(this);
		// The picker is filled after the popup is shown, which leaves an empty picker on screen
		// when getArea rejects the area list.
		getArea(mNumberPicker);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		setNumberPickerTextColor(picker,Color.BLACK);	
		// The area is committed on every scroll, so closing the popup by an outside tap still
		// keeps the last value.
		areaName = areaNames[newVal];
		areaId = aCodes[newVal];
		tv_areas.setText(areaName);
	}
	
	// 利用反射改变NumberPick 选中与未选中的颜色
	public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color)  
	{  
	    // Every EditText child is recolored, and the private mSelectorWheelPaint field is
	    // recolored too. getDeclaredField searches only the exact runtime class, so a NumberPicker
	    // subclass raises NoSuchFieldException. Errors are printed, and the result is true only if
	    // at least one child was recolored.
	    boolean result = false;  
	    final int count = numberPicker.getChildCount();  
	    for(int i = 0; i < count; i++){  
	        View child = numberPicker.getChildAt(i);  
	        if(child instanceof EditText){  
	            try{  
	                Field selectorWheelPaintField = numberPicker.getClass()  
	                        .getDeclaredField("mSelectorWheelPaint");  
	                selectorWheelPaintField.setAccessible(true);  
	                ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);  
	                ((EditText)child).setTextColor(color);  
	                numberPicker.invalidate();  
	                result = true;  
	            }catch(NoSuchFieldException e){  
	            	e.printStackTrace();
	            }catch(IllegalAccessException e){  
	            	e.printStackTrace();
	            }catch(IllegalArgumentException e){  
	            	e.printStackTrace();
	            }  
	        }  
	    }  
	    return result;  
	}  

}
