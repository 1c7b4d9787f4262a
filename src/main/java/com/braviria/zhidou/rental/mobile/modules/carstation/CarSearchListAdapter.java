/*
 * Binds vehicle search results to an Android list view using the car_search_list_item row layout,
 * one row per Vehicle. Rows are appended with addItems or replaced with updateItems, and both
 * methods notify the view to rebind. getView inflates a row only when it gets no recycled one,
 * caches the child views in a ViewHolder stored as the row's tag, and then shows charge, plate,
 * state, range, rating, address and distance. isState chooses the state text and colour from a
 * code.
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

public class CarSearchListAdapter extends BaseAdapter {
    /**
     * Empty by default so addItems works with the one-argument constructor. The two-argument
     * constructor stores the caller's list object, so this adapter's appends and clears change
     * that list.
     */
    private List<Vehicle> vehicles = new ArrayList<Vehicle>();
    private Context context;
    /**
     * Replaced on each getView call with the vehicle being bound; only that call reads it.
     */
    private Vehicle vehicle;

    public CarSearchListAdapter(Context context) {
        this.context = context;
    }

    public CarSearchListAdapter(Context context, List<Vehicle> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
    }

    /**
     * 继续添加数据
     */
    public void addItems(List<Vehicle> objects) {
        this.vehicles.addAll(objects);
        // The view redraws its rows and count only after this notification.
        notifyDataSetChanged();
    }

    /**
     * 替换数据，使用新的数据集
     */
    public void updateItems(List<Vehicle> objects) {
        // The clear happens before the null check, so passing null empties the results.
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
        // No recycled row is offered, so a new one is inflated and its children are looked up
        // once. A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            h = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is given to the inflater, hence the InflateParams suppression on this
            // method.
            convertView = mInflater.inflate(R.layout.car_search_list_item, null);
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
        // A charge of 20 or less is coloured orange and above 20 green, so 20 is orange and 21 is
        // green.
        if (Integer.valueOf(vehicle.getElectricity()) <= 20) {
            h.cha.setTextColor(context.getResources().getColor(R.color.my_orange));
        } else {
            h.cha.setTextColor(context.getResources().getColor(R.color.green_tiao));
        }
        h.cha.setText(vehicle.getElectricity() + "%");
        h.num.setText(vehicle.getNumberPlate());
        isState(h, state);
        // A null range is stored back into the Vehicle as "0", changing the model, and the row
        // then reads "续航里程0km".
        if (vehicle.getMileage() == null) {
            vehicle.setMileage("0");
        }
        h.meg.setText("续航里程" + vehicle.getMileage() + "km");
        h.rat.setRating(vehicle.getReViewValue());

        h.add.setText(vehicle.getAddress());
        // Stays 0 when the distance is missing, which shows as "0m".
        int distance = 0;
        if (vehicle.getDistance() != null) {
            distance = Integer.parseInt(vehicle.getDistance());
        }
        // Kilometres are used only above 1000, and integer division truncates: 3700 shows "3km",
        // and 1000 itself shows "1000m".
        if (distance > 1000) {
            distance = distance / 1000;
            h.dis.setText(distance + "km");
        } else {
            h.dis.setText(distance + "m");
        }

        return convertView;
    }

    /**
     * Maps the codes "0" to "6" to a label and colour. Any other value, including null, changes
     * nothing, so a recycled row keeps its earlier label.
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
     * The child views of one inflated row, kept in its tag so that rebinding a recycled row needs
     * no lookups.
     */
    class ViewHolder {

        TextView cha, num, meg, add, dis, car_state;
        RatingBar rat;
    }
}
