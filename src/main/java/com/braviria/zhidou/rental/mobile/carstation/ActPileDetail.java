/*
 * Shows the charging piles of one station passed in through the intent and lets the user book an
 * idle one. onCreate fills in the address and the summary line, then sends a pile-list request,
 * and the reply loads the grid adapter. Tapping a bookable pile opens a confirmation dialog that
 * carries the pile id; confirming it sends a booking request. A successful booking shows a toast,
 * opens the booking screen and closes this one. Both requests report back through the same
 * onActionCompleted callback, which tells the replies apart by their command code.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.element.ChargingPile;
import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.mobile.my.ActMyBooking;
import com.braviria.zhidou.rental.net.command.CmdBookPile;
import com.braviria.zhidou.rental.net.command.CmdReqPileList;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.MyDialog;

import java.util.ArrayList;

public class ActPileDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mAdd;
	private TextView mPileInfo;
	private GridView mPileGrid;
	private ChargingStation mStation;
	private PileGridAdapter mAdapter;
	/**
	 * Handles the booking confirmation dialog. Flag 1 is the flag that onItemClick passes to
	 * showDialog, and result is the pile id string attached there, so a confirmed dialog books
	 * that pile. A cancelled dialog does nothing.
	 */
	private MyDialog.onMyDialogClickListener mDlgListener = new MyDialog.onMyDialogClickListener() {

		@Override
		public void onMyDialogClick(int flag, boolean isOk, Object result) {
			if(isOk){
				switch(flag){
				case 1:
					String pileId = (String)result;
					bookPile(pileId);
					break;
				}
				}
			}
		};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_piledetails);
		findViewById(R.id.act_pile_pos).setOnClickListener(this);
		mAdd = (TextView) findViewById(R.id.pile_position_right);
		mPileInfo = (TextView) findViewById(R.id.pile_summary_info_text);
		mPileGrid = (GridView) findViewById(R.id.act_piledetail_gridview);
		// The caller must supply the station under "key_station". The pile request and the address
		// line below run only when it is present.
		mStation = (ChargingStation) getIntent().getSerializableExtra("key_station");
		mAdapter = new PileGridAdapter(this, null);
		mPileGrid.setOnItemClickListener(this);
		mPileGrid.setAdapter(mAdapter);
		initTitleBar();
		if(mStation != null){
			reqPiles();
			mAdd.setText(mStation.getAddress());
		}
		// Writes the heading followed by the formatted idle-pile count; formatNameTextView draws
		// the count part smaller.
		formatNameTextView(getResources().getString(R.string.booking_pile),
				String.format(getResources().getString(R.string.free_piles),mStation.getIdleNum()), mPileInfo);
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.station_details);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle data) {
		super.onActionCompleted(action, result, resCode, data);
		// Only successful replies are acted on: a zero result code, a non-null result and state
		// "1". Anything else is left to the base class handling.
		if (action != null && resCode == 0 && result != null && "1".equals(result.getState())) {
			if ("10013".equals(result.getCmd())) {
				Toast.makeText(ActPileDetail.this, R.string.tip_booking_pile_successed, Toast.LENGTH_LONG).show();
				toActivity(ActMyBooking.class);
				finish();
			} else if("10011".equals(result.getCmd())){
				// A reply with command "10011" is handled as the pile-list reply, so it is cast to
				// the pile-list result type before loading the grid.
				CmdReqPileList.Result res = (com.braviria.zhidou.rental.net.command.CmdReqPileList.Result) result;
				mAdapter.updateItems(copyArrayList(res.getChargingPiles()));
			}
		}
	}
	
	/**
	 * The adapter takes a list of Object, so this copies the pile references into a new list of
	 * that type, and null is passed through as null. For example, three piles give a new
	 * three-element list holding the same three pile objects.
	 */
	private ArrayList<Object> copyArrayList(ArrayList<ChargingPile> objs){
		ArrayList<Object> objects;
		
		if(objs == null)
			objects = null;
		else{
			objects = new ArrayList<Object>();
			for(Object c : objs){
				objects.add(c);
			}
		}
		return objects;
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	private void bookPile(String id){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);

		// Books the pile against the signed-in user's member card; the reply arrives through
		// onActionCompleted.
		CmdBookPile cmd = new CmdBookPile(mApp.getUserInfo().getMemberCardID(), id, "30", false);
		action.trade(cmd);
	}
	
	
	private void reqPiles(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);

		CmdReqPileList cmd = new CmdReqPileList(false, 1, 0, null, mStation.getID(), null);
		action.trade(cmd);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.act_pile_pos:
			startPosMap();
			break;
			default:
				break;
		}
	}
	
	private void startPosMap(){
		Bundle bundle = new Bundle();
		// The station stores its coordinates as strings, so they are parsed here. A non-numeric
		// value throws NumberFormatException before the map screen opens.
		bundle.putDouble(ActPostionMap.KEY_LNG,
				Double.parseDouble(mStation.getLng()));
		bundle.putDouble(ActPostionMap.KEY_LAT,
				Double.parseDouble(mStation.getLat()));
		bundle.putString(ActPostionMap.KEY_TITLE,
				getResources().getString(R.string.pile_postion));
		Intent intent = new Intent();
		intent.setClass(this, ActPostionMap.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 
	 * set name TextView font size
	 * 
	 * @param text1
	 * @param text2
	 * @param textView
	 */

	private void formatNameTextView(String text1, String text2,
			TextView textView) {
		SpannableString spanstr = new SpannableString(text1 + text2);
		// Only the text2 range, from text1.length() to the end, gets five sixths of the view's
		// current text size in pixels. For a 36 px view that range becomes 30 px while text1 stays
		// at 36 px.
		spanstr.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 5 / 6)),
				text1.length(), (text1.length() + text2.length()),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanstr.setSpan(new ForegroundColorSpan(R.color.gray_font),
				text1.length(), (text1.length() + text2.length()),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanstr);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChargingPile pile = (ChargingPile) mAdapter.getItem(position);
		// Only piles in state "0" can be booked; taps on any other pile are ignored.
		if("0".equals(pile.getPileState())){
			mDialog.showDialog((Activity) this, 1, getResources().getString(R.string.tip_determine_booking_pile), (Object) pile.getId());
			mDialog.setMyDialogClickListener(mDlgListener);
		}
	}
}
