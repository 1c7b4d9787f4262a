/*
 * Shows locally stored notification messages for the current user. The list is read from
 * ZhidouDBManager on every resume, and also when a "new.msg.comes" broadcast arrives while the
 * activity is started. Each read marks every message as read and writes it back. A long press asks
 * for confirmation through mDialog. If the user confirms, that message is deleted by ID and the
 * list is reloaded from the database.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.bean.NotificationMsg;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.provider.ZhidouDBManager;
import com.braviria.zhidou.rental.view.MyDialog;
import com.braviria.zhidou.rental.view.XListView;

import java.util.List;

public class ActMyNews extends BaseActivity implements AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{
	private XListView mListView;
	private List<NotificationMsg> mItems;
	private MyNewsAdapter mAdapter;
	private TextView mCommonTip;
	/**
	 * Bundle key carrying the item index of the message chosen for deletion.
	 */
	public static final String KEY_INDEX = "index";
	/**
	 * Dialog id, checked in the listener so that only this dialog triggers a delete.
	 */
	public static final int DLG_FLAG_DEL_MSG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
		mCommonTip.setText(R.string.no_messages);
		initTitleBar();
		mListView = (XListView) findViewById(R.id.listview);
		mAdapter = new MyNewsAdapter(ActMyNews.this, mItems, R.layout.act_my_news_listveiw_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(ActMyNews.this);
		mListView.setOnItemLongClickListener(this);
		mListView.setDivider(null);
		mListView.setDividerHeight(10);
		mListView.setPullRefreshEnable(false);
		mListView.setSelector(R.color.transparent);
		mListView.setScrollbarFadingEnabled(true);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_messages);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
	}

	/**
	 * Reloads only for the message broadcast; other actions are ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("new.msg.comes".equals(action)){
				updateMsgs();
			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and removed in onStop, so broadcasts are handled only while the
		// screen is visible. The two calls must stay paired, because unregisterReceiver throws for
		// a receiver that is not registered.
		registerReceiver(mReceiver, new IntentFilter("new.msg.comes"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also picks up messages that arrived while the receiver was off.
		updateMsgs();
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		Bundle bundle = new Bundle();
		// list positions are offset by the list header
		bundle.putInt(KEY_INDEX, position - 1);
		mDialog.showDialog(this, DLG_FLAG_DEL_MSG,
				getResources().getString(R.string.tip_determine_delete_msg), bundle);
		mDialog.setMyDialogClickListener(mMyDialogClickListener);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	MyDialog.onMyDialogClickListener mMyDialogClickListener = new MyDialog.onMyDialogClickListener() {
		@Override
		public void onMyDialogClick(int which, boolean is, Object obj) {
			switch (which) {
			case DLG_FLAG_DEL_MSG:
				if (is) {
					// Uses the index stored at long-press time, then re-queries the database
					// instead of editing the list in place, so the adapter matches the stored
					// rows.
					int deleteIndex = ((Bundle) obj).getInt(KEY_INDEX);
					NotificationMsg nodeMsg = mItems.get(deleteIndex);
					ZhidouDBManager.getInstance().deleteMsgRowsByID(String.valueOf(nodeMsg.mID));
					mItems = ZhidouDBManager.getInstance().queryAll(mApp.getUserInfo().getID());
					mAdapter.setItem(mItems);
					// Only the empty case changes the tip; a non-empty list leaves it as it was.
					if(mItems.size()==0){
						mCommonTip.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		}
	};

	/**
	 * Hides the tip when messages exist; with none, the tip keeps its current visibility.
	 */
	private void updateMsgs(){
		mItems = ZhidouDBManager.getInstance().queryAll(mApp.getUserInfo().getID());
		mAdapter.setItem(mItems);
		if (mItems.size()>0){
			mCommonTip.setVisibility(View.INVISIBLE);
			for (NotificationMsg msg : mItems) {
				if(!msg.isRead){
					msg.isRead = true ;
				}
				// Every message is written back, including those that were already read.
				ZhidouDBManager.getInstance().updateNote(msg);
			}
		}
	}
}
