/*
 * Lists seven check items for the vehicle given by the "vin" extra and opens a detail screen for
 * each. reqGetCheck sends command 90002, and onActionSuccess parses the CheckList. setView copies
 * each entry, by its itemId "1" to "7", into that row's name and time views and into the matching
 * check1 to check7 holder. onClick then hands that row's holder and the VIN to the row's own
 * screen.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.SendCheck;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.Check;
import com.pritalio.netframe.bean.CheckList;

import java.util.List;

public class ActTestList extends BaseActivity implements View.OnClickListener {

	private String vin;
	private List<Check> list;
	/**
	 * The holders are created up front so each row always passes a non-null Check, even before the
	 * list has loaded; their fields stay empty until setView fills them.
	 */
	private Check check1=new Check(),check2=new Check(),check3=new Check(),check4=new Check(),check5=new Check(),check6=new Check(),check7=new Check();
	private TextView tv_name1;
	private TextView tv_name7;
	private TextView tv_name6;
	private TextView tv_name5;
	private TextView tv_name4;
	private TextView tv_name3;
	private TextView tv_name2;
	private TextView tv_trim1;
	private TextView tv_trim2;
	private TextView tv_trim3;
	private TextView tv_trim4;
	private TextView tv_trim5;
	private TextView tv_trim6;
	private TextView tv_trim7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_text_list_adap);
		vin = getIntent().getStringExtra("vin");
		initView();
		initTitleBar();
		reqGetCheck();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The title shows the VIN itself.
		mCenterTitle.setText(vin);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		// onClick switches on the view ids, not on these variable names. The digit in each id
		// matches the item number it opens, e.g. R.id.zh_duan4 opens ActTerminalUpGrade with
		// check4.
		LinearLayout che_ji1 = (LinearLayout) findViewById(R.id.che_ji1);
		LinearLayout che_app3 = (LinearLayout) findViewById(R.id.che_app2);
		LinearLayout net_work5 = (LinearLayout) findViewById(R.id.net_work3);
		LinearLayout zh_duan2 = (LinearLayout) findViewById(R.id.zh_duan4);
		LinearLayout gps4 =(LinearLayout) findViewById(R.id.gps5);
		LinearLayout blac_li6 =(LinearLayout) findViewById(R.id.blac_li6);
		LinearLayout chu_chang7 =(LinearLayout) findViewById(R.id.chu_chang7);
		tv_name1 = (TextView) findViewById(R.id.tv_name1);
		tv_trim1 = (TextView) findViewById(R.id.tv_trim1);
		tv_name2 = (TextView) findViewById(R.id.tv_name2);
		tv_trim2 = (TextView) findViewById(R.id.tv_trim2);
		tv_name3 = (TextView) findViewById(R.id.tv_name3);
		tv_trim3 = (TextView) findViewById(R.id.tv_trim3);
		tv_name4 = (TextView) findViewById(R.id.tv_name4);
		tv_trim4 = (TextView) findViewById(R.id.tv_trim4);
		tv_name5 = (TextView) findViewById(R.id.tv_name5);
		tv_trim5 = (TextView) findViewById(R.id.tv_trim5);
		tv_name6 = (TextView) findViewById(R.id.tv_name6);
		tv_trim6 = (TextView) findViewById(R.id.tv_trim6);
		tv_name7 = (TextView) findViewById(R.id.tv_name7);
		tv_trim7 = (TextView) findViewById(R.id.tv_trim7);
		che_ji1.setOnClickListener(this);
		zh_duan2.setOnClickListener(this);
		che_app3.setOnClickListener(this);
		gps4.setOnClickListener(this);
		net_work5.setOnClickListener(this);
		blac_li6.setOnClickListener(this);
		chu_chang7.setOnClickListener(this);
	}

	/**
	 * onStart runs on every return to this screen, so an item saved on a detail screen is fetched
	 * again and shown.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		reqGetCheck();
	}


	@Override
	public void onClick(View v) {
		// Each row sends its matching holder under "check" and the VIN under "vin", the keys that
		// ActTerminalUpGrade reads.
		switch (v.getId()) {
		case R.id.che_ji1:
			Intent i1 = new Intent(this,CarUpGrade.class);
			i1.putExtra("check", check1);
			i1.putExtra("vin", vin);
			startActivity(i1);
			break;
		case R.id.che_app2:
			Intent i2 = new Intent(this,ActCarAppUpGrade.class);
			i2.putExtra("check", check2);
			i2.putExtra("vin", vin);
			startActivity(i2);
			break;
		case R.id.net_work3:
			Intent i3 = new Intent(this,ActNetwork.class);
			i3.putExtra("check", check3);
			i3.putExtra("vin", vin);
			startActivity(i3);
			break;
		case R.id.zh_duan4:
			Intent i4 = new Intent(this,ActTerminalUpGrade.class);
			i4.putExtra("check", check4);
			i4.putExtra("vin", vin);
			startActivity(i4);
			break;
		case R.id.gps5:
			Intent i5 = new Intent(this,ActGps.class);
			i5.putExtra("check", check5);
			i5.putExtra("vin", vin);
			startActivity(i5);
			break;
		case R.id.blac_li6:
			Intent i6 = new Intent(this,ActBlackList.class);
			i6.putExtra("check", check6);
			i6.putExtra("vin", vin);
			startActivity(i6);
			break;
		case R.id.chu_chang7:
			Intent i7 = new Intent(this,ActLeaveFactory.class);
			i7.putExtra("check", check7);
			i7.putExtra("vin", vin);
			startActivity(i7);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// Only the 90002 reply is handled; the parsed entries are kept in list and drawn by
		// setView.
		if (flag==90002 ) {
			CheckList checkList = JSON.parseObject(result, CheckList.class);
			list = checkList.getList();
			setView(list);
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Session-text failures go to the base class, other messages are toasted, and a null
		// result is ignored.
		if (result != null) {
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast(""+result);
			}
		}
	}

	/**
	 * Walks the list once and routes each entry by its itemId. Ids outside "1" to "7" are skipped,
	 * and if an id repeats, the later entry wins. Holders are only overwritten, never cleared, so
	 * an item missing from a newer reply keeps its older values.
	 */
	private void setView(List<Check> list) {
		for (int i = 0; i < list.size(); i++) {
			String itemId = list.get(i).getItemId();
			String name = list.get(i).getItemSubmitMemberName();
			String time = list.get(i).getItemSubmitTime();
			String itemMark = list.get(i).getItemMark();
			String itemStatus = list.get(i).getItemStatus();
			
			if("1".equals(itemId)){
				tv_name1.setText(name);
				tv_trim1.setText(time);
				check1.setItemId(itemId);
				check1.setItemMark(itemMark);
				check1.setItemStatus(itemStatus);
				check1.setItemSubmitMemberName(name);
				check1.setItemSubmitTime(time);
			}else if("2".equals(itemId)){
				tv_name2.setText(name);
				tv_trim2.setText(time);
				check2.setItemId(itemId);
				check2.setItemMark(itemMark);
				check2.setItemStatus(itemStatus);
				check2.setItemSubmitMemberName(name);
				check2.setItemSubmitTime(time);
			}else if("3".equals(itemId)){
				tv_name3.setText(name);
				tv_trim3.setText(time);
				check3.setItemId(itemId);
				check3.setItemMark(itemMark);
				check3.setItemStatus(itemStatus);
				check3.setItemSubmitMemberName(name);
				check3.setItemSubmitTime(time);
			}else if("4".equals(itemId)){
				tv_name4.setText(name);
				tv_trim4.setText(time);
				check4.setItemId(itemId);
				check4.setItemMark(itemMark);
				check4.setItemStatus(itemStatus);
				check4.setItemSubmitMemberName(name);
				check4.setItemSubmitTime(time);
			}else if("5".equals(itemId)){
				tv_name5.setText(name);
				tv_trim5.setText(time);
				check5.setItemId(itemId);
				check5.setItemMark(itemMark);
				check5.setItemStatus(itemStatus);
				check5.setItemSubmitMemberName(name);
				check5.setItemSubmitTime(time);
			}else if("6".equals(itemId)){
				tv_name6.setText(name);
				tv_trim6.setText(time);
				check6.setItemId(itemId);
				check6.setItemMark(itemMark);
				check6.setItemStatus(itemStatus);
				check6.setItemSubmitMemberName(name);
				check6.setItemSubmitTime(time);
			}else if("7".equals(itemId)){
				tv_name7.setText(name);
				tv_trim7.setText(time);
				check7.setItemId(itemId);
				check7.setItemMark(itemMark);
				check7.setItemStatus(itemStatus);
				check7.setItemSubmitMemberName(name);
				check7.setItemSubmitTime(time);
			}
		}
	}

	/**
	 * An empty VIN sends nothing; otherwise the 90002 request carries the VIN, and its reply
	 * arrives in onActionSuccess.
	 */
	private void reqGetCheck() {
		if(!"".equals(vin)){
			reqParams(90002, JSON.toJSONString(new SendCheck("90002", vin)));
		}
	}
	

}
