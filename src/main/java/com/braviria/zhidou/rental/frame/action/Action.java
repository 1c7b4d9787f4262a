/*
 * Runs one Command over the action's ShortTcp in a BaseTask and reports the outcome to the
 * OnActionListener. trade shows a cancellable progress dialog unless the action is hidden, then
 * starts the task. The task calls back into onSuccess or onError on the UI thread, and these close
 * that dialog and map the reply to a result code. An optional Bundle given to trade is stored and
 * handed back unchanged with every completion callback.
 */
package com.braviria.zhidou.rental.frame.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zd.net.frame.R;
import com.braviria.zhidou.rental.net.ShortTcp;
import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

@SuppressLint("InflateParams")
public class Action extends AbsAction{
  
  /**
   * Set by trade; cancel and the dialog's cancel listener call into it, so neither should be
   * reached before a trade has started.
   */
  private BaseTask mTask = null;            // 后台任务。 
  private Bundle bundle;
  
  public Action(Context context, boolean isHidden,ShortTcp tcp) {
    super(context, isHidden,tcp);
  }
  
  public Action(Context context,ShortTcp tcp) {
    this(context,false,tcp);
  }
  
  /**
   * The reply's state string picks the code: "1" gives RES_SUCCESS, "2" RES_FAIL and "3"
   * RES_CODE_INVAL; any other state, or a null result, calls no listener at all.
   */
  @Override
  protected void onSuccess(NetBaseResult result) {
    // 取消ActionDialog弹出框
    if (mActionDialog != null && mActionDialog.getWindow() != null) {
      // Dismiss can throw if the dialog's window is gone; the exception is only logged so the
      // listener is still reached.
      try {
        mActionDialog.dismiss();
      } catch ( Exception e ) {
        e.printStackTrace();
      }
     
    }

    if (result != null) {
          if(result.getState().equals("2")){
            if (mListener!= null) 
              mListener.onActionCompleted(Action.this, result, AbsAction.RES_FAIL,bundle);
          }else if(result.getState().equals("3")){
            if (mListener!= null)
              mListener.onActionCompleted(Action.this, result, AbsAction.RES_CODE_INVAL,bundle);
          }else if(result.getState().equals("1")) {
            if (mListener!= null)
              mListener.onActionCompleted(Action.this, result, AbsAction.RES_SUCCESS,
                    bundle);
          }
      
    } 
  }

  /**
   * With a listener set, a failure is reported at once through onActionCompleted with a null
   * result, and for visible actions again through onActionFailedDialog when the user presses OK on
   * the error dialog.
   */
  @Override
  protected void onError(int id) {
    // 取消ActionDialog弹出框
    if (mActionDialog != null && mActionDialog.getWindow() != null) {
      try {
        mActionDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!isHidden()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
      builder.setTitle(R.string.error);
      // id is a string resource id, such as the unknown-error string that BaseTask passes.
      builder.setMessage(id);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
          if (mListener == null) {
            dialog.cancel();
          } else {
            mListener.onActionFailedDialog(Action.this, AbsAction.RES_ERROR);
            dialog.cancel();
          }
        }
      });
      AlertDialog dialog = builder.create();
      // Touches outside do not close the dialog; the back key still can, and then
      // onActionFailedDialog is not called.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }

    if (mListener != null ) {
      mListener.onActionCompleted(this, null, AbsAction.RES_ERROR, bundle);
    }
  
  }

  public void trade(Command cmd) {
    trade(cmd, (String)null);
  }
  
  /**
   * A null msg falls back to getProgressString.
   */
  public void trade(Command cmd, String msg) {
    // 非静默时弹出进度对话框
    if(!isHidden()) {
      mActionDialog = new Dialog(mContext, R.style.ProgressDialog);
      View actionView = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
      ImageView loadingImage = (ImageView)actionView.findViewById(R.id.iv_loading);
      // The loading image only animates when its background is an AnimationDrawable; otherwise it
      // stays still.
      if (loadingImage.getBackground() instanceof AnimationDrawable){
        AnimationDrawable animationDrawable=(AnimationDrawable) loadingImage.getBackground();
        animationDrawable.start();
    }
      TextView msgView = (TextView)actionView.findViewById(R.id.tv_msg);
      msgView.setText(msg == null ? getProgressString() : msg);
      mActionDialog.setContentView(actionView);
      mActionDialog.setCanceledOnTouchOutside(false);
      mActionDialog.setCancelable(true);
      // The user can only cancel after trade has returned, so mTask is already set when this runs;
      // the listener hears of the cancel before the task is stopped.
      mActionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          if (mListener != null) {
            mListener.onActionCancel(Action.this);
          }
          Action.this.mTask.cancelTask();
        }
      });
      mActionDialog.show();
    }
    // A new BaseTask is made for every call because an AsyncTask can be executed only once.
    mTask = new BaseTask(this);
    mTask.execute(cmd);
  }
  /**
   * The bundle is stored before the trade so the callbacks echo it, and it stays set for later
   * trades on this action.
   */
  public void trade(Command cmd, Bundle bundle) {
    this.bundle = bundle;
    trade(cmd);
  }
  /**
   * Only a hidden action is cancelled here, returning whether the task accepted the cancel; a
   * visible one returns false and is cancelled through its progress dialog instead.
   */
  public boolean cancel() {
    if (isHidden()) {
      if (mListener != null) {
        mListener.onActionCancel(this);
      }
      return mTask.cancelTask();
    }
    return false;
  }

}
