/*
 * Executes an action's Command off the main thread and delivers the parsed reply to the owning
 * Action. doInBackground sends the command over the action's ShortTcp and lets the command parse
 * the returned bytes. onPostExecute then calls onSuccess for a non-null result, or onError with
 * the unknown-error string otherwise.
 */
package com.braviria.zhidou.rental.frame.action;

import android.os.AsyncTask;

import com.braviria.zd.net.frame.R;
import com.braviria.zhidou.rental.net.ShortTcp;
import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

public class BaseTask extends AsyncTask<Command, Integer, NetBaseResult> {
  private Action mAction;
  
  public BaseTask(Action action) {
    mAction= action;
  }

  @Override
  protected NetBaseResult doInBackground(Command... params) {
    // With no ShortTcp, data stays null and parseBytes is still called with it.
    byte[] data = (byte[]) null;
    Command cmd = params[0];
    ShortTcp tcp = mAction.getTcp();
    if(tcp != null){
      data = mAction.getTcp().requstNet(params[0]);
    }
    return (NetBaseResult) cmd.parseBytes(data);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(NetBaseResult result) {
    super.onPostExecute(result);
    // A null parse result is reported as the unknown-error message.
    if (result != null) {
      mAction.onSuccess(result);
    }else
      mAction.onError(R.string.unkown_err);
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    super.onProgressUpdate(values);
  }

  /**
   * After a successful cancel the action reference is dropped; AsyncTask then calls onCancelled
   * instead of onPostExecute, so mAction is not used again.
   */
  public boolean cancelTask() {
    if(cancel(true)) {
      mAction = null;
      return true;
    }
    return false;
  }
}
