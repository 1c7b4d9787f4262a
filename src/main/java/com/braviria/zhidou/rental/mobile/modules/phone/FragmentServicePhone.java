/*
 * Shows a list of service phone numbers and lets the user call one. onCreateView builds the list
 * with an empty SosAdapter and sends a command-40001 request. onActionSuccess parses the reply
 * into PhoneNum and hands its list to the adapter. Tapping a row stores the number in phoneNum and
 * opens a confirm dialog, and the dialog listener later reads that same field to build the tel:
 * URI, so a tap must come before the confirm.
 */
package com.braviria.zhidou.rental.mobile.modules.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseFragment;
import com.braviria.zhidou.rental.mobile.modules.phone.model.Cmd;
import com.braviria.zhidou.rental.mobile.modules.phone.model.PhoneNum;
import com.braviria.zhidou.rental.mobile.modules.phone.model.ServicePhone;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.util.List;

/**
 * @title FragmentServicePhone.java 
 * 
 * @description 服务电话 
 */
public class FragmentServicePhone  extends BaseFragment  implements AdapterView.OnItemClickListener { 
   
	private ListView mListView; 				//列表
	private SosAdapter mAdapter;                //adapter     
	/**
	 * Number from the last row tap; mDialogListener reads it when the call is confirmed.
	 */
	private String phoneNum;
	/**
	 * Tip view, shown for any success flag other than 40001 and hidden after the list loads.
	 */
	private LinearLayout common_tip_tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_common_normal_list_title, null);
		initTitleBar(view);
		mListView = (ListView) view.findViewById(R.id.listview);
		common_tip_tv = (LinearLayout)view.findViewById(R.id.common_tip_view);
		mListView.setOnItemClickListener(this);
		// The adapter starts with a null list, so no rows show until the reply arrives;
		// mApp.getLlBd() supplies the point that row distances are measured from.
		mAdapter = new SosAdapter(getActivity(), null ,mApp.getLlBd());
		mListView.setAdapter(mAdapter);
		sendReqServicePhone();
		return view;
	} 
	
	@Override
	protected void initTitleBar(View view)
	{
		super.initTitleBar(view);
		mCenterTitle.setText(R.string.service_phone);
	}
	
	 /**
     * 网络请求成功
     * */
    @Override
	public void onActionSuccess(int flag, String result, Bundle data) { 
    	super.onActionSuccess(flag, result, data);
    	// Only flag 40001 matches the request sent by sendReqServicePhone.
    	if(flag == 40001)
    	{
    		PhoneNum phones = JSON.parseObject(result, PhoneNum.class);
    		List<ServicePhone> sPhone = phones.getList();
    		mAdapter.setList(sPhone);
    		common_tip_tv.setVisibility(View.GONE);
    	}
    	else
    	{
    		common_tip_tv.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
    	// A null result is dropped without any message. Only the session-expired or
    	// logged-in-elsewhere text goes to the base handler; any other text is shown as a toast.
    	if(result != null)
    	{    		
    		if(result.contains("登录会话已过期或账号由其他设备登录"))
    		{
    			super.onActionFailed(flag, result, data);
    		}
    		else
    		{
    			ToastUtil.showToast(""+result);
    		}
    	}
    }

	/**
	 * 发送服务电话请求
	 */
	private void sendReqServicePhone(){
		// The same command number that onActionSuccess checks for.
		int cmd = 40001;
		Cmd c = new Cmd(cmd);
		String json = JSON.toJSONString(c);
		reqParams(cmd, json);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Null comes back only when the item's phone is null; an empty phone string is replaced by
		// the adapter's fallback number.
		phoneNum = mAdapter.getPhoneNum(position);
		if(phoneNum != null){
			// Dialog flag 1 is the value the listener's switch matches to start the call.
			StandardDialog dialog = new StandardDialog(getActivity(), 1,
					String.format(getResources().getString(R.string.tip_dial_service_phone), phoneNum), mDialogListener);
			dialog.show();			
		}else{
			ToastUtil.showToast("服务电话暂时不可用~");
		}
	}
	
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			if(btn){
				switch (flag) {
				case 1:
					Intent intent=new Intent();
					// ACTION_CALL places the call directly instead of opening the dialer.
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"+phoneNum));
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	};

}
