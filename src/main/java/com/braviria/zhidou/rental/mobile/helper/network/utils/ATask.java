/*
 * Runs one blocking HttpUtils.post on a background thread and reports the outcome to an Action on
 * the UI thread, tagged with that action's flag.
 */
package com.braviria.zhidou.rental.mobile.helper.network.utils;

import android.os.AsyncTask;

import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;

public class ATask extends AsyncTask<RequestParams, Integer, String>{
	
	private Action mAction;
	
	public ATask(Action flag){
		this.mAction = flag;
	}
	@Override
	protected String doInBackground(RequestParams... params) {
		RequestParams param = params[0];
		if(param != null){
			return HttpUtils.post(param);
		}
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result and a body of exactly "1" both get the fixed timeout message; any other
		// text, even an empty one, goes to onSucess.
		if(result == null || "1".equals(result)){
			mAction.onError(mAction.getFlag(), "网络连接超时,请稍后重试！");
		}else{

			mAction.onSucess(mAction.getFlag(), result);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	public boolean cancelTask(){
		// The action is cleared only if cancellation took effect, and a cancelled AsyncTask skips
		// onPostExecute.
		boolean cancel = cancel(true);
		if(cancel){
			mAction = null;
		}
		return cancel;
	}

}
