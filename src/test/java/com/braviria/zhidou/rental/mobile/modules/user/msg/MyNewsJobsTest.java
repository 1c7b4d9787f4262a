/*
 * Robolectric test of the message list: twenty rentals that end in a return give the user more
 * messages than one page holds, and the test then opens, reads and deletes messages through taps,
 * swipes, long presses and the title-bar delete. Helpers drive the ListView with synthetic
 * MotionEvents and read items at header-adjusted positions. Each deletion is checked both on
 * screen and in the server's copy of the user's messages, fetched through AppHost.mine(70001).
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg;

import static com.braviria.zhidou.rental.mobile.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.RentalMessage;
import com.braviria.zhidou.rental.mobile.widgets.MyDeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Messages: 20 a page, open one (read), swipe menu read and delete, long-press multi-select, select all, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyNewsJobsTest {

    /**
     * Collects each message's id as a string, so it can be matched against "" + getId() of a list
     * item.
     */
    private static List<String> ids(JSONArray messages) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < messages.size(); i++) {
            ids.add(messages.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private static RentalMessage message(ListView list, int position) {
        // getItemAtPosition counts header views, so the position is shifted past them to index the
        // data rows from 0.
        return (RentalMessage) list.getItemAtPosition(list.getHeaderViewsCount() + position);
    }

    private static void touch(ListView list, int action, float x, float y, long down) {
        // Every event of one gesture gets the same down time, so the list sees them as one touch
        // sequence; each event is recycled once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A left swipe over the row opens its menu; returns the menu's buttons. */
    private static ViewGroup swipe(ListView list, int position) {
        View row = UserJobs.row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        float w = list.getWidth();
        // The finger moves from 90% to 20% of the list width in two steps, a leftward drag long
        // enough for the list to open the row's menu; child 1 of the row is taken as that menu.
        touch(list, MotionEvent.ACTION_DOWN, w * 0.9f, y, down);
        touch(list, MotionEvent.ACTION_MOVE, w * 0.6f, y, down);
        touch(list, MotionEvent.ACTION_MOVE, w * 0.2f, y, down);
        touch(list, MotionEvent.ACTION_UP, w * 0.2f, y, down);
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        return menu;
    }

    /** Holds a finger on the row until the list's long press. */
    private static void longPress(ListView list, int position) {
        View row = UserJobs.row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 100, y, down);
        // Waits past the tap timeout plus the long-press timeout, with 100 ms to spare, before
        // lifting, so the list fires a long press rather than a click.
        AppHost.later(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        touch(list, MotionEvent.ACTION_UP, 100, y, down);
        AppHost.settle(100);
    }

    /** The message detail screen the app opened: the message's id, title and text as shown. */
    private static String opened() {
        Activity detail = AppHost.waitNext();
        assertTrue(detail instanceof ActMyNewDetail);
        // The id comes from the Serializable the detail screen was started with, while title and
        // content come from its views, so the string covers both what was passed and what was
        // drawn.
        RentalMessage shown = (RentalMessage) detail.getIntent().getBundleExtra("bundle").getSerializable("news");
        return shown.getId() + "|" + AppHost.text(detail, R.id.tv_news_title) + "|" + AppHost.text(detail, R.id.tv_news_content);
    }

    private static String shown(RentalMessage message) {
        return message.getId() + "|" + message.getTitle() + "|" + message.getContent();
    }

    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void messages() throws Exception {
        MainTabAct main = UserJobs.start();
        Activity rental = UserJobs.open(main, R.id.my_vehicle);
        // Twenty returns push the message count past the 20 of one page, and the paging checks
        // below rely on that.
        for (int i = 0; i < 20; i++) {
            UserJobs.rentAndReturn(rental, "LZDEV2016A0000163");
        }
        rental.finish();

        Activity news = UserJobs.open(main, R.id.my_the_news);
        ListView list = (ListView) news.findViewById(R.id.listview);
        assertTrue(AppHost.waitFor(() -> rows(list) == 20));
        View first = UserJobs.row(list, 0);
        assertEquals("还车成功", AppHost.text(first, R.id.tv_title));
        assertTrue(AppHost.text(first, R.id.tv_order_content).startsWith("您租用的鲁Q163已还车"));
        assertEquals(message(list, 0).getCreateTime(), AppHost.text(first, R.id.tv_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_message_read).getVisibility());
        AppHost.screenshot(news, "msg-ActMyNews");

        // open the first: it shows and is marked read
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        assertEquals(shown(message(list, 0)), opened());
        assertTrue(AppHost.waitFor(() -> UserJobs.row(list, 0).findViewById(R.id.iv_message_read).getVisibility() == View.INVISIBLE));
        // The server's copy of the first message must now carry isRead 0 as well.
        assertEquals(0, AppHost.mine(70001).getJSONObject(0).getIntValue("isRead"));

        // the swipe menu of the second row reads it, of the third deletes it
        RentalMessage second = message(list, 1), third = message(list, 2);
        swipe(list, 1).getChildAt(0).performClick();
        assertEquals(shown(second), opened());
        swipe(list, 2).getChildAt(1).performClick();
        assertTrue(AppHost.waitFor(() -> rows(list) == 19));
        // Asks the server directly and reads only totalityCount: 22 remain after one deletion, so
        // there were 23 before.
        assertEquals(22, AppHost.ask("{\"cmd\":70001,\"paging\":1,\"pageIndex\":1,\"pageSize\":0}").getIntValue("totalityCount"));
        assertTrue(!ids(AppHost.mine(70001)).contains("" + third.getId()));

        // the next page
        AppHost.footer(list).performClick();
        // Page 2 starts at server position 21 of the 22 left, so it adds 2 rows to the 19; the
        // message that moved up into position 20 after the deletion is never loaded.
        assertTrue(AppHost.waitFor(() -> rows(list) == 21));
        assertEquals("欢迎加入", message(list, 20).getTitle());

        // long-press starts the multi-select, a tap adds a row, the delete button deletes both
        longPress(list, 0);
        // Multi-select shows the second title-bar button, which is the delete action used below.
        assertEquals(View.VISIBLE, news.findViewById(R.id.titlebar_right_btn2).getVisibility());
        list.performItemClick(UserJobs.row(list, 1), list.getHeaderViewsCount() + 1, 0);
        // The ids are taken before the delete, while rows 0 and 1 still hold the two selected
        // messages.
        String a = "" + message(list, 0).getId(), b = "" + message(list, 1).getId();
        news.findViewById(R.id.titlebar_right_btn2).performClick();
        assertEquals("您确定要删除这2条消息！", AppHost.confirm(MyDeleteDialog.class, R.id.dialog_content, R.id.dialog_ok_btn));
        assertTrue(AppHost.waitFor(() -> rows(list) == 19));
        List<String> left = ids(AppHost.mine(70001));
        // 22 minus the 2 deleted leaves 20 on the server, although only 19 rows are shown because
        // paging skipped one.
        assertEquals(20, left.size());
        assertTrue(!left.contains(a) && !left.contains(b));

        // select all and delete: the one message the pages skipped is what is left
        longPress(list, 0);
        // tb_right_tv is the select-all control; the dialog's count of 19 is every row loaded, not
        // every message on the server.
        news.findViewById(R.id.tb_right_tv).performClick();
        news.findViewById(R.id.titlebar_right_btn2).performClick();
        assertEquals("您确定要删除这19条消息！", AppHost.confirm(MyDeleteDialog.class, R.id.dialog_content, R.id.dialog_ok_btn));
        assertTrue(AppHost.waitFor(() -> rows(list) == 1));
        assertEquals(1, AppHost.mine(70001).size());
        // The single row left after the reload is the server's last message, the one paging had
        // skipped.
        assertEquals(AppHost.mine(70001).getJSONObject(0).getString("content"), message(list, 0).getContent());
    }
}
