/*
 * Feeds a list of Vehicle objects into an Android list view, one row per vehicle. Data comes in
 * through a constructor, addItems (append) or updateItems (replace), and each of those two methods
 * notifies the view so that it calls getCount and getView again. getView inflates a row only when
 * no recycled row is offered and caches the row's child views in a ViewHolder kept as the row's
 * tag. It then fills in charge, plate, state label, range, rating, address and distance, with
 * isState turning the state code into a label and colour.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseAdapter {
    /**
     * Starts empty so the one-argument constructor can take addItems at once; the two-argument
     * constructor keeps the caller's list object itself, so later appends and clears act on that
     * same list.
     */
    private List<Vehicle> vehicles = new ArrayList<Vehicle>();
    private Context context;
    /**
     * Overwritten on each getView call with the row being bound and read only within that call.
     */
    private Vehicle vehicle;

    public CarListAdapter(Context context) {
        this.context = context;
    }

    public CarListAdapter(Context context, List<Vehicle> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
    }

    /**
     * 继续添加数据
     */
    public void addItems(List<Vehicle> objects) {
        this.vehicles.addAll(objects);
        // Without this call the view keeps its old row count and contents.
        notifyDataSetChanged();
    }

    /**
     * 替换数据，使用新的数据集
     */
    public void updateItems(List<Vehicle> objects) {
        // Clearing comes before the null check, so a null argument leaves the adapter empty rather
        // than unchanged.
        this.vehicles.clear();
        if (objects != null) {
            this.vehicles.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public Vehicle getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // A null convertView means there is no recycled row, so one is inflated and its children
        // are looked up once; a recycled row reuses the holder from its tag and skips
        // findViewById.
        if (convertView == null) {
            h = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, which is why the InflateParams lint warning is suppressed
            // above.
            convertView = mInflater.inflate(R.layout.car_list_item, null);
            h.cha = (TextView) convertView.findViewById(R.id.tv_charging);
            h.num = (TextView) convertView.findViewById(R.id.tv_plate);
            h.meg = (TextView) convertView.findViewById(R.id.tv_car_meglie);
            h.add = (TextView) convertView.findViewById(R.id.tv_car_add);
            h.rat = (RatingBar) convertView.findViewById(R.id.ratingBar);
            h.dis = (TextView) convertView.findViewById(R.id.tv_car_dis);
            h.car_state = (TextView) convertView.findViewById(R.id.car_state);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        vehicle = vehicles.get(position);
        String state = vehicle.getState();
        // A charge of 20 or below is drawn orange and anything above it green, so 20 gives orange
        // and 21 gives green.
        if (Integer.valueOf(vehicle.getElectricity()) <= 20) {
            h.cha.setTextColor(context.getResources().getColor(R.color.my_orange));
        } else {
            h.cha.setTextColor(context.getResources().getColor(R.color.green_tiao));
        }
        h.cha.setText(vehicle.getElectricity() + "%");
        h.num.setText(vehicle.getNumberPlate());
        isState(h, state);
        // A missing range is written back into the Vehicle as "0", so the model object changes and
        // the row reads "续航里程0km".
        if (vehicle.getMileage() == null) {
            vehicle.setMileage("0");
        }
        h.meg.setText("续航里程" + vehicle.getMileage() + "km");
        h.rat.setRating(vehicle.getReViewValue());
        h.add.setText(vehicle.getAddress());
        // A missing distance stays 0 and shows as "0m".
        int distance = 0;
        if (vehicle.getDistance() != null) {
            distance = Integer.parseInt(vehicle.getDistance());
        }
        // Only values over 1000 switch to kilometres, and integer division drops the remainder:
        // 2500 shows as "2km", 1999 as "1km", and exactly 1000 stays "1000m".
        if (distance > 1000) {
            distance = distance / 1000;
            h.dis.setText(distance + "km");
        } else {
            h.dis.setText(distance + "m");
        }


        return convertView;
    }

    /**
     * Sets the label text and colour for the codes "0" to "6". For any other value, null included,
     * the label is left untouched and keeps whatever a recycled row last showed.
     */
    private void isState(ViewHolder h, String state) {
        if (state == null && "".equals(state)) {
            return;
        } else if ("0".equals(state)) {
            h.car_state.setText("空闲");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_green));
        } else if ("1".equals(state)) {
            h.car_state.setText("租赁中");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_blue));
        } else if ("2".equals(state)) {
            h.car_state.setText("预约中");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_orange));
        } else if ("3".equals(state)) {
            h.car_state.setText("故障");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_red));
        } else if ("4".equals(state)) {
            h.car_state.setText("亏电");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_pink));
        } else if ("5".equals(state)) {
            h.car_state.setText("运维");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_violet));
        } else if ("6".equals(state)) {
            h.car_state.setText("离线");
            h.car_state.setTextColor(context.getResources().getColor(R.color.car_gray));
        }
    }


    /**
     * Holds one inflated row's child views so that recycled rows skip the lookups; one instance
     * per inflated row, attached with setTag.
     */
    class ViewHolder {

        TextView cha, num, meg, add, dis, car_state;
        RatingBar rat;
    }
}
