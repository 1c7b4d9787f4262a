/*
 * Shows the member's messages in a paged, pull-to-refresh list and lets the user open, mark read
 * and delete them. Each action sends a JSON command through reqParams: 70001 fetches a page, 70005
 * marks one message read, and 70002 deletes. Every reply comes back to onActionSuccess, keyed by
 * that command, with a Bundle carrying the row position or load mode set when the request was
 * made. After a read, a delete, or a page whose total differs from the count passed in, a MyEvent
 * is posted on the default EventBus. Whether mTitleIbFiled is visible acts as the multi-select
 * mode flag for clicks, refresh, load-more and back.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.MyNewsAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.bean.MyMessage;
import com.braviria.zhidou.rental.mobile.bean.SendSetMsgReaded;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.SwipeMenu;
import com.braviria.zhidou.rental.mobile.view.SwipeMenuCreator;
import com.braviria.zhidou.rental.mobile.view.SwipeMenuItem;
import com.braviria.zhidou.rental.mobile.view.SwipeMenuListView;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.BaseMessage;
import com.pritalio.netframe.bean.RentalMessage;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * My Messages
 */
public class ActMyNews extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, XListView.IXListViewListener, View.OnClickListener,
        MyNewsAdapter.OnDeleteListener {
    private SwipeMenuListView mListView;
    private MyNewsAdapter mAdapter;
    private TextView mCommonTip;

    private ImageButton mTitleIbFiled;
    /**
     * Holds only the most recent page returned by 70001, not the whole list shown by the adapter.
     */
    private List<RentalMessage> messages;
    /**
     * The message last opened by read(); its read flag decides whether a 70005 request follows.
     */
    private RentalMessage rentalMessage;
    /**
     * Last page index loaded; reset to 1 on refresh and incremented when a load-more page
     * arrives.
     */
    private int count = 1;
    /**
     * Stays true until some page has filled the adapter, so the "no news" tip appears only when
     * nothing was ever loaded.
     */
    private boolean isNull = true;
    /**
     * Message count from the "msg_count" extra, 0 if absent; compared with the server's total
     * after every page.
     */
    private int mMsgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list_title);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        initView();
        // setView must run before the first request, because onActionSuccess uses mAdapter.
        setView();

        // Get Data
        doCmdReqMessage(1, 1, false);
    }

    /**
     * ListView Layout
     */
    private void initView() {
        mListView = (SwipeMenuListView) findViewById(R.id.listview);
        mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
        // 加载数据
        mListView.setXListViewListener(this);
        // Load-more stays off here; it is turned on only once a full page of 20 arrives.
        mListView.setPullRefreshEnable(true);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
        mLeftButton1.setVisibility(View.VISIBLE);
        mLeftButton1.setOnClickListener(this);
        mCenterTitle = (TextView) findViewById(R.id.titlebar_title);
        mCenterTitle.setText(R.string.my_messages);
        mTitleIbFiled = (ImageButton) findViewById(R.id.titlebar_right_btn2);
    }

    private void setView() {
        // The adapter starts with null data; updateNews or setLoadMore fills it when a page
        // arrives.
        mAdapter = new MyNewsAdapter(this, null, R.layout.my_news_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setDivider(null);
        mListView.setDividerHeight(10);
        mListView.setSelector(R.color.transparent);
        mListView.setScrollbarFadingEnabled(true);
        sliddingDeleteItem();
        mMsgCount = getIntent().getIntExtra("msg_count", 0);
    }

    /**
     * sliddingDeleteItem
     */
    private void sliddingDeleteItem() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Items are added in order, read first and delete second, and onMenuItemClick relies
            // on that order through its index argument.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem readItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                readItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // set item width
                readItem.setWidth(dp2px(90));
                // set item title
                readItem.setTitle("读取信息");
                // set item title fontsize
                readItem.setTitleSize(18);
                // set item title font color
                readItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(readItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // read() expects a ListView position, so the header offset is added back.
                        read(position + 1);
                        break;
                    case 1:
                        // Unlike read, delete takes the position as a direct index into the
                        // adapter's msgs.
                        delete(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Converts dp to pixels for the current screen density and truncates the result; for example,
     * 90 dp at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * delete
     *
     * @param position
     */
    private void delete(int position) {
        // The row index is saved in the Bundle so that the 70002 reply can remove that same row.
        String id = "" + mAdapter.msgs.get(position).getId();
        SendSetMsgReaded setReaded = new SendSetMsgReaded(70002, memberId, id);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        reqParams(JSON.toJSONString(setReaded), 70002, bundle, "正在删除信息，亲稍后...");
    }

    private void deleteByMsgId(String msgId) {
        SendSetMsgReaded setReaded = new SendSetMsgReaded(70002, memberId, msgId);
        Bundle bundle = new Bundle();
        // A position of -1 marks a multi-select delete; the 70002 handler then calls deleteMsgs
        // instead of removing one row.
        bundle.putInt("position", -1);
        reqParams(JSON.toJSONString(setReaded), 70002, bundle, "正在删除信息，亲稍后...");
    }

    /**
     * read
     *
     * @param position
     */
    private void read(int position) {
        // The position counts the list header row, so 1 is subtracted: the first message, at
        // ListView position 1, is adapter item 0.
        rentalMessage = (RentalMessage) mAdapter.getItem(position - 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", rentalMessage);
        intent.putExtra("bundle", bundle);
        intent.setClass(this, ActMyNewDetail.class);
        startActivity(intent);
        // Report the message as read when its read flag is 1
        if (1 == rentalMessage.getIsRead()) {
            // Stores the adapter index, not the ListView position, which the 70005 handler passes
            // to mAdapter.read.
            bundle.putSerializable("position", position - 1);
            reqSetReaded("" + rentalMessage.getId(), bundle);
        }
    }

    private void reqSetReaded(String id, Bundle b) {
        SendSetMsgReaded setReaded = new SendSetMsgReaded(70005, memberId, id);
        // Uses the reqParams overload that takes no progress text.
        reqParams(JSON.toJSONString(setReaded), 70005, b);

    }

    /**
     * Initiate a request
     *
     * @param pageIndex
     * @param more
     * @param isHide
     */
    private void doCmdReqMessage(int pageIndex, int more, boolean isHide) {
        // A more value of 1 makes the reply replace the adapter's data and 2 makes it append;
        // pageIndex is 1-based.
        MyMessage mm = new MyMessage();
        mm.setCmd(70001);
        mm.setMemberId((memberId));
        mm.setPaging(1);
        // Must match the check for 20 in onActionSuccess, which decides whether another page may
        // exist.
        mm.setPageSize(20);
        mm.setPageIndex(pageIndex);
        Bundle bundle = new Bundle();
        bundle.putInt("MORE", more);
        reqParams(JSON.toJSONString(mm), 70001, bundle, isHide);
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        switch (flag) {
            case 70001:
                // Both indicators are stopped whichever gesture started the request.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                // Get all your inbox information
                BaseMessage mm = JSON.parseObject(result, BaseMessage.class);
                messages = mm.getList();
                // An empty page leaves any rows already shown as they are and only disables
                // load-more.
                if (messages == null || messages.size() == 0) {
                    if (isNull) {
                        mCommonTip.setText(R.string.no_news);
                        mCommonTip.setVisibility(View.VISIBLE);
                    }
                    mListView.setPullLoadEnable(false);
                } else {
                    // A full page suggests more may follow: 20 rows enable load-more, while 7 rows
                    // disable it.
                    if (messages.size() == 20) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    int more = bundle.getInt("MORE");
                    if (more == 1) {
                        mAdapter.updateNews(messages);
                        isNull = false;
                    } else if (more == 2) {
                        // The page counter advances only on arrival: with count at 1, load-more
                        // asks for page 2, and count becomes 2 here.
                        count++;
                        mAdapter.setLoadMore(messages);
                        isNull = false;
                    }
                }
                if (mMsgCount != mm.getTotalityCount()) {
                    notifiReqMessage();
                }
                break;

            case 70005:

                // This is already an adapter index, because read() subtracted the header offset
                // before saving it.
                int readPosition = bundle.getInt("position");
                mAdapter.read(readPosition);
                notifiReqMessage();
                break;
            case 70002:
                int deletePostion = bundle.getInt("position");
                if (deletePostion == -1) {
                    mAdapter.deleteMsgs();
                } else {
                    mAdapter.deleteMsg(deletePostion);
                }
                notifiReqMessage();
                break;
        }

    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {

        // Only the session-expired message is passed to the base class; any other message is shown
        // as a toast, and a null result shows nothing.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
        // The indicators are stopped even when result is null.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onNetWorkFailed(int flag, Bundle bundle) {
        super.onNetWorkFailed(flag, bundle);
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Leaves multi-select mode before reloading so that stale checkboxes are not kept.
        if (mTitleIbFiled.isShown()) {
            initDeleteImageHide();
            mAdapter.setHideCheckBox();
        }
        doCmdReqMessage(1, 1, true);
        count = 1;
        // Load-more is re-enabled at once, and a short first page turns it off again.
        mListView.setPullLoadEnable(true);
    }

    @Override
    public void onLoadMore() {
        if (mTitleIbFiled.isShown()) {
            initDeleteImageHide();
            mAdapter.setHideCheckBox();
        }
        // The counter is advanced only when the page arrives, so a failed page is asked for again.
        doCmdReqMessage(count + 1, 2, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                onBackPressed();
                break;
            case R.id.titlebar_right_btn2:
                // Registers this activity for the adapter's callbacks before deleteItem, and those
                // callbacks arrive in deleteMulItem.
                if (mAdapter != null) {
                    mAdapter.setOnDeleteListener(this);
                    mAdapter.deleteItem(this);
                }
                break;
            case R.id.tb_right_tv:
                if (mAdapter != null) {
                    mAdapter.selectAll(true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In normal mode a tap opens the message; in multi-select mode it toggles the row's check,
        // with the header offset removed.
        if (!mTitleIbFiled.isShown()) {
            read(position);
        } else {
            if (mAdapter != null) {
                mAdapter.setItemChecked(position - 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no onItemClick follows it for the same touch.
        if (!mTitleIbFiled.isShown()) {
            initDeleteImageShow();
        }
        if (mAdapter != null) {
            mAdapter.setItemChecked(position - 1);
            mAdapter.setShowCheckBox(true);
        }
        return true;
    }

    private void initDeleteImageShow() {
        // The click listeners are attached here, when the buttons are shown, not in initTitleBar.
        mTitleIbFiled.setBackgroundResource(R.drawable.delete_all);
        mTitleIbFiled.setVisibility(View.VISIBLE);
        mTitleIbFiled.setOnClickListener(this);

        TextView deleteAllTvFiled = (TextView) findViewById(R.id.tb_right_tv);
        deleteAllTvFiled.setText("All");
        deleteAllTvFiled.setVisibility(View.VISIBLE);
        deleteAllTvFiled.setOnClickListener(this);
        deleteAllTvFiled.setBackgroundResource(R.drawable.select_all);
    }

    private void initDeleteImageHide() {
        // INVISIBLE makes isShown() false, which ends multi-select mode for every check on
        // mTitleIbFiled.
        mTitleIbFiled.setVisibility(View.INVISIBLE);
        findViewById(R.id.tb_right_tv).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode and closes the screen only on a second press.
        if (mTitleIbFiled.isShown()) {
            initDeleteImageHide();
            mAdapter.setHideCheckBox();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void deleteMulItem(int mode, String msgId) {
        // Mode 1 deletes by id, ignoring a null id; mode 2 leaves selection and reloads from page
        // 1; mode 3 only leaves selection.
        switch (mode) {
            case 1:
                if (msgId != null)
                    deleteByMsgId(msgId);
                break;
            case 2:
                initDeleteImageHide();
                // The counter is reset because the reload below starts again from page 1.
                count = 1;
                doCmdReqMessage(1, 1, false);
                break;
            case 3:
                initDeleteImageHide();
                break;
            default:
                break;
        }
    }

    private void notifiReqMessage() {
        // Other subscribers of the default EventBus receive this event after each read, delete or
        // count change.
        EventBus.getDefault().post(new MyEvent(5));
    }

}
