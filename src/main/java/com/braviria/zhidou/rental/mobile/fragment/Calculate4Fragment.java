/*
 * Lets the user pick an area from the host activity's area list and enter a time, then passes the
 * area code, the trimmed time and the fixed type "4" to the activity's getMoney. setArea copies
 * the list into two parallel arrays of names and codes, once at view creation and again each time
 * the picker opens. initData preselects the entry whose code matches the saved one. Tapping the
 * area row opens a popup NumberPicker, and each scroll updates areaName, areaId and the label at
 * once.
 */
package com.braviria.zhidou.rental.mobile.fragment;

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
import com.braviria.zhidou.rental.mobile.activity.ActCalculateMoney;
import com.braviria.zhidou.rental.mobile.base.BaseSlidingFragment;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.Area;

import java.lang.reflect.Field;
import java.util.List;

public class Calculate4Fragment extends BaseSlidingFragment implements
        View.OnClickListener, NumberPicker.OnValueChangeListener {

    private EditText time;
    private RelativeLayout area;
    private PopupWindow popupWindow;
    private String areaName;
    private int areaId;
    private String[] areaNames;
    private TextView tv_areas;
    /**
     * Picker position restored when the popup opens; onValueChange does not change it, so
     * reopening starts at the saved-code entry, or 0 if none matched.
     */
    private int index;
    /**
     * Parallel to areaNames: index i of both arrays describes the same area.
     */
    private int[] aCodes;
    /**
     * Passed unchanged as the third argument of getMoney.
     */
    private String Type = "4";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cal_abnormal_frag, container,
                false);
        // initView must run first because initData writes to tv_areas.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        setArea();
        // The loop keeps the last match, so with duplicate codes the later index wins; with codes
        // {110, 310} and a saved 310 the label shows areaNames[1] and index becomes 1.
        int areaCode = ShareUtils.getIntParam(SharedpConfig.ARER_CODE);
        // setArea leaves these null when the activity list is missing on the first call; the label
        // then keeps the text set in initView and areaId stays 0.
        if (areaNames == null || aCodes == null)
            return;
        for (int i = 0; i < aCodes.length; i++) {
            if (areaCode == aCodes[i]) {
                tv_areas.setText(areaNames[i]);
                areaId = areaCode;
                index = i;
            }
        }

    }

    private void initView(View v) {
        time = (EditText) v.findViewById(R.id.et_bookpile_time4);
        // Places the cursor after any text the layout preset.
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
            // The popup's confirm button is hidden when shown but still has this listener
            // registered.
            case R.id.confirm_button:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                tv_areas.setText(areaName);
                break;
        }
    }

    private void transferActReq() {
        // May be an empty string; it is passed on without checks.
        String trim = time.getText().toString().trim();
        // Throws ClassCastException if the host activity is not ActCalculateMoney.
        ActCalculateMoney activity = (ActCalculateMoney) getActivity();
        activity.getMoney(areaId, trim, Type);
    }

    /**
     * Each call rebuilds both arrays from the activity's current list; a null list only shows a
     * toast and leaves earlier arrays untouched.
     */
    private void setArea() {
        ActCalculateMoney activity = (ActCalculateMoney) getActivity();
        List<Area> list = activity.list;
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
        setArea();
        if (areaNames == null || areaNames.length == 0) {
            ToastUtil.showToast("区域选择出现问题，请重试！");
            return;
        }
        nPicker.setDisplayedValues(areaNames);
        nPicker.setMinValue(0);
        // An empty area list returns above, so the max value never drops below the min value of 0.
        nPicker.setMaxValue(areaNames.length - 1);
        nPicker.setValue(index);
        ((EditText) nPicker.getChildAt(0)).setFocusable(false);
        ((EditText) nPicker.getChildAt(0)).setTextColor(Color.LTGRAY);
        ((EditText) nPicker.getChildAt(0))
                .setInputType(InputType.TYPE_NULL);
        setNumberPickerTextColor(nPicker, Color.BLACK);
    }

    @SuppressLint("InflateParams")
    private void showPopUpWindow() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.include_numberpicker_dialog_normal, null);
        ((TextView) view.findViewById(R.id.tv_content_show)).setText("请选择区域");
        // With the button hidden, a selection takes effect on scroll through onValueChange.
        view.findViewById(R.id.confirm_button).setVisibility(View.GONE);
        NumberPicker mNumberPicker = (NumberPicker) view
                .findViewById(R.id.np_select_money);
        // Stops the picker's text field from taking focus, so scrolling is the only way to choose.
        mNumberPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setOnValueChangedListener(this);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // On a 1080×1920 screen the popup becomes 810 wide and 960 high.
        width = width * 3 / 4;
        popupWindow = new PopupWindow(view, width, height / 2, true);
        popupWindow.setAnimationStyle(R.anim.pop_animation);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(tv_areas, Gravity.CENTER, 0, 0);
        view.findViewById(R.id.confirm_button).setOnClickListener(this);
        // Fills the picker after the popup is shown; onValueChange depends on the arrays filled
        // here.
        getArea(mNumberPicker);

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        setNumberPickerTextColor(picker, Color.BLACK);
        // newVal is an index into areaNames and aCodes, because the picker's range was set to
        // 0..length-1 in getArea.
        areaName = areaNames[newVal];
        areaId = aCodes[newVal];
        tv_areas.setText(areaName);
    }

    /**
     * 设置 NumberPicker 的文字颜色
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker,
            int color) {
        // Stays false unless at least one EditText child is recolored; any reflection failure
        // prints a stack trace and leaves that child unchanged.
        boolean result = false;
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField searches only the runtime class itself, not its
                    // superclasses, so a NumberPicker subclass throws NoSuchFieldException here.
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
