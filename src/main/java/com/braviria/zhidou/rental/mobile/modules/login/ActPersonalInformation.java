/*
 * Collects and submits the user's identity details. initData prefills the fields from an IdCard
 * JSON passed as the "up_success_info" extra, then requests the certificate-type list (command
 * 10017), which onActionSuccess stores in dtdList. Tapping gender or certificate fills itemS
 * through initItems, records which field is being chosen in type, and opens a NumberPicker popup.
 * onValueChange tracks index, and the confirm button passes type, index and itemS to
 * initSelectShow, which writes the chosen codes into order and credentials. The next-step button
 * validates the form and sends command 10006; its success schedules a handler message that moves
 * on to ActUserInfo or LoginAct.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.login.model.DocumentType;
import com.braviria.zhidou.rental.mobile.modules.login.model.DocumentTypeDetails;
import com.braviria.zhidou.rental.mobile.modules.login.model.IdCard;
import com.braviria.zhidou.rental.mobile.modules.phone.model.Cmd;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.MyAcount;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.UserName;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.FinishActEventItem;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 个人信息认证
 */

public class ActPersonalInformation extends BaseActivity implements View.OnClickListener,NumberPicker.OnValueChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_person_info);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mLeftButton1.setVisibility(View.VISIBLE);
        mCenterTitle.setText(R.string.my_info);
    }

    private EditText name;
    private EditText number_id;
    private TextView gender;
    private TextView certificates;
    private EditText occupation;
    private EditText email;
    private EditText hobby;
    private EditText address;
    private Button next_step;

    private void initView() {
        name = (EditText) findViewById(R.id.name);
        number_id = (EditText) findViewById(R.id.number_id);
        occupation = (EditText) findViewById(R.id.occupation);
        email = (EditText) findViewById(R.id.email);
        hobby = (EditText) findViewById(R.id.hobby);
        address = (EditText) findViewById(R.id.address);

        gender = (TextView) findViewById(R.id.gender);
        gender.setOnClickListener(this);

        certificates = (TextView) findViewById(R.id.certificates);
        certificates.setOnClickListener(this);

        next_step = (Button) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
    }

    private void initData() {
        // The extra is optional. Without it, every field starts empty and the user must pick
        // gender and certificate type in the pickers.
        String uploadInfo = getIntent().getStringExtra("up_success_info");
        if (uploadInfo != null) {
            IdCard  info = JSON.parseObject(uploadInfo,IdCard.class);
            if (info != null) {
                if (info.getVName() != null) {
                    name.setText(info.getVName());
                }
                // credentials is set only when both the display name and the type id are present,
                // so a partial certificate entry still counts as unselected during validation.
                if (info.getIdName() != null && info.getIdType() != null) {
                    certificates.setText(info.getIdName());
                    credentials = info.getIdType();
                }

                if (info.getIdNumber() != null) {
                    number_id.setText(info.getIdNumber());
                }

                String sex = info.getSex();

                // Sex may arrive as a code or as a Chinese label. Both forms map to order "0" or
                // "1", the codes reqUserInfo submits. Any other value leaves gender unselected.
                if (sex != null){
                    if("0".equals(sex) || "男".equals(sex)){
                        gender.setText("男");
                        order = "0";
                    }else if("1".equals(sex) || "女".equals(sex)){
                        gender.setText("女");
                        order = "1";
                    }
                }
                if (info.getAddress() != null){
                    address.setText(info.getAddress());
                }
            }
        }

        // This request runs whether or not prefill data was present. Until its reply fills
        // dtdList, the certificate picker offers the fixed labels from initItems.
        getCertificatesType();
    }

    /**
     * Gender code sent to the server: "0" or "1". It stays null until a gender is prefilled or
     * picked, which blocks submission.
     */
    private String order;

    /**
     * Id of the selected certificate type, taken from dtdList or the prefill. While null,
     * reqUserInfo refuses to submit.
     */
    private String credentials;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                reqUserInfo();
                break;
            case R.id.gender://性别
                // initItems must run before showPopUpWindow, which reads itemS to fill the picker.
                // type tells initSelectShow which field the confirmed row belongs to.
                initItems(0);
                type = 0;
                showPopUpWindow("请选择性别");
                break;
            case R.id.certificates://证件类型
                initItems(1);
                type = 1;
                showPopUpWindow("请选择证件类型");
                break;

            // This button lives inside the popup; showPopUpWindow registers this activity as its
            // listener. The popup is dismissed before the selection is applied.
            case R.id.confirm_button:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                initSelectShow();
                break;
        }
    }

    private List<DocumentTypeDetails> dtdList;
    /**
     * index comes from onValueChange. If the user confirms without scrolling it stays 0, so the
     * first item is taken. For certificates, index selects the entry in dtdList, whose names the
     * picker shows. While dtdList is null or empty, nothing changes.
     */
    private void initSelectShow() {
        switch (type) {
            case 0:
                // index is at most itemS.length - 1, because the picker's range is 0 to
                // itemS.length - 1.
                gender.setText(itemS[index]);
                if(itemS[index].equals("男")){
                    order = "0";
                }else if (itemS[index].equals("女")){
                    order = "1";
                }
                break;
            case 1:
                if (dtdList!=null&&index<dtdList.size()){
                    if (dtdList.get(index)!=null){
                        certificates.setText(dtdList.get(index).getName()+"");
                        credentials = dtdList.get(index).getId();
                    }else {
                        certificates.setText(itemS[index]);
                    }
                }
                break;
        }
        // Clearing itemS and index after a confirmation means the next popup rebuilds its items.
        // type keeps its last value.
        if (type != -1) {
            itemS = null;
            index = 0;
        }
    }

    private String[] itemS;

    /**
     * The certificate labels are fixed here until dtdList arrives; then they are its names, in its
     * order.
     */
    private void initItems(int item) {
        switch (item) {
            case 0:
                itemS = new String[2];
                itemS[0] = "男";
                itemS[1] = "女";
                break;
            case 1:
                if (dtdList != null && dtdList.size() > 0) {
                    itemS = new String[dtdList.size()];
                    for (int i = 0; i < itemS.length; i++) {
                        itemS[i] = dtdList.get(i) != null ? dtdList.get(i).getName() : "";
                    }
                    break;
                }
                itemS = new String[2];
                itemS[0] = "身份证";
                itemS[1] = "驾驶证";
                break;
        }
    }

    private void reqUserInfo(){

        String myName = name.getText().toString().trim();
        String number = number_id.getText().toString().trim();
        String occupatio = occupation.getText().toString().trim();
        String emailStr = email.getText().toString().trim();
        String hobb = hobby.getText().toString().trim();
        String addres = address.getText().toString().trim();

        // The checks run in this order and stop at the first failure, so only one toast is shown
        // per tap.
        if ("".equals(myName)) {
            ToastUtil.showToast("对不起，姓名不能为空，请你填写正确的姓名！");
        } else if (!AccountLimitUtil.chinese(myName)) {
            ToastUtil.showToast("对不起，姓名包含有非法字符，姓名必须是中文，请您填写正确的姓名！");
        }

        else if (order == null) {
            ToastUtil.showToast("对不起，性别不能为空，请您选择性别！");
        } else if (credentials == null) {
            ToastUtil.showToast("对不起，证件类型不能为空，请您选择证件号！");
        } else if ("".equals(number)) {
            ToastUtil.showToast("对不起，证件号不能为空，请您输入证件号！");
        }

        else if (number.length() != 18) {
            // Any certificate type requires exactly 18 characters after trimming. For example, a
            // 17-character number stops here.
            ToastUtil.showToast("对不起，您填写的证件号码不正确，请您输入正确的证件号！");
        } else if (!TextUtils.isEmpty(emailStr) && !AccountLimitUtil.checkMail(emailStr)) {
            // The email is optional: an empty value skips the format check.
            ToastUtil.showToast("对不起，您填写的邮箱格式不正确，请您重新填写！");
        }

        else {
            MyAcount m = new MyAcount();
            m.setVName(myName);// 姓名
            m.setSex(order);// 性别
            m.setIdType(credentials);// 证件号码类型
            m.setIdNumber(number);// 证件号码
            m.setMemberSysId(memberSysId);// 会员ID
            m.setOccupation(occupatio);// 职业
            m.setEmail(emailStr);// 邮箱
            m.setHobby(hobb);// 爱好
            m.setAddress(addres);// 地址

            // Command code 10006 is both the request flag and the value wrapped in the payload;
            // onActionSuccess matches the same flag.
            UserName un = new UserName(10006, m);
            reqParams(10006, JSON.toJSONString(un));
        }
    }

    private void getCertificatesType(){
        Cmd c = new Cmd(10017);
        reqParams(10017, JSON.toJSONString(c));
    }


    /**
     * Message code that handler answers by calling nextStep.
     */
    private final int msgFlag = 1;
    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);

        switch (flag) {
            case 10006:
                // Navigation waits 200 ms after a successful save and then runs through handler.
                handler.sendEmptyMessageDelayed(msgFlag, 200);
                break;
            case 10017:
                // The reply replaces dtdList. The next certificate popup uses these names, and
                // initSelectShow maps a confirmed index back to an entry's id.
                DocumentType  dt = JSON.parseObject(result, DocumentType.class);
                dtdList = dt.getList();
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
    }

    @Override
    public void onNetWorkFailed(int flag, Bundle bundle) {
        super.onNetWorkFailed(flag, bundle);
    }


    /**
     * Created with the no-argument constructor on the thread that builds the activity, so messages
     * are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case msgFlag:
                    nextStep();
                    break;
            }
        }
    };

    private void nextStep(){
        Intent intent = null;
        // Both branches post FinishActEventItem(1) and close this screen. If an ActUserInfo
        // instance is still in the application's list, the "req_user_info_again" temp value is set
        // to true and ActUserInfo is opened; otherwise LoginAct is opened.
        if (actIsAlive("ActUserInfo")) {
            ShareUtils.putTempValue("req_user_info_again", true);
            EventBus.getDefault().post(new FinishActEventItem(1));
            intent = new Intent(this, ActUserInfo.class);
            startActivity(intent);
            finish();
        } else {
            EventBus.getDefault().post(new FinishActEventItem(1));
            intent = new Intent(this, LoginAct.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 切换系统输入法
     */
    public void closeSystemInput() {
        // toggleSoftInput flips the keyboard's current state instead of always hiding it.
        // hideSystemInput later hides it from whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private int index;
    private PopupWindow popupWindow;
    private int type = -1;
    private NumberPicker mNumberPicker;

    @SuppressLint("InflateParams")
    private void showPopUpWindow(String selectContent) {
        // 隐藏软件盘
        closeSystemInput();
        /*** 初始化PopupWindow布局 ***/
        View view = LayoutInflater.from(XdyApplication.getContext()).inflate(R.layout.include_numberpicker_dialog_normal, null);
        TextView confirmButton = (TextView) view.findViewById(R.id.tv_content_show);
        confirmButton.setText(selectContent);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_select_money);
        mNumberPicker.setOnValueChangedListener(this);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // The popup takes three quarters of the screen width and half its height. For example, a
        // 1080×1920 display gives 810×960 pixels.
        int screenWidth = dm.widthPixels * 3 / 4;
        int screenHeight = dm.heightPixels / 2;
        // The third argument makes the popup focusable, so it receives key and touch input while
        // it is shown.
        popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.anim.pop_animation);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 设置可触摸
        popupWindow.setTouchable(true);
        // 居中显示
        popupWindow.showAtLocation(next_step, Gravity.CENTER, 0, 0);
        // The confirm button reaches onClick under R.id.confirm_button, which dismisses the popup
        // and applies the selection.
        view.findViewById(R.id.confirm_button).setOnClickListener(this);
        // If itemS is null, the popup still opens, but the picker has no values.
        if (itemS == null) {
            ToastUtil.showToast("区域选择出现问题，请重试！");
        } else {
            // 显示数组内的内容
            mNumberPicker.setDisplayedValues(itemS);
            mNumberPicker.setMinValue(0);
            // With two items, the picker's range is 0 to 1, matching the array indexes
            // initSelectShow reads.
            mNumberPicker.setMaxValue(itemS.length - 1);
            // The new picker starts on its first row, whatever row a dismissed one was left on.
            index = 0;
            // 修改NumberPicker中文字的颜色并禁止输入
            View child = mNumberPicker.getChildAt(0);
            // The picker's first child is made non-focusable and, if it is an EditText,
            // non-editable, so values can only be scrolled, not typed.
            child.setFocusable(false);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(Color.LTGRAY);
                ((EditText) child).setInputType(InputType.TYPE_NULL);
            }
            // This is applied again in onValueChange so the text stays black after each scroll.
            setNumberPickerTextColor(mNumberPicker, Color.BLACK);

            hideSystemInput();
        }
    }

    private void hideSystemInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a window token, taken from the focused view. With nothing focused, no call
        // is made.
        View focus = ActPersonalInformation.this.getCurrentFocus();
        if (focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal is the row position within the 0-based range set in showPopUpWindow.
        index = newVal;
        setNumberPickerTextColor(mNumberPicker, Color.BLACK);
    }

    /**
     * 设置NumberPicker的文字颜色
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Returns true if at least one EditText child was recoloured. Any reflection exception is
        // printed, and that child is skipped.
        boolean result = false;
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField searches only the picker's runtime class, so the private
                    // wheel-paint field must be declared there for the lookup to succeed.
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    // Both the wheel paint used to draw the other rows and the EditText's text
                    // colour are changed, then the picker is redrawn.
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
    /**
     * 判断某个Activity是否活着
     *
     * @param activityName
     * @return
     */
    public boolean actIsAlive(String activityName) {
        // Returns false when the list is empty or nothing matches.
        boolean tag = false;
        XdyApplication mapp = (XdyApplication) getApplication();
        List<Activity> acts = mapp.acts;
        for (Activity act : acts) {
            // The match is a substring test on toString(). By default this is the class name
            // followed by '@' and a hash, so "ActUserInfo" matches an instance of that class.
            String name = act.toString();
            if (name.contains(activityName)) {
                tag = true;
                break;
            }
        }
        return tag;

    }

}
