/*
 * Shows an account certification status dialog chosen by a state code and routes its button
 * clicks. handleStateDialog builds a StandardDialog with this object as its click listener and
 * shows it. onStandardDialogClick then starts an activity when btn is true. When btn is false, it
 * passes the click to the listener given to the four-argument overload.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.content.Intent;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.login.ActAgreement;
import com.braviria.zhidou.rental.mobile.modules.user.account.ActMyAccount;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

public class DialogUtil implements StandardDialog.OnStandardDialogClickListener {
	
	private Context context;
	private StandardDialog mDialog;
	/**
	 * Set only by the four-argument overload and kept until the next such call. If only the
	 * two-argument form was used, it stays null and clicks with btn false are ignored.
	 */
	private StandardDialog.OnStandardDialogClickListener mListener;
	
	public DialogUtil(Context context){
		this.context = context;
	}
	
	public void handleStateDialog(int handleState, String handleRemark){
		// State 1 (not certified) uses flag 1, state 2 uses flag 12, state 3 (rejected, showing
		// handleRemark) uses flag 1, and states 4 and 5 use flags 4 and 5. Any other state shows
		// nothing, and only state 3 reads handleRemark.
		switch (handleState) {
		case 1:
			mDialog = new StandardDialog(context, 1, context.getResources().getString(R.string.not_certified), "立即开通", "稍后再说", this);
			mDialog.show();
			break;
		case 2:
			mDialog = new StandardDialog(context, 12, context.getResources().getString(R.string.to_be_certified), this);
			mDialog.show();
			break;
		case 3:
			// Flag 1 makes this retry button lead to ActAgreement, the same screen as the state 1
			// dialog.
			mDialog = new StandardDialog(context, 1, "认证未通过", handleRemark, "重新审核", "稍后再说", this);
			mDialog.show();
			break;
		case 4:
			mDialog = new StandardDialog(context, 4, context.getResources().getString(R.string.already_certified), this);
			mDialog.show();
			break;
		case 5:
			mDialog = new StandardDialog(context, 5, context.getResources().getString(R.string.await_opened), this);
			mDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same mapping from state to dialog as the two-argument form. It also sets whether touching
	 * outside the dialog closes it and stores the listener that receives clicks with btn false.
	 */
	public void handleStateDialog(int handleState, String handleRemark, boolean touchOutsideDismiss, StandardDialog.OnStandardDialogClickListener listener){
		this.mListener = listener;
		switch (handleState) {
		case 1:
			mDialog = new StandardDialog(context, 1, context.getResources().getString(R.string.not_certified), "立即开通", "稍后再说", this);
			mDialog.setCanceledOnTouchOutside(touchOutsideDismiss);
			mDialog.show();
			break;
		case 2:
			mDialog = new StandardDialog(context, 12, context.getResources().getString(R.string.to_be_certified), this);
			mDialog.setCanceledOnTouchOutside(touchOutsideDismiss);
			mDialog.show();
			break;
		case 3:
			mDialog = new StandardDialog(context, 1, "认证未通过", handleRemark, "重新审核", "稍后再说", this);
			mDialog.setCanceledOnTouchOutside(touchOutsideDismiss);
			mDialog.show();
			break;
		case 4:
			mDialog = new StandardDialog(context, 4, context.getResources().getString(R.string.already_certified), this);
			mDialog.setCanceledOnTouchOutside(touchOutsideDismiss);
			mDialog.show();
			break;
		case 5:
			mDialog = new StandardDialog(context, 5, context.getResources().getString(R.string.await_opened), this);
			mDialog.setCanceledOnTouchOutside(touchOutsideDismiss);
			mDialog.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStandardDialogClick(int flag, boolean btn) {
		// For example, state 4 gives flag 4, and a click with btn true starts ActMyAccount. Flag
		// 12 and any flag without a case start nothing.
		if(btn){
			switch (flag) {
			case 1:
				context.startActivity(new Intent(context, ActAgreement.class));
				break;
			case 4:
				context.startActivity(new Intent(context, ActMyAccount.class));
				break;
			case 5:
				context.startActivity(new Intent(context, ActMyAccount.class));
				break;
			}
		}else{
			if(mListener != null){
				mListener.onStandardDialogClick(flag, btn);
			}
		}
	}

}
