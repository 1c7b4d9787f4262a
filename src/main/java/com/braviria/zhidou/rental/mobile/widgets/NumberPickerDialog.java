/*
 * Dialog holding a NumberPicker whose rows show the charge_value_items strings. onCreate inflates
 * include_confirm_dialog and finds the picker. initShow needs that to have happened, so it must be
 * called after the dialog is created. initShow sets the displayed strings, the index range and
 * wrapping, greys the first child when it is an ImageButton, and paints the text black. The scroll
 * and value-change callbacks paint it black again each time. onClick reports ChargeType._ALIPAY_
 * to the listener for the tv_charge_alipay view and closes the dialog.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.config.ChargeType;

import java.lang.reflect.Field;

public class NumberPickerDialog extends Dialog implements View.OnClickListener,
        NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {
    /**
     * Passed as the theme by the one-argument constructor; the theme constructor ignores it and
     * uses alert_dialog.
     */
    public static int NORMAL_TYPE = 0;

    public interface OnDialogClickListener {
        void onDialogClick(final Object chargeType);
    }

    public OnDialogClickListener listener;
    
    private String[] mStrings;
    
    /**
     * Becomes true once the user flings or drags the wheel; the idle state leaves it unchanged.
     */
    private boolean isSlide = false;
    
    private NumberPicker numberPicker;

    public NumberPickerDialog(Context context, int theme) {
        super(context, R.style.alert_dialog);
    }

    /**
     * Loads the strings at construction, so mStrings is ready before initShow runs.
     */
    public NumberPickerDialog(Context context) {
        this(context, NORMAL_TYPE);
        mStrings = context.getResources().getStringArray(R.array.charge_value_items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_confirm_dialog);
        numberPicker = (NumberPicker) findViewById(R.id.np_select_money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_charge_alipay:
            if (listener != null) {
                listener.onDialogClick(ChargeType._ALIPAY_);
            }
            dismiss();
            break;

        default:
            break;
        }
    }

    /**
     * Precondition: onCreate has run; before that numberPicker is null and the first call here
     * throws a NullPointerException.
     */
    public void initShow() {
        // 设置监听器
        numberPicker.setOnScrollListener(this);
        numberPicker.setOnValueChangedListener(this);
        numberPicker.setVisibility(View.VISIBLE);
        // 设置要展示的文字
        numberPicker.setDisplayedValues(mStrings);// 设置中间项显示的字符串
        numberPicker.setMinValue(0);// 最小索引
        // Picker values are indexes into mStrings; for example, 5 strings give values 0 to 4, and
        // value i shows mStrings[i].
        numberPicker.setMaxValue(mStrings.length - 1);// 最大索引
        numberPicker.setWrapSelectorWheel(true);// 循环滚动
        numberPicker.setFocusable(false);
        // 设置中间项选中的 下标
        numberPicker.setValue(0);
        // 修改NumberPicker第一个子按钮的颜色
        View firstChild = numberPicker.getChildAt(0);
        // The type check stops the cast from failing when the first child is not an ImageButton.
        if (firstChild instanceof ImageButton) {
            firstChild.setFocusable(false);
            ((ImageButton) firstChild).setColorFilter(Color.LTGRAY);
        }
        setNumberPickerTextColor(numberPicker, Color.BLACK);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * 调用此方法，修改NumberPicker的字体颜色
     * @param numberPicker
     * @param color
     * @return
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        boolean result = false;
        int count = numberPicker.getChildCount();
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
                    // Forces a redraw so the wheel is painted with the new paint colour.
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

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Only records the sliding flag; the colour is reapplied after the switch for every state.
        switch(scrollState){
        case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
            isSlide = true;
            break;
        case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            isSlide=true;
            break;
        case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
            break;
        }
        //设置数字对应的颜色
        setNumberPickerTextColor(numberPicker,Color.BLACK);
    }

    /**
     * Reapplies black on every value change, the same as on scroll-state changes.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        //设置数字对应的颜色
        setNumberPickerTextColor(numberPicker,Color.BLACK);
    }
}
