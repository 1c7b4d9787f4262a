/*
 * Final step of the password reset. It takes the mobile number and SMS code passed in by
 * ForgetPassword, checks the two new password entries, and submits them under flag 10011. On
 * success, the new password and number are written to shared preferences, and the user returns to
 * LoginAct with the activities above it cleared. The back button starts ForgetPassword again
 * instead of returning to it, because that screen finished itself when it opened this one.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendForgetPassword;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

/**
 * 设置新密码
 * 
 * ClassName: SetNewPassword <br/>
 * 
 */
public class SetNewPassword extends BaseLoginActivity implements View.OnClickListener {
    private EditText et_newpwd1, et_newpwd2;
    private String pwd1, pwd2;
    private String mobile, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_findpwd);
        // 把状态栏设成绿色
        setStatusBar(this,R.color.fuckgreen);
        Intent intent = getIntent();
        // Both extras come from ForgetPassword after a successful code check and are sent
        // unchanged with the new password.
        mobile = intent.getStringExtra("mobile");
        code = intent.getStringExtra("code");
        intView();
    }

    private void intView() {
        TextView title = (TextView) findViewById(R.id.titlebar_title);
        ImageView back = (ImageView) findViewById(R.id.titlebar_left_btn);
        title.setText(R.string.set_pwd);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        et_newpwd1 = (EditText) this.findViewById(R.id.et_newpwd1);
        et_newpwd2 = (EditText) this.findViewById(R.id.et_newpwd2);
        Button next = (Button) this.findViewById(R.id.registered_next);
        next.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                startActivity(new Intent(this, ForgetPassword.class));
                finish();
                break;
            case R.id.registered_next:
                sendForgetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        switch (flag) {
            case 10011:
                // The confirmed password is read again from the field; once 'pwd' and 'mobile' are
                // updated, LoginAct can prefill them when remembering is on.
                pwd2 = et_newpwd2.getText().toString().trim();
                SharedPreferences.Editor editor = ShareUtils.getSharePreferences().edit();
                editor.putString("pwd", pwd2);
                editor.putString("mobile", mobile);
                editor.commit();
                Intent intent = new Intent(this, LoginAct.class);
                // With CLEAR_TOP, if a LoginAct is already in the task, the activities above it
                // are closed, so this reset flow does not stay on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ToastUtil.showToast("密码修改成功");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        super.onActionFailed(flag, result, data);
        // Server failures are shown as received.
        ToastUtil.showToast(result);
    }

    /**
     * 设置新密码
     */
    private void sendForgetPassword() {
        pwd1 = et_newpwd1.getText().toString().trim();
        pwd2 = et_newpwd2.getText().toString().trim();
        // Both entries must be 6 to 12 characters, and length is checked before equality; a
        // matching pair of 5-character entries still gets the length message.
        if (!(pwd1.length() < 6) && !(pwd1.length() > 12) && !(pwd2.length() < 6) && !(pwd2.length() > 12)) {
            if (pwd1.equals(pwd2)) {
                // The flag is also sent inside the body, as the string "10011".
                reqParams(10011,JSON.toJSONString(new SendForgetPassword("10011", mobile, code, pwd2)));
            } else {
                ToastUtil.showToast(R.string.inconsistent_password);
            }
        } else {
            ToastUtil.showToast(R.string.length);
        }
    }
}
