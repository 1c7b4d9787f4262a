/*
 * Runs the user's "My" tab: it shows the cached nickname, phone and avatar, shows counts of
 * bookings, rented cars and messages, and offers a menu that opens the related screens. On view
 * creation it fills the cached fields, loads or downloads the avatar, and sends three list
 * requests. Each reply comes back through onActionSuccess under the same integer flag that was
 * used for the request. The host MainTabAct registers this fragment as its listener, calls
 * onMsgChanged to trigger refreshes, and shares its unread count and red dot. The file
 * user_photo.png in the app files directory is the avatar cache: onSuccess writes it, and
 * getUserHead and onMsgChanged read it.
 */
package com.braviria.zhidou.rental.mobile.modules.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseFragment;
import com.braviria.zhidou.rental.mobile.helper.bean.ZDMessage;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.utils.DownLoadUtil;
import com.braviria.zhidou.rental.mobile.helper.network.utils.OnCompleteNetWorkReqListener;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CarDetail;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ReturnVehicle;
import com.braviria.zhidou.rental.mobile.modules.user.about.ActAboutUs;
import com.braviria.zhidou.rental.mobile.modules.user.account.ActMyAccount;
import com.braviria.zhidou.rental.mobile.modules.user.appeal.ActMyComplainRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.ActMyBooking;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdBookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.ActInformation;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.ActMyLongLease;
import com.braviria.zhidou.rental.mobile.modules.user.msg.ActMyNews;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.BaseMessage;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.MyMessage;
import com.braviria.zhidou.rental.mobile.modules.user.record.ActMyRentalRecord;
import com.braviria.zhidou.rental.mobile.modules.user.record.model.BaseBookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.rental.ActMyRental;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.MyVehicle;
import com.braviria.zhidou.rental.mobile.modules.user.setting.ActSettings;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.ActMyVoucher;
import com.braviria.zhidou.rental.mobile.utils.ShareSDKUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends BaseFragment implements View.OnClickListener,
        OnFragmentListener, OnCompleteNetWorkReqListener {

    private ImageView my_center_imageview;


    private TextView me_name;
    private TextView me_phone;

    private TextView my_app;// 我的预约
    private TextView my_vehicle_ge;// 我的车辆
    private TextView my_msg;

    /**
     * Total message count from the last 70001 reply, forwarded to ActMyNews as the "msg_count"
     * extra; it stays 0 until that reply arrives.
     */
    private int mMsgCount;
    private ImageView msg_state;

    /**
     * Set when the bookings screen is opened and never cleared, so from then on every onResume
     * re-requests bookings with progress shown.
     */
    private boolean isClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("new.msg.comes");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        initTitleBar(view);
        initClick(view);
        // Must run after initClick, because it writes into the views that initClick looks up;
        // swapping the two would dereference null fields.
        initData();
        return view;
    }

    @Override
    protected void initTitleBar(View view) {
        super.initTitleBar(view);
        mCenterTitle.setText(R.string.bottomtab_my);
    }

    private void initClick(View view) {
        my_center_imageview = (ImageView) view
                .findViewById(R.id.my_center_imageview);
        me_name = (TextView) view.findViewById(R.id.me_name);
        me_phone = (TextView) view.findViewById(R.id.me_phone);
        my_app = (TextView) view.findViewById(R.id.my_app);
        my_vehicle_ge = (TextView) view.findViewById(R.id.my_vehicle_ge);
        my_msg = (TextView) view.findViewById(R.id.my_msg);
        msg_state = (ImageView) view.findViewById(R.id.iv_message_state);

        view.findViewById(R.id.fg_user_call).setOnClickListener(this);

        view.findViewById(R.id.my_appointment).setOnClickListener(this);
        view.findViewById(R.id.my_vehicle).setOnClickListener(this);
        view.findViewById(R.id.my_the_news).setOnClickListener(this);
        view.findViewById(R.id.my_lease_record).setOnClickListener(this);
        view.findViewById(R.id.my_complaint).setOnClickListener(this);
        view.findViewById(R.id.my_account).setOnClickListener(this);
        view.findViewById(R.id.my_Information).setOnClickListener(this);
        view.findViewById(R.id.my_set_up).setOnClickListener(this);
        view.findViewById(R.id.my_about).setOnClickListener(this);
        view.findViewById(R.id.my_voucher).setOnClickListener(this);
        view.findViewById(R.id.my_long).setOnClickListener(this);
        view.findViewById(R.id.my_share).setOnClickListener(this);

        view.findViewById(R.id.btn_out).setOnClickListener(this);
    }

    private void initData() {
        SharedPreferences sp = ShareUtils.getSharePreferences();
        // The placeholder nickname is shown when no nickname has been cached yet.
        String nickName = sp.getString("nickName", "昵称-点击修改");
        String mobile = sp.getString("mobile", "");
        me_name.setText(nickName);
        me_phone.setText(mobile);

        getUserHead();
        // On this first load all three requests pass false, so no progress indicator is shown;
        // later refreshes from onMsgChanged and the handler pass true.
        reqBook(false);

        reqRentalCar(false);

        reqMessages(false);
        // 注册该 Fragment 到 MainTabAct
        ((MainTabAct) getActivity()).setOnFragmentListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isClick){
            reqBook(true);
        }
    }

    @Override
    public void onClick(View v) {

        // Ids without a case are ignored; most entries just open a screen through the inherited
        // toActivity.
        switch (v.getId()) {
        case R.id.my_voucher:// 红包卷
            toActivity(ActMyVoucher.class);// 采用继承后调用的 toactivity
            break;
        case R.id.fg_user_call:// 点击我的
            toActivity(ActUserInfo.class);
            break;
        case R.id.my_appointment:// 我的预约

            // Marks that bookings may change on that screen, so onResume reloads the count on
            // return.
            isClick = true;

            toActivity(ActMyBooking.class);
            break;
        case R.id.my_vehicle:// 我的租车
            toActivity(ActMyRental.class);
            break;
        case R.id.my_the_news:// 我的消息
            // Built by hand instead of with toActivity so the current message total travels with
            // the intent.
            Intent intent = new Intent(getActivity(), ActMyNews.class);
            intent.putExtra("msg_count", mMsgCount);
            startActivity(intent);
            break;
        case R.id.my_lease_record:// 租赁记录
            toActivity(ActMyRentalRecord.class);
            break;
        case R.id.my_complaint:// 服务申诉
            toActivity(ActMyComplainRecord.class);
            break;
        case R.id.my_account:// 我的账户
            toActivity(ActMyAccount.class);
            break;
        case R.id.my_Information:// 拓展消息
            toActivity(ActInformation.class);
            break;
        case R.id.my_long:// 长期租赁
            toActivity(ActMyLongLease.class);
            break;
        case R.id.my_set_up:// 设置
            toActivity(ActSettings.class);
            break;
        case R.id.my_share:// 分享好友
            ShareSDKUtil.shareApp();
            break;
        case R.id.my_about:// 关于我们
            toActivity(ActAboutUs.class);
            break;
        case R.id.btn_out:// 登出按钮
            outLogin();
            break;
        }
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        // The flag is the request code given to reqParams: 0 heartbeat, 2587 logout, 60001
        // bookings, 60004 rented cars, 70001 messages.
        switch (flag) {
        // 处理会话保持接口的结果
        case 0:

            // Heartbeat reply: an unread count of zero hides both the host's dot and this tab's
            // message badge; the handle state is stored whenever the reply parses.
            ZDMessage note = JSON.parseObject(result, ZDMessage.class);
            if (note != null) {

                // 智动 app 消息待办.
                if (note.unreadMsgCount == 0) {
                    ((MainTabAct) getActivity()).hideDot();
                    msg_state.setVisibility(View.GONE);
                } else {
                    msg_state.setVisibility(View.VISIBLE);
                }

                ShareUtils.putValueObject("handleState", note.getHandleState());
            }

            break;

        case 2587:// 登出
            System.exit(0);

            mApp.deleteAllAct();
            break;

        case 60001:// 预约列表的里面:

            // The count shown is the list size, but only the first record's end time drives the
            // refresh timer.
            BaseBookRecord baseBooks = JSON.parseObject(result,
                    BaseBookRecord.class);
            List<BookRecord> list = baseBooks.getList();
            // 判断 list数据是否为空
            if (list == null || list.size() == 0) {
                my_app.setText("" + 0);

            } else {

                BookRecord record = list.get(0);
                if (record != null) {
                    my_app.setText("" + list.size());

                    // Example: first end time 10:30:00 and now 10:00:00 gives a 1,800,000 ms
                    // delay. An unparseable end time yields 0, so the difference is negative and
                    // no timer is set.
                    long endtime = getSecondsFromDate(record.getEndTime());
                    // 获取毫秒数.
                    long currenttime = System.currentTimeMillis();

                    // 尚未过期时, 到期后重新请求预约.
                    if ((endtime - currenttime) > 0) {
                        // Posts message 0 to the handler, which requests bookings again once that
                        // booking ends.
                        handler.sendEmptyMessageDelayed(0, endtime
                                - currenttime);
                    }
                } else {
                    my_app.setText("" + 0);
                }
            }

            break;
        case 60004:// 我的租车:

            ReturnVehicle rVehicle = JSON.parseObject(result,
                    ReturnVehicle.class);
            List<CarDetail> cDetails = rVehicle.getList();
            // 判断 list数据是否为空

            if (cDetails == null || cDetails.size() == 0) {
                my_vehicle_ge.setText("" + 0);
            } else {
                my_vehicle_ge.setText("" + cDetails.size());
                // The non-empty car list is also cached as JSON under "rental_car"; an empty reply
                // leaves the earlier cached value in place.
                ShareUtils.putTempValue("rental_car",
                        JSON.toJSONString(cDetails));
            }

            break;
        case 70001:// 我的消息

            BaseMessage mm = JSON.parseObject(result, BaseMessage.class);

            // 判断数据是否为空
            if (mm == null) {
                my_msg.setText("" + 0);
            } else {

                // The badge on this tab appears only when this total and the host's msgCount are
                // both above zero. A total of zero clears both the host dot and the badge.
                mMsgCount = mm.getTotalityCount();
                my_msg.setText("" + mMsgCount);

                // 如果通知里面有信息,那么再判断这里有多少未读:
                if (mMsgCount > 0) {
                    MainTabAct act = (MainTabAct) getActivity();
                    // 提示待办消息
                    if (act.msgCount > 0) {
                        msg_state.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 移除 app 消息待办
                    ((MainTabAct) getActivity()).hideDot();
                    msg_state.setVisibility(View.GONE);
                }
            }

            break;

        }
    }

    /**
     * Only a failure whose text reports an expired session or a login from another device reaches
     * the base handler; every other failure is dropped silently.
     */
    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // 这里处理登录或者账号冲突

        if (result != null
                && result
                        .contains("登录会话已过期或账号由其他设备登录")) {

            super.onActionFailed(flag, result, data);

        }
    }

    // 获取过期日期,转换成时间戳,用于定时刷新之用.
    private long getSecondsFromDate(String expireDate) {
        // Returns epoch milliseconds, to be compared with System.currentTimeMillis. Null, blank or
        // unparseable input gives 0; parse errors are only printed.
        long seconds = 0;
        if (expireDate != null && !expireDate.trim().equals("")) {

            // The pattern expects text such as "24-05-01 10:30:00"; text in another layout throws
            // and is caught below.
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(expireDate);
                seconds = date.getTime();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return seconds;
    }

    /** 登出 **/
    private void outLogin() {
        String url = NetConst.LOGINOUTURL;
        // The reply is handled under flag 2587 in onActionSuccess.
        reqParams(2587, url, "");
    }

    private void reqBook(boolean showProgress) {
        // The command code and member id are serialized to JSON, and the request flag matches the
        // 60001 case so the reply lands there.
        CmdBookRecord bookRecord = new CmdBookRecord(
                60001, memberId);

        reqParams(60001, JSON.toJSONString(bookRecord),
                showProgress);
    }

    private void reqRentalCar(boolean showProgress) {

        // Same scheme as reqBook, with command and flag 60004.
        MyVehicle mVehicle = new MyVehicle(60004,
                memberId);

        reqParams(60004, JSON.toJSONString(mVehicle), showProgress);
    }

    private void reqMessages(boolean showProgress) {

        MyMessage mm = new MyMessage();
        mm.setCmd(70001);
        mm.setMemberId(this.memberId);
        // 是否分页，如果分页为1，为分页，其他为不分页
        mm.setPaging(1);
        mm.setPageSize(0);
        mm.setPageIndex(1);

        reqParams(70001, JSON.toJSONString(mm), showProgress);
    }

    // ///////////////////////////////////会话保持 开始//////////////////////////////////
    /**
     * 请求 心跳 接口, 采用 key-value 的方式提交参数
     */
    private void reqHeart() {
        // Sent as key-value form fields rather than JSON, with a literal version string and the
        // app's pkCode. The reply arrives under flag 0, and that case updates the unread dot.
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1.2");
        map.put("pkCode", mApp.getPkCode());
        reqParams(
                NetConst.HEARTURL,
                0, map, true);
    }

    // ///////////////////////////////////会话保持 结束//////////////////////////////////

    // ///////////////////////////////////获取头像 开始//////////////////////////////////

    /**
     * 请求 下载头像
     */
    private void downloadHead() {
        // Form parameters identify the member, and type "photo" selects the avatar. The result
        // comes back through onSuccess, onFail or onProgress, tagged with 1004.
        RequestParams rp = new RequestParams();
        // 版本号
        rp.put("version", VersionUtils.VERSION);
        // pkCode
        rp.put("pkCode", pkCode);

        // memberId
        rp.put("memberId", memberId);

        // 下载头像的时候, 传入: photo
        String type = "photo";
        rp.put("type", type);

        DownLoadUtil.downLoad(NetConst.DOWNLOAD,
                rp, this, 1004);
    }

    /**
     * 从本地获取头像
     */
    private void getUserHead() {
        // The cached file takes priority; the server is asked only when it is absent, and
        // onSuccess then creates it.
        File tempFile = new File(getActivity().getFilesDir().getAbsolutePath(),
                "user_photo.png");
        if (tempFile.exists()) {
            // 获取本地保存的头像
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            my_center_imageview.setImageBitmap(bitmap);
            // 本地没有到服务器请求
        } else {
            downloadHead();
        }
    }

    // ///////////////////////////////////获取头像 结束////////////////////////////////

    private Handler handler = new Handler() {
        // Any message reaching this handler re-requests bookings; in this file only the delayed
        // message from the 60001 reply is sent to it.
        @Override
        public void handleMessage(Message msg) {
            // 预约到期, 重新请求预约

            reqBook(true);

        }
    };

    @Override
    public void onMsgChanged(int flag) {
        // Refresh codes from the host: 1 reloads all three lists, 2 the nickname, 3 the avatar
        // file, 4 rented cars, 5 messages plus heartbeat, 6 bookings; other codes do nothing.
        switch (flag) {
        case 1:
            // 更新消息

            msg_state.setVisibility(View.VISIBLE);

            // 刷新预约
            reqBook(true);
            // 新增租车
            reqRentalCar(true);
            // 新消息
            reqMessages(true);
            break;

        case 2:
            // 更改了姓名

            String newNickName = ShareUtils.getStringParam("nickName");

            me_name.setText(newNickName);

            break;
        case 3:
            // 更改了头像

            File tempFile = new File(getActivity().getFilesDir()
                    .getAbsolutePath(), "user_photo.png");
            // 获取本地保存的头像
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            my_center_imageview.setImageBitmap(bitmap);

            break;
        case 4:
            // 刷新租车
            reqRentalCar(true);
            break;
        case 5:
            // 新消息
            reqMessages(true);

            // The heartbeat reply under flag 0 then settles whether the dot stays visible.
            reqHeart();
            break;

        case 6:
            // 刷新预约
            reqBook(true);
            break;
        }
    }

    @Override
    public void onSuccess(int resCode, Object obj, int flag) {

        // 1004 - 下载头像

        byte[] bytes = (byte[]) obj;
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that do not decode into an image are discarded, so the existing cache file and the
        // displayed avatar stay unchanged.
        if (bmp == null) {
            return;
        }

        File file = new File(getActivity().getFilesDir().getAbsolutePath(),
                "user_photo.png");

        OutputStream stream = null;

        try {

            if (!file.exists()) { // /判断文件是否存在，不存在就创建
                file.createNewFile();
            }

            stream = new FileOutputStream(file);

            // PNG is lossless, so the quality value is ignored; the saved file matches the decoded
            // bitmap.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            stream.flush();
            stream.close();
            // The view is updated only after the file is written; an IOException skips this and
            // leaves the old image showing.
            my_center_imageview.setImageBitmap(bmp);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed download writes nothing, so the next getUserHead finds no file and tries again.
     */
    @Override
    public void onFail(int resCode, Object obj, int flag) {

    }

    @Override
    public void onProgress(int bytesWritten, int totalSize, int flag) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
