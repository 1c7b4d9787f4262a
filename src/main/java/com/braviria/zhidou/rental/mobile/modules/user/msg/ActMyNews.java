/*
 * Lists the member's messages in pages of 20 and lets the user open, mark read and delete them.
 * Each server call goes through reqParams with a command number (70001 list, 70002 delete, 70005
 * mark read) and a Bundle of tags. onActionSuccess branches on that number and reads the tags back
 * to choose between replacing or appending a page, or to pick the row to change. The right title
 * button's visibility doubles as the multi-select flag: a long press shows it, while refresh, load
 * more, back and some adapter callbacks hide it.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg;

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
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.BaseMessage;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.MyMessage;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.RentalMessage;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.SendSetMsgReaded;
import com.braviria.zhidou.rental.mobile.utils.LogUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.SwipeMenu;
import com.braviria.zhidou.rental.mobile.widgets.SwipeMenuCreator;
import com.braviria.zhidou.rental.mobile.widgets.SwipeMenuItem;
import com.braviria.zhidou.rental.mobile.widgets.SwipeMenuListView;
import com.braviria.zhidou.rental.mobile.widgets.XListView;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 消息中心页面
 */
public class ActMyNews extends BaseActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        XListView.IXListViewListener, View.OnClickListener, MyNewsAdapter.OnDeleteListener {
    //消息列表控件
    private SwipeMenuListView mListView;
    //消息适配器
    private MyNewsAdapter mAdapter;
    //消息列表实体类
    private List<RentalMessage> messages;
    /**
     * Page number last requested. onRefresh resets it to 1 and onLoadMore increments it before
     * asking, so the first load-more asks for page 2.
     */
    private int count = 1;
    //消息实体类
    private RentalMessage rentalMessage;
    //删除键
    private ImageButton mTitleIbFiled;
    //没有新消息情况下的提示
    private TextView mCommonTip;
    /**
     * Message total passed in under "msg_count" (0 when absent). Each list response whose total
     * differs from it triggers an EventBus post.
     */
    private int mMsgCount;
    /**
     * Stays true until a non-empty page has been applied. The no-news tip is only shown on an
     * empty response while it is still true.
     */
    private boolean isNull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list_title);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        initView();
        setView();
        // Initial load: page 1, tag 1, so the result replaces the adapter's contents.
        doCmdReqMessage(1, 1, false);
    }

    private void initView() {
        mListView = (SwipeMenuListView) findViewById(R.id.listview);
        mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
    }

    protected void initTitleBar() {
        super.initTitleBar();
        // Looks the title views up again after the base setup and routes the back arrow to
        // onClick.
        mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
        mLeftButton1.setVisibility(View.VISIBLE);
        mLeftButton1.setOnClickListener(this);
        mCenterTitle = (TextView) findViewById(R.id.titlebar_title);
        mCenterTitle.setText(R.string.my_messages);
        mTitleIbFiled = (ImageButton) findViewById(R.id.titlebar_right_btn2);
    }

    private void setView() {
        // The adapter starts with no data; the first 70001 response fills it.
        mAdapter = new MyNewsAdapter(this, null, R.layout.my_news_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setDivider(null);
        mListView.setDividerHeight(10);
        mListView.setSelector(R.color.transparent);
        mListView.setScrollbarFadingEnabled(true);
        //初始化滑动删除
        sliddingDeleteItem();
        mMsgCount = getIntent().getIntExtra("msg_count", 0);
    }

    /**
     * 初始化滑动删除的数据结构
     */
    private void sliddingDeleteItem() {
        // Every row gets two swipe buttons in this order, so menu index 0 is the read action and
        // index 1 the delete action in the listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem readItem = new SwipeMenuItem(getApplicationContext());
                readItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                readItem.setWidth(dp2px(90));
                readItem.setTitle("读取信息");
                readItem.setTitleSize(18);
                readItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(readItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);

            }
        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // read() subtracts one to match the row positions onItemClick passes,
                        // while delete() uses the index directly. Adding one here makes both reach
                        // the same message.
                        read(position + 1);
                        break;
                    case 1:
                        delete(position);
                        break;
                }
            }
        });
    }

    /**
     * Scales by screen density and truncates; for example, 90 dp at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void delete(int position) {
        String id = "" + mAdapter.msgs.get(position).getId();
        SendSetMsgReaded setReaded = new SendSetMsgReaded(
                70002, memberId, id);
        Bundle bundle = new Bundle();
        // Tags the request with the row index so the 70002 success branch removes just that row.
        bundle.putInt("position", position);
        reqParams(JSON.toJSONString(setReaded), 70002, bundle, "正在删除信息，亲稍后...");
    }

    private void deleteByMsgId(String msgId) {
        SendSetMsgReaded setReaded = new SendSetMsgReaded(
                70002, memberId, msgId);
        Bundle bundle = new Bundle();
        // -1 tells the 70002 success branch to call deleteMsgs() instead of removing a single row.
        bundle.putInt("position", -1);
        reqParams(JSON.toJSONString(setReaded), 70002, bundle, "正在删除信息，亲稍后...");
    }

    private void read(int position) {
        // Position 0 is ignored, since the item index is position - 1.
        if (position > 0) {
            rentalMessage = (RentalMessage) mAdapter.getItem(position - 1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", rentalMessage);
            intent.putExtra("bundle", bundle);
            intent.setClass(ActMyNews.this, ActMyNewDetail.class);
            startActivity(intent);
            // The detail screen opens either way, but the mark-read request is sent only when
            // getIsRead() returns 1.
            if (1 == rentalMessage.getIsRead()) {
                // The adapter index is stored as a boxed Integer, which the 70005 success branch
                // reads back with getInt.
                bundle.putSerializable("position", position - 1);
                reqSetReaded("" + rentalMessage.getId(), bundle);
            }
        }
    }

    //将该消息设为已读
    private void reqSetReaded(String id, Bundle b) {
        SendSetMsgReaded setReaded = new SendSetMsgReaded(
                70005, memberId, id);
        reqParams(JSON.toJSONString(setReaded), 70005, b);
    }

    //请求信息列表
    private void doCmdReqMessage(int index, int more, boolean isHide) {
        MyMessage mm = new MyMessage();
        mm.setCmd(70001);
        mm.setMemberId(memberId);
        mm.setPaging(1);
        // 20 is also the size onActionSuccess compares against to decide whether another page may
        // exist.
        mm.setPageSize(20);
        mm.setPageIndex(index);
        Bundle bundle = new Bundle();
        // MORE 1 makes the success branch replace the list and 2 makes it append; any other value
        // leaves the adapter unchanged.
        bundle.putInt("MORE", more);
        reqParams(JSON.toJSONString(mm), 70001, bundle, isHide);
    }

    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        switch (flag) {
            case 70001:
                // Both pull indicators are stopped whichever one started the request.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                BaseMessage mm = JSON.parseObject(result, BaseMessage.class);
                messages = mm.getList();

                if (messages == null || messages.size() == 0) {
                    if (isNull) {
                        mCommonTip.setText(R.string.no_news);
                        mCommonTip.setVisibility(View.VISIBLE);
                    }
                    mListView.setPullLoadEnable(false);
                } else {
                    // A full page means another may follow: 20 rows keeps load-more on, while 7
                    // rows turns it off.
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
                        mAdapter.setLoadMore(messages);
                        isNull = false;
                    }
                }

                // The event is posted whenever the server total differs from the count given in
                // the intent, empty pages included.
                if (mMsgCount != mm.getTotalityCount()) {
                    notifiReqMessage();
                }
                break;
            case 70002:
                int deletePostion = bundle.getInt("position");
                // -1 comes from deleteByMsgId; any other value is a row index from a single swipe
                // delete.
                if (deletePostion == -1) {
                    mAdapter.deleteMsgs();
                } else {
                    mAdapter.deleteMsg(deletePostion);
                }
                notifiReqMessage();
                break;

            case 70005:
                int readPosition = bundle.getInt("position");
                // The position is the adapter index stored by read().
                mAdapter.read(readPosition);
                notifiReqMessage();
                break;
        }
    }

    public void onActionFailed(int flag, String result, Bundle data) {
        // A null result only stops the indicators. The session-expired text goes to the base
        // class, and any other text is shown as a toast.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    public void onNetWorkFailed(int flag, Bundle bundle) {
        super.onNetWorkFailed(flag, bundle);
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /*---------------------- 监听器回调方法 ----------------------*/

    public void onRefresh() {
        // Leaves select mode before reloading, so the refreshed list is not shown with checkboxes.
        if (mTitleIbFiled.isShown()) {
            initDeleteImageHide();
            mAdapter.setHideCheckBox();
        }
        doCmdReqMessage(1, 1, true);
        count = 1;
        // Load-more is switched back on here, and the response switches it off again if page 1
        // holds fewer than 20 rows.
        mListView.setPullLoadEnable(true);
    }

    public void onLoadMore() {
        if (mTitleIbFiled.isShown()) {
            initDeleteImageHide();
            mAdapter.setHideCheckBox();
        }
        // Incremented before the request; for example, count 1 becomes 2 and page 2 is asked for
        // with tag 2, so its rows are appended.
        count = count + 1;
        doCmdReqMessage(count, 2, true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow goes through onBackPressed, so in select mode it only leaves that
            // mode.
            case R.id.titlebar_left_btn:
                onBackPressed();
                break;
            case R.id.titlebar_right_btn2:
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
        LogUtils.i("ActMyNews", "position:" + position);
        // Outside select mode a tap opens the message; inside it a tap toggles the row's check.
        if (!mTitleIbFiled.isShown()) {
            read(position);
        } else {
            if (mAdapter != null) {
                // position - 1 maps the list row to the adapter index, the same shift read() uses.
                mAdapter.setItemChecked(position - 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mTitleIbFiled.isShown()) {
            initDeleteImageShow();
        }
        if (mAdapter != null) {
            mAdapter.setItemChecked(position - 1);
            mAdapter.setShowCheckBox(true);
        }

        // Returning true consumes the long press, so it is not also handled as a tap.
        return true;
    }

    /**
     * Enters select mode by showing the delete and select-all buttons and routing their clicks to
     * onClick.
     */
    private void initDeleteImageShow() {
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
        // INVISIBLE keeps the title bar layout in place, and isShown() then returns false, which
        // ends select mode.
        mTitleIbFiled.setVisibility(View.INVISIBLE);
        findViewById(R.id.tb_right_tv).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode and only closes the screen when not in it.
        if (mTitleIbFiled.isShown()) {
            initDeleteImageHide();
            mAdapter.setHideCheckBox();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void deleteMulItem(int mode, String msgId) {
        // Mode 1 sends a server delete for a non-null msgId, 2 leaves select mode and reloads page
        // 1, and 3 only leaves select mode; other modes do nothing.
        switch (mode) {
            case 1:
                if (msgId != null) {
                    deleteByMsgId(msgId);
                }
                break;

            case 2:
                initDeleteImageHide();
                doCmdReqMessage(1, 1, false);
                break;

            case 3:
                initDeleteImageHide();
                break;
        }
    }


    /**
     * Posts event code 5 on the default EventBus. It is called after deletes and mark-reads, and
     * when the list total differs from the intent count.
     */
    private void notifiReqMessage() {
        EventBus.getDefault().post(new MyEvent(5));
    }

}
