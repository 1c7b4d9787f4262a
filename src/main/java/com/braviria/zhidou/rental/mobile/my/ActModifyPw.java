/*
 * Changes the user's password. The OK button reads the old password and the new one typed twice,
 * and checks them locally before anything is sent. Only input that passes is sent as a CmdModifyPW
 * through the inherited trade call. The reply comes back in onActionCompleted, where result code 0
 * shows a success toast and closes the screen.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdModifyPW;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

public class ActModifyPw extends BaseActivity implements View.OnClickListener {
	/**
	 * Last submitted values, overwritten on each OK tap.
	 */
	private String mOld;
	private String mNew1;
	private String mNew2;
	private EditText mOldEditText;
	private EditText mPWEditText1;
	private EditText mPWEditText2;
	private Button mModifyButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modified_password);
		
		mOldEditText = (EditText) findViewById(R.id.old_password);
		mPWEditText1 = (EditText) findViewById(R.id.new_password1);
		mPWEditText2 = (EditText) findViewById(R.id.new_password2);
		mModifyButton = (Button) findViewById(R.id.btn_ok);
		mModifyButton.setOnClickListener(this);
		initTitleBar();
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.modify_pw);
	}
	
	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		// Any non-zero code leaves the screen open so the user can try again.
		if(0==resCode){
			Toast.makeText(this, R.string.modify_password_success, Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	private void doModify(){
		mOld = mOldEditText.getText().toString();
		mNew1 = mPWEditText1.getText().toString();
		mNew2 = mPWEditText2.getText().toString();
		// Sends only when the fields are non-empty and both new entries match exactly. For
		// example, "abc1" typed twice is sent, while "abc1" and "abc2" show the input-error toast
		// and send nothing.
		if(mOld!=null&&mNew1!=null&&mNew2!=null&&!"".equals(mOld)&&!"".equals(mNew1)&&!"".equals(mNew1)&&mNew1.equals(mNew2)){
			doModifyPwd(mOld, mNew1);
		}else{
			Toast.makeText(this, R.string.tip_input_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_ok:
			doModify();
			break;
		}
	} 
	
	private void doModifyPwd(String oldPW, String newPW) {
		CmdModifyPW cmd = new CmdModifyPW(oldPW, newPW);
		trade(cmd);
	}
}
