/*
 * Screen for resetting a forgotten password by phone number and SMS verification code. The code
 * button validates the phone number and sends a verification code request, and the next button
 * validates all fields and sends the password change. Both requests run through an Action with
 * this activity as listener. onActionCompleted tells the replies apart by their command string: a
 * successful code request starts the button's countdown, and a successful change closes the
 * screen.
 */
package com.braviria.zhidou.rental.mobile;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.AbsAction;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdModifyPW;
import com.braviria.zhidou.rental.net.command.CmdReqVerifyCode;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.TimerButton;

public class FindPwdActivity extends BaseActivity implements OnClickListener {

  TimerButton mCodeBtn;
  Button mNextBtn;
  EditText mPhoneEditText;
  EditText mCodeEditText;
  EditText mNewPwd1;
  EditText mNewPwd2;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, since a window feature has to be requested before content
    // is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.act_findpwd);
    initTitleBar();
    initView();
  }

  private void initView() {
    mCodeBtn = (TimerButton) findViewById(R.id.btn_getcode);
    mNextBtn = (Button) findViewById(R.id.btn_next);
    mPhoneEditText = (EditText) findViewById(R.id.et_phonenumber);
    mCodeEditText = (EditText) findViewById(R.id.et_verificationcode);
    mNewPwd1 = (EditText) findViewById(R.id.et_newpwd1);
    mNewPwd2 = (EditText) findViewById(R.id.et_newpwd2);
    mCodeBtn.setOnClickListener(this);
    mNextBtn.setOnClickListener(this);

    // mCenterTitle and mLeftButton1 are set up by initTitleBar, so initView must run after it.
    mCenterTitle.setText(R.string.find_password);
    mLeftButton1.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.btn_getcode:
      if (checkPhoneNum()) {
        doGetVerifyCode(mPhoneEditText.getEditableText().toString());
      }
      break;
    case R.id.btn_next:
      // Holds the new password only when every check passed; null means a toast has already
      // explained the problem.
      String newPwd = checkPhoneNumPw();
      if (newPwd != null) {
        doResetPWD(mPhoneEditText.getEditableText().toString(),
            mCodeEditText.getEditableText().toString(), newPwd);
      }
      break;
    case R.id.titlebar_left_btn:
      finish();
      break;
    default:
      break;
    }
  }


  @Override
  public void onActionCompleted(Action action, NetBaseResult result, int resCode,
      Bundle bundle) {
    // The superclass gets the callback first; only RES_SUCCESS is acted on here.
    super.onActionCompleted(action, result, resCode, bundle);
    if (resCode == AbsAction.RES_SUCCESS) {
      // Reply to the verification code request; the countdown starts only once the server accepted
      // it.
      if (result.getCmd().equals("10048")) {
        mCodeBtn.beginUpdateTime();
      } else if ("10049".equals(result.getCmd())) {
        Toast.makeText(this, R.string.modify_password_success, Toast.LENGTH_LONG)
        .show();
        finish();
      }
    } 
  }

  /**
   * Only the length is checked, and it must be exactly 11 characters, so a 10-character entry is
   * rejected with a toast.
   */
  private boolean checkPhoneNum() {
    String phoneNum = mPhoneEditText.getEditableText().toString();
    if ((phoneNum == null) || (phoneNum.length() != 11)) {
      Toast.makeText(FindPwdActivity.this, R.string.input_correct_phone_num,
          Toast.LENGTH_LONG).show();
      return false;
    }
    return true;
  }

  /**
   * Checks run in the order phone, code, passwords and stop at the first failure with one toast.
   * The code must be 4 characters, and the two passwords must match and be at least 6 long, so
   * "abc12" fails while "abc123" passes.
   */
  private String checkPhoneNumPw() {
    if (checkPhoneNum()) {
      if (mCodeEditText.getText().length() != 4) {
        Toast.makeText(FindPwdActivity.this,
            R.string.input_correct_verification_code, Toast.LENGTH_LONG).show();
      } else if (mNewPwd1.getEditableText().toString()
          .equals(mNewPwd2.getEditableText().toString()) && mNewPwd1.getEditableText().toString().length() > 5) {

        return mNewPwd1.getEditableText().toString();
      } else {
        Toast.makeText(FindPwdActivity.this,
            R.string.modify_password_fault_tip, Toast.LENGTH_LONG).show();
      }
    }
    return null;
  }

  /**
   * Each request uses a fresh Action on the shared mShortTcp and shows the default progress text.
   */
  private void doGetVerifyCode(String phoneNum) {
    final Action action = new Action(FindPwdActivity.this, mShortTcp);
    action.setOnActionListener(this);
    CmdReqVerifyCode cmd = new CmdReqVerifyCode(phoneNum);
    action.trade(cmd);
  }

  private void doResetPWD(String phoneNum, String code, String newPwd) {
    Action action = new Action(FindPwdActivity.this, mShortTcp);
    action.setOnActionListener(this);
    CmdModifyPW cmd = new CmdModifyPW(phoneNum, code, newPwd);
    // The reply arrives in onActionCompleted.
    action.trade(cmd);
  }

}
