/*
 * Shows a change-password screen and sends the request once local checks pass. A tap on the submit
 * button runs reqChangePassword, which compares the typed old password with the one kept in
 * ShareUtils under "pwd", requires both new entries to be 6 to 12 characters and equal, then sends
 * a SendChangePassword as JSON with flag 10010. Replies arrive in onActionSuccess and
 * onActionFailed, where flag 10010 marks this request; on success the stored password is replaced
 * and the user returns to ActSettings.
 */
package com.braviria.zhidou.rental.mobile.modules.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.setting.model.SendChangePassword;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPass, newPass, newPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_change_password);
        initTitleBar();
        initView();
        setStatusBar(ChangePasswordActivity.this, R.color.fuckgreen);
    }

    private void initView() {
        oldPass = findViewById(R.id.oldPass);
        newPass = findViewById(R.id.newPass);
        newPre = findViewById(R.id.newPre);
        Button regist_action = findViewById(R.id.regist_action);
        regist_action.setOnClickListener(this);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mCenterTitle.setText(R.string.modify_pw);
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_action:
                reqChangePassword();
                break;
        }
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        if (flag == 10010) {
            // Reads the confirmation field again rather than a saved copy, so the stored value
            // matches what was sent only if the field was not edited while the request was
            // pending.
            String pwd = newPre.getText().toString().trim();
            ShareUtils.putValueObject("pwd", pwd);
            Intent intent = new Intent(this, ActSettings.class);
            // If ActSettings is already on the back stack, CLEAR_TOP removes the activities above
            // it, including this one, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            ToastUtil.showToast(R.string.pwd_success);
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // Only the session-expiry message goes to the base class handling; any other non-null
        // message is shown as a toast, and a null result is ignored.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    /** 修改密码 */
    private void reqChangePassword() {
        String pwd = ShareUtils.getStringParam("pwd");
        String oldPas = oldPass.getText().toString().trim();
        String newPas = newPass.getText().toString().trim();
        String newPres = newPre.getText().toString().trim();

        // The stored "pwd" value must be non-null here or equals throws; it is compared with the
        // trimmed old-password entry.
        if (!pwd.equals(oldPas)) {
            ToastUtil.showToast(R.string.old_password);
            return;
        }
        // Example: a new password "abc12" has 5 characters, fails the first range and shows the
        // length toast even when the confirmation entry is valid.
        if (!(newPas.length() >= 6 & newPas.length() <= 12) || !(newPres.length() >= 6 & newPres.length() <= 12)) {
            ToastUtil.showToast(R.string.length);
            return;
        }
        if (newPas.equals(newPres)) {
            // The stored password goes as the old one, which equals the typed entry at this point,
            // and the confirmation entry goes as the new one.
            SendChangePassword scp = new SendChangePassword("10010", pwd, newPres);
            reqParams(10010, JSON.toJSONString(scp));
        } else {
            ToastUtil.showToast(R.string.inconsistent_password);
        }
    }
}
