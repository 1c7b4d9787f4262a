/*
 * Login screen that prefills the saved account, and the saved password when remember-password was
 * stored, from getMobileData(). The login button sends a CmdLogIn through mAction.
 * onActionCompleted then handles two replies in turn: a successful 10001 login saves the
 * credentials, sets Command.CODE, starts CoreService and sends a CmdReqUserInfo on a new Action
 * over mShortTcp. A successful 10002 reply stores the user info in mApp and moves on to
 * MainTabAct.
 */
package com.braviria.zhidou.rental.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdLogIn;
import com.braviria.zhidou.rental.net.command.CmdReqUserInfo;
import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

public class LoginAct extends BaseActivity implements View.OnClickListener
{

	private EditText mAcconutEt;
	private EditText mPwdEt;
	private CheckBox mRemePwdCheckBox;
	/**
	 * Hold the values captured by the latest login() call, so onActionCompleted saves the
	 * credentials of the request that succeeded.
	 */
	private String name;
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initTitleBar();
		initView();
	}

	private void initView()
	{
		findViewById(R.id.login_forgetpwd).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		mAcconutEt = (EditText) findViewById(R.id.et_account);
		mPwdEt = (EditText) findViewById(R.id.et_pwd);
		mRemePwdCheckBox = (CheckBox) findViewById(R.id.remeber_pwd);
		mRemePwdCheckBox.setChecked(getMobileData().getUserInfo().isRemember());
		mAcconutEt.setText(getMobileData().getUserInfo().getUser());
		// The password field is filled only when the remember flag was saved as true, although the
		// password itself is stored either way.
		if (mRemePwdCheckBox.isChecked())
		{
			mPwdEt.setText(getMobileData().getUserInfo().getPwd());
		}
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		mCenterTitle.setText(R.string.login);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void login()
	{
		name = mAcconutEt.getText().toString();
		pwd = mPwdEt.getText().toString();

		// An empty account or password shows a toast and sends nothing.
		if (name == null || pwd == null || "".equals(name) || "".equals(pwd))
		{
			Toast.makeText(this, R.string.tip_input_name_pw, Toast.LENGTH_SHORT).show();
		}
		else
		{
			CmdLogIn login = new CmdLogIn(name, pwd, 1);
			mAction.trade(login, getResources().getString(R.string.logining));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_login:
				login();
				break;
			case R.id.login_forgetpwd:
				startActivity(new Intent(this, FindPwdActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult r, int resCode, Bundle extra)
	{

		super.onActionCompleted(action, r, resCode, extra);
		// The cmd value identifies the reply type and state "1" marks success. Any other reply,
		// including a failed login, is handled only by super.onActionCompleted.
		if (r != null && r.getCmd().equals("10001") && "1".equals(r.getState()))
		{
			getMobileData().getUserInfo().setUser(name);
			getMobileData().getUserInfo().setPwd(pwd);
			// Command.CODE is a static value shared across the app; MainTabAct resets it to "" on
			// a confirmed exit.
			Command.CODE = ((CmdLogIn.Result) r).getCode();
			// Both branches save user data. The checkbox only decides the remember flag that
			// initView later reads.
			if (mRemePwdCheckBox.isChecked())
			{
				getMobileData().getUserInfo().setRemember(true);
				getMobileData().saveUserData();
			}
			else
			{
				getMobileData().getUserInfo().setRemember(false);
				getMobileData().saveUserData();
			}
			startService(new Intent(this, CoreService.class));
			// The user-info request is sent only after a successful login, so its reply arrives
			// later as the 10002 branch.
			doReqUserInfoAction((CmdLogIn.Result) r);
		}
		else if (r != null && "10002".equals(r.getCmd()) && "1".equals(r.getState()))
		{
			// The 10002 cmd is what identifies r as a CmdReqUserInfo.Result for this cast.
			mApp.setUserInfo(((CmdReqUserInfo.Result) r).getUserInfo());
			toActivity(MainTabAct.class, true);
		}
	}

	private void doReqUserInfoAction(CmdLogIn.Result r)
	{
		if (r != null)
		{
			// This screen is registered as the Action's listener, so the user-info reply comes
			// back into onActionCompleted.
			Action action = new Action(this, mShortTcp);
			action.setOnActionListener(this);
			action.trade(new CmdReqUserInfo(r.getMemberID()), getResources().getString(R.string.loading_userinfo));
		}
	}

}
