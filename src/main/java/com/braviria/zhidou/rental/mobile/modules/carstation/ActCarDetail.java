/*
 * Shows one rental car passed in under "key_vehicle" and lets the user reserve it or rent it on
 * the spot. On creation it sends a price request (40009) and a first page of reviews (70003).
 * onActionSuccess stores each parsed reply in rentalPrice or baseReview and calls setView, which
 * draws whatever has arrived so far. The reserve and rent buttons open a confirmation
 * StandardDialog whose listener sends 50001 or 50003. A reservation reply jumps to the booking
 * list, while a rental reply leads, sometimes through a 20009 pin request, to a pin dialog that
 * closes the screen.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Intent;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.helper.bean.SendBase;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseReview;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CommentRecord;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.RentalPrice;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendBookCar;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendDirectRental;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendReview;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.modules.user.book.ActMyBooking;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.LoginPassword;
import com.braviria.zhidou.rental.mobile.utils.DialogUtil;
import com.braviria.zhidou.rental.mobile.utils.SpeechUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.ShowDialog;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Every request goes through the inherited reqParams with a numeric command code, and the same
 * code comes back as flag in onActionSuccess or onActionFailed, which is how each reply is routed.
 */
public class ActCarDetail extends BaseActivity implements View.OnClickListener, SpeechUtil.OnSpeechComplitedListener {
    private ImageButton imageButton;
    /**
     * Set once in onCreate from the intent and read by every request and click handler, so callers
     * must supply it, as ActCarSearch.onItemClick does.
     */
    private Vehicle vehicle;
    private Button bookCar, rentalCar, money;
    /**
     * Stays null until the 40009 reply arrives; setView checks it, so either reply may come first.
     */
    private RentalPrice rentalPrice;
    /**
     * Stays null until the 70003 reply arrives; setView skips the review section while it is null.
     */
    private BaseReview baseReview;
    private RatingBar ratingBar;
    private TextView reviewScore;
    private ListView listView;
    private TextView carAddresss, electric, melige, numberPlate, car_left;
    /**
     * Substituted in the route-plan intent when the car has no map latitude or longitude.
     */
    private static final double DEFAULT_LATLNG = 0.0;
    private SpeechUtil mSpeechUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_car_details);
        setStatusBar(this, R.color.transparent);
        vehicle = (Vehicle) getIntent().getSerializableExtra("key_vehicle");
        initView();
        // Price and review requests are independent; each reply redraws the screen.
        reqPrice();
        reqReview();
        // The speech helper must exist before the 50001 reply, which speaks a confirmation through
        // it.
        mSpeechUtil = new SpeechUtil();
    }

    private void reqPrice() {
        // areaId is held as a string; parseInt throws NumberFormatException if it is not an
        // integer, which stops onCreate.
        int areaId = Integer.parseInt(vehicle.getAreaId());
        // Builds the JSON by hand, e.g. areaId "12" gives {"cmd":40009, "areaId":"12"}, so the
        // area goes out as a quoted string.
        String str = "{\"cmd\":" + 40009 + ", \"areaId\":" + "\"" + areaId + "\"" + "}";
        reqParams(40009, str);
    }

    private void initView() {

        imageButton = (ImageButton) findViewById(R.id.titlebar_left_btn);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
        money = (Button) findViewById(R.id.rental_money);
        car_left = (TextView) findViewById(R.id.car_left);
        money.setOnClickListener(this);
        carAddresss = (TextView) findViewById(R.id.tv_car_address);
        // The address is optional; when it is null, the layout's own text stays.
        if (vehicle.getAddress() != null) {
            carAddresss.setText(vehicle.getAddress());
        }
        carAddresss.setOnClickListener(this);
        electric = (TextView) findViewById(R.id.tv_car_electric);
        melige = (TextView) findViewById(R.id.tv_car_detail_melige);
        numberPlate = (TextView) findViewById(R.id.tv_car_plate);
        // Units are appended here, e.g. electricity 80 and mileage 120 show as "80%" and "120km".
        electric.setText(vehicle.getElectricity() + "%");
        melige.setText(vehicle.getMileage() + "km");
        numberPlate.setText(vehicle.getNumberPlate());
        ratingBar = (RatingBar) findViewById(R.id.car_ratingBar);
        reviewScore = (TextView) findViewById(R.id.act_car_score);
        listView = (ListView) findViewById(R.id.lv_act_cardetail);
        bookCar = (Button) findViewById(R.id.act_booking_car);
        rentalCar = (Button) findViewById(R.id.act_direct_rental);
        bookCar.setOnClickListener(this);
        rentalCar.setOnClickListener(this);
    }

    private void setView() {
        if (rentalPrice != null) {
            // rentalPrice only feeds the pick-up time label.
            car_left.setText(rentalPrice.getPickUpTime());
        }
        if (baseReview != null) {
            // The average arrives as a string and is parsed twice, once for the stars and once for
            // the text; a value that does not parse throws NumberFormatException.
            ratingBar.setRating(Float.parseFloat(baseReview.getAvgReViewValue()));
            float avgScore = Float.parseFloat(baseReview.getAvgReViewValue());
            // Keeps one decimal place and at least one integer digit: 3.86 shows as "3.9", and 0
            // as "0.0".
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String format = fnum.format(avgScore);
            reviewScore.setText(format);
            List<CommentRecord> list = baseReview.getList();
            int count = 0;
            if (list != null) {
                count = list.size();
            }
            // Only lists longer than five get the tap handler that opens ActMoreReview; shorter
            // lists show every record with no way to reach more.
            if (count > 5) {
                listView.setVisibility(View.VISIBLE);
                // show five reviews plus a "more" entry at position 5
                ReviewAdapter adapter = new ReviewAdapter(ActCarDetail.this, list, 6);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Taps on other positions do nothing. The VIN sent under "vehicle" is what
                        // ActMoreReview pages with.
                        if (position == 5) {
                            Intent i = new Intent(ActCarDetail.this, ActMoreReview.class);
                            i.putExtra("vehicle", vehicle.getVin());
                            startActivity(i);
                        }
                    }
                });
            } else {
                // With zero reviews, list may be null here, so the count is passed instead of
                // list.size(); both branches otherwise behave the same.
                if (count == 0) {
                    ReviewAdapter adapter = new ReviewAdapter(ActCarDetail.this, list, count);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    ReviewAdapter adapter = new ReviewAdapter(ActCarDetail.this, list, list.size());
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back, fare calculation and route planning act at once, while reserving and renting
        // depend on the inherited handleState.
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                this.onBackPressed();
                break;
            case R.id.rental_money:
                String vin = vehicle.getVin();
                Intent intt = new Intent(this, ActCalculateMoney.class);
                intt.putExtra("vin", vin);
                startActivity(intt);
                break;
            case R.id.tv_car_address:
                Intent intent = new Intent();
                // Coordinates are strings. Null falls back to DEFAULT_LATLNG, but a non-numeric
                // string throws NumberFormatException.
                double lat = vehicle.getBaiduLat() == null ? DEFAULT_LATLNG : Double.valueOf(vehicle
                        .getBaiduLat());
                double lng = vehicle.getBaiduLng() == null ? DEFAULT_LATLNG : Double.valueOf(vehicle
                        .getBaiduLng());
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("type", 0);
                intent.setClass(this, ActRoutePlan.class);
                startActivity(intent);
                break;
            case R.id.act_booking_car:
                // Only handleState 6 lets the user go on; any other value goes to DialogUtil with
                // handleRemark and sends nothing. The button id is the dialog flag, so
                // mDialogListener knows which action was confirmed.
                if (handleState == 6) {
                    StandardDialog dialog = new StandardDialog(this, R.id.act_booking_car, getResources().getString(R.string.tip_booking_car), mDialogListener);
                    dialog.show();
                } else {
                    DialogUtil dialogUtil = new DialogUtil(this);
                    dialogUtil.handleStateDialog(handleState, handleRemark);
                }
                break;
            case R.id.act_direct_rental:
                if (handleState == 6) {
                    StandardDialog dialog1 = new StandardDialog(this, R.id.act_direct_rental, getResources().getString(R.string.tip_rental_car_directly), mDialogListener);
                    dialog1.show();
                } else {
                    DialogUtil dialogUtil = new DialogUtil(this);
                    dialogUtil.handleStateDialog(handleState, handleRemark);
                }
                break;
        }
    }

    private void reqReview() {
        // Asks for the first page of reviews; the third argument is the page number, the field
        // ActMoreReview advances when loading more.
        reqParams(70003, JSON.toJSONString(new SendReview("70003", "1",
                "1", "10", vehicle.getVin())));
    }

    private void doBookCarAction() {
        // memberId is inherited, and the reply comes back as flag 50001.
        SendBookCar bookCar = new SendBookCar(50001, memberId, vehicle.getVin(), 30);
        reqParams(50001, JSON.toJSONString(bookCar));
    }

    private void doDirectRentalAction() {
        // Only member and VIN are sent here, and the reply is handled as 50003.
        SendDirectRental rentalCar = new SendDirectRental(50003, memberId, vehicle.getVin());
        reqParams(50003, JSON.toJSONString(rentalCar));
    }

    /**
     * Receives the flag each StandardDialog was built with and whether the confirming button was
     * pressed. Only confirmation sends a request, while flag 1 closes the screen on either button.
     */
    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

        @Override
        public void onStandardDialogClick(int flag, boolean btn) {
            if (btn) {
                switch (flag) {
                    case R.id.act_booking_car:
                        doBookCarAction();
                        break;
                    case R.id.act_direct_rental:
                        doDirectRentalAction();
                        break;
                    case 1:
                        ActCarDetail.this.finish();
                        break;
                    default:
                        break;
                }

            } else {
                switch (flag) {
                    case 1:
                        ActCarDetail.this.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    };


    private void reqLonginPassword() {
        // Fetches the pin when none is cached; its reply arrives as flag 20009.
        SendBase bookRecord = new SendBase(20009, memberId);
        reqParams(20009, JSON.toJSONString(bookRecord));
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle data) {
        // The base handler runs first for every reply, before the flag is examined.
        super.onActionSuccess(flag, result, data);
        switch (flag) {
            case 40009:
                // A null result keeps the previous value, but setView still redraws.
                if (result != null) {
                    rentalPrice = JSON.parseObject(result, RentalPrice.class);
                }
                setView();
                break;
            case 70003:
                if (result != null) {
                    baseReview = JSON.parseObject(result, BaseReview.class);
                }
                setView();
                break;
            case 50001:
                // Both buttons are disabled before leaving, so another tap cannot send a second
                // reservation while the screen closes.
                bookCar.setClickable(false);
                rentalCar.setClickable(false);
                mSpeechUtil.onStartSpeakingService("预约成功,此次约车后我们将为您保留30分钟！");
                // MyEvent(0) goes to EventBus subscribers; the same event is posted after a direct
                // rental.
                EventBus.getDefault().post(new MyEvent(0));
                ToastUtil.showToast("预约成功,正在为您跳转我的预约,请稍后~");
                Intent intent = new Intent(ActCarDetail.this, ActMyBooking.class);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from the
                // booking list does not return here.
                finish();
                break;
            case 50003:
                EventBus.getDefault().post(new MyEvent(0));
                // A pin cached by an earlier 20009 reply is reused, and a missing or empty one
                // triggers the request.
                String pin = ShareUtils.getStringParam("pin");
                if (TextUtils.isEmpty(pin)) {
                    reqLonginPassword();
                } else {
                    showPinDialog(pin);
                }
                break;
            case 20009:
                // A null or empty result makes loginPassword null and shows the dialog without a pin.
                LoginPassword loginPassword = JSON.parseObject(result, LoginPassword.class);
                if (loginPassword != null && loginPassword.getPin() != null) {
                    showPinDialog(loginPassword.getPin());
                    // Cached under "pin" so later rentals skip the 20009 request.
                    ShareUtils.putValueObject("pin", loginPassword.getPin());
                } else {
                    showPinDialog(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // Only the session-expired message is handed to the base class; other texts are shown as a
        // toast.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
        // A failed pin request still shows the pin-less dialog, so the rental flow ends with the
        // closing dialog; other flags show the result as a toast here.
        if (flag == 20009) {
            showPinDialog(null);
        } else {
            ToastUtil.showToast(result);
        }
    }

    @Override
    public void speechComlited() {

    }

    /**
     * Shows a dialog whose only way out is its button, which finishes this activity; a null pin
     * selects the open_door_ok2 text instead.
     */
    private void showPinDialog(String pin) {
        ShowDialog dialog = null;
        if (pin != null) {
            SpannableString str = new SpannableString(getResources().getString(R.string.open_door_ok) + "\n" + pin);
            // Characters 15 up to 21 of the combined text get TextStyle2. The text must be at
            // least 21 characters long, or setSpan throws IndexOutOfBoundsException.
            str.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.TextStyle2),
                    15,
                    21,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            dialog = new ShowDialog(this, str);
        } else {
            dialog = new ShowDialog(this, getResources().getString(R.string.open_door_ok2));
        }
        // Neither back nor an outside tap dismisses it, so leaving always goes through
        // onShowClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setClickLinstener(new ShowDialog.OnShowDialogClickListener() {
            @Override
            public void onShowClick() {
                ActCarDetail.this.finish();
            }
        });
        dialog.show();
    }
}
