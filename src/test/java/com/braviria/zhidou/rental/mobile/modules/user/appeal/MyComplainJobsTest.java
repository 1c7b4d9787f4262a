/*
 * One test walks the appeal path: it opens the lease records from the my tab, opens the first
 * record's detail, then the appeal screen. A text of 4 characters is refused with a toast; a
 * longer one is accepted, and the appeal screen finishes. The complaint list then shows the new
 * appeal first, unhandled and in red, and a handled complaint second in the tab's grey. Opening
 * the handled one shows its state, answer and time, all in that grey.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Complaints: an appeal on a rental record (length check), then the member's complaints and their answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyComplainJobsTest {

    /**
     * The colour shown right now, which lets handled and unhandled rows be told apart.
     */
    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void complaints() throws Exception {
        MainTabAct main = UserJobs.start();
        Activity records = UserJobs.open(main, R.id.my_lease_record);
        ListView week = (ListView) records.findViewById(R.id.forumDisplayListView);
        // The records come from the server, so the count of three is polled.
        assertTrue(AppHost.waitFor(() -> week.getAdapter().getCount() == 3));
        // The position is 1 because the list's single header takes position 0, while row() skips
        // that header for the view.
        week.performItemClick(UserJobs.row(week, 0), 1, 0);
        Activity detail = AppHost.waitNext();
        assertEquals("ZD1001", AppHost.text(detail, R.id.number));
        detail.findViewById(R.id.appeal).performClick();
        Activity appeal = AppHost.waitNext();
        EditText text = (EditText) appeal.findViewById(R.id.et_content);
        // 扣费不对 has 4 characters, one short of the 5 the toast asks for.
        text.setText("扣费不对");
        appeal.findViewById(R.id.submit).performClick();
        assertEquals("申诉内容不能少于5个字", AppHost.lastToast());
        // This text has 11 characters, so the check passes and the appeal is sent.
        text.setText("还车后扣费不对，请核实");
        appeal.findViewById(R.id.submit).performClick();
        assertTrue(AppHost.waitFor(() -> "申诉成功~".equals(AppHost.lastToast())));
        assertTrue(appeal.isFinishing());

        Activity list = UserJobs.open(main, R.id.my_complaint);
        ListView complaints = (ListView) list.findViewById(R.id.mlistview);
        // The appeal just sent is among the four and comes first, at data row 0.
        assertTrue(AppHost.waitFor(() -> complaints.getAdapter().getCount() == 4));
        // Handled entries are drawn in this resource colour, and unhandled ones in Color.RED.
        int grey = list.getResources().getColor(R.color.bottomtab_textcolor);
        View mine = UserJobs.row(complaints, 0);
        assertEquals("ZD1001", AppHost.text(mine, R.id.order_num));
        assertEquals("还车后扣费不对，请核实", AppHost.text(mine, R.id.appeal_content));
        assertEquals("未处理", AppHost.text(mine, R.id.tv_handle));
        assertEquals(Color.RED, color(mine, R.id.tv_handle));
        View answered = UserJobs.row(complaints, 1);
        assertEquals("ZD1003", AppHost.text(answered, R.id.order_num));
        assertEquals("已处理", AppHost.text(answered, R.id.tv_handle));
        assertEquals(grey, color(answered, R.id.tv_handle));
        AppHost.screenshot(list, "appeal-ActMyComplainRecord");

        // List position 2 is data row 1 plus the header.
        complaints.performItemClick(answered, 2, 0);
        Activity details = AppHost.waitNext();
        assertEquals("已处理", AppHost.text(details, R.id.tv_state));
        // In the details the handled state, the answer and the time all share the list's grey.
        assertEquals(grey, ((TextView) details.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals("感谢反馈，已在还车确认页增加提示。", AppHost.text(details, R.id.tv_handles));
        assertEquals(grey, ((TextView) details.findViewById(R.id.tv_handles)).getCurrentTextColor());
        assertEquals(grey, ((TextView) details.findViewById(R.id.tv_times)).getCurrentTextColor());
        assertEquals("ZD1003", AppHost.text(details, R.id.tv_number));
        assertEquals("站外还车费用说明不够清楚，希望在还车前提示。", AppHost.text(details, R.id.tv_content));
        AppHost.screenshot(details, "appeal-ActMyComplainRecordDetails");
    }
}
