/*
 * Sends GET, form POST and multipart POST requests through one process-wide Volley queue and
 * forwards each outcome to the Action that started it. The queue is created on the first
 * getCommonRequest call, so that call must come before any request, and every instance shares the
 * queue. Each request is tagged with its Action, and cancleRequest uses that tag to drop all
 * pending requests for that object.
 */
package com.braviria.zhidou.rental.mobile.helper.network.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.braviria.zhidou.rental.mobile.helper.network.Action;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CommonRequest {
	private static RequestQueue mRequestQueue;


	/**
	 * Only the first caller's context builds the queue and later contexts are ignored. Each call
	 * returns a new wrapper with no state of its own.
	 */
	public static CommonRequest getCommonRequest(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		return new CommonRequest();
	}

	public void requestGet(String url, final Action tag) {
		StringRequest stringRequestG = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleSuccessResponse(response,tag);

			}

		}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError error) {

				handleRrrorResponse(error,tag);
			}

		}) {
		};
		stringRequestG.setTag(tag);
		// 15 s timeout with one retry. Volley adds the timeout times the 1.0 multiplier on each
		// retry, so the retry waits 30 s.
		stringRequestG.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mRequestQueue.add(stringRequestG);

	}
	/**
	 * Volley matches tags by identity, so pass the same Action instance used when sending; a null
	 * tag is ignored.
	 */
	public void cancleRequest(Object tag){
		if(tag!=null){
			mRequestQueue.cancelAll(tag);
		}
	}

	public void requestPost(String url, final Map<String, String> mMap, final Action action) {
		StringRequest stringRequestP = new StringRequest(Request.Method.POST, url,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						handleSuccessResponse(response, action);

					}

				}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError error) {

				handleRrrorResponse(error, action);
			}

		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return mMap;
			}
		};
		stringRequestP.setTag(action);
		// 60 s timeout with up to five retries. The 1.0 multiplier doubles the timeout each time:
		// 60, 120, 240 s and onward.
		stringRequestP.setRetryPolicy(new DefaultRetryPolicy(60000, 5, 1.0f));
		mRequestQueue.add(stringRequestP);

	}

	public void requestPost(String url, List<String> fileNames, List<File> files, Map<String,String> map,final Action action) {
		MultipartRequest2 request = new MultipartRequest2(url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				handleRrrorResponse(arg0, action);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				handleSuccessResponse(arg0, action);
			}
		},  fileNames, files, map);
		request.setTag(action);
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 5, 1.0f));
		mRequestQueue.add(request);
	}

	protected void handleSuccessResponse(String response, Action flag){
		flag.onSucess(flag.getFlag(), response);
	}

	/**
	 * The VolleyError is dropped, so every failure reaches the action with the same fixed message.
	 */
	private void handleRrrorResponse(VolleyError error, Action flag) {
		flag.onError(flag.getFlag(), "请求失败，请稍候重试！");
	}
}
