/*
 * Binds each ChargingPile to a grid cell showing a state icon and a numbered label, reusing cells
 * through a ViewHolder kept in the view's tag.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.ChargingPile;
import com.braviria.zhidou.rental.mobile.AbsAdapter;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;

public class PileGridAdapter extends AbsAdapter {
	
	public PileGridAdapter(Context c, ArrayList<Object> objects) {
		super(c, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		// Every item in the list must be a ChargingPile; the cast fails otherwise.
		ChargingPile pile = (ChargingPile)mObjects.get(position);
		
		if(convertView == null){
			h = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.act_piledetails_gridview_item, null);
			
			h.state = (ImageView) convertView.findViewById(R.id.act_piledetails_gridview_item_img); // 充电桩的图标
			h.serialNum = (TextView) convertView.findViewById(R.id.act_piledetails_gridview_item_pile_num_tv);
			
			convertView.setTag(h);
		}else{
			h = (ViewHolder) convertView.getTag();
		}
		
		// State "0" shows the booking icon, "1" or "2" the charging icon, and any other value,
		// null included, the unavailable icon.
		if("0".equals(pile.getPileState())){
			h.state.setImageResource(R.drawable.btn_pile_booking);
		}else if("1".equals(pile.getPileState())
				|| "2".equals(pile.getPileState())){
			h.state.setImageResource(R.drawable.btn_pile_charging_bg);
		}else {
			h.state.setImageResource(R.drawable.btn_pile_unavailable_bg);
		}
		
		// The label is the value of getInSerialNum followed by the literal 号桩 suffix, so 3 becomes
		// 3号桩.
		h.serialNum.setText(pile.getInSerialNum()+"号桩");
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView state;
		TextView serialNum;
	}
}
