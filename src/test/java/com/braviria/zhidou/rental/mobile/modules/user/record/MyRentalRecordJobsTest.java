/*
 * Robolectric test of the rental records screen: eleven rent-and-return runs create records, then
 * the week, month and half-year tabs are checked for their first page of ten and for the footer's
 * next page. The newest record's detail is then opened and commented on. Both of the comment
 * form's checks are hit before a valid submit, and the result is read back from the server.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import static com.braviria.zhidou.rental.mobile.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RentalRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Rental records: a week, a month, half a year, ten a page; one record's detail; a comment with stars and text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyRentalRecordJobsTest {

    /** The tab's list: taps the tab, waits for its first page. */
    private static ListView tab(Activity records, int tab, int fragment) {
        // The tab click switches the ViewPager; after a 200 ms settle the list is looked up in the
        // pager child at index fragment, so tab and fragment must refer to the same page.
        records.findViewById(tab).performClick();
        AppHost.settle(200);
        ListView list = (ListView) ((ViewGroup) records.findViewById(R.id.viewpager)).getChildAt(fragment)
                .findViewById(R.id.forumDisplayListView);
        // Waits only for some rows, not for a count, because each tab holds a different number of
        // records.
        assertTrue(AppHost.waitFor(() -> rows(list) > 0));
        return list;
    }

    private static RentalRecord record(ListView list, int position) {
        return (RentalRecord) list.getItemAtPosition(list.getHeaderViewsCount() + position);
    }

    /** Taps "查看更多" under the list and waits for the next page. */
    private static void more(ListView list, int rows) {
        TextView footer = AppHost.footer(list);
        // The footer must read 查看更多 before the click, meaning another page is offered; rows is the
        // expected total after the next page is appended.
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        assertTrue(AppHost.waitFor(() -> rows(list) == rows));
    }

    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void records() throws Exception {
        MainTabAct main = UserJobs.start();
        Activity rental = UserJobs.open(main, R.id.my_vehicle);
        // Eleven runs plus the seed give the week tab 12 records: 10 on the first page and 2 more
        // after the footer click.
        for (int i = 0; i < 11; i++) {
            UserJobs.rentAndReturn(rental, "LZDEV2016A0000163");
        }
        rental.finish();

        Activity records = UserJobs.open(main, R.id.my_lease_record);
        ListView week = tab(records, R.id.one_week, 0);
        assertEquals(10, rows(week));
        more(week, 12);
        assertEquals("ZD1001", record(week, 11).getRentNum());
        ListView month = tab(records, R.id.one_month, 1);
        assertEquals(10, rows(month));
        ListView halfYear = tab(records, R.id.half_year, 2);
        more(halfYear, 15);
        assertEquals("ZD1004", record(halfYear, 14).getRentNum());
        assertEquals("鲁QD0908", record(halfYear, 14).getNumberPlate());
        AppHost.screenshot(records, "record-ActMyRentalRecord");

        // the newest record's detail, then a comment on it
        ListView first = tab(records, R.id.one_week, 0);
        first.performItemClick(UserJobs.row(first, 0), first.getHeaderViewsCount(), 0);
        Activity detail = AppHost.waitNext();
        // The rent number shown here is checked later against the server's record of the comment.
        String rentNum = AppHost.text(detail, R.id.number);
        assertEquals("鲁Q163", AppHost.text(detail, R.id.plate_number));
        assertEquals("已还车", AppHost.text(detail, R.id.success));
        assertEquals("人民广场充电站", AppHost.text(detail, R.id.rental_add));
        AppHost.screenshot(detail, "record-ActMyRentalRecordDetail");
        detail.findViewById(R.id.comment).performClick();
        Activity comment = AppHost.waitNext();
        EditText text = (EditText) comment.findViewById(R.id.et_content);
        text.setText("车况很好，推荐");
        // Submitting with no rating gives the rating toast even though the text is long enough, so
        // the rating is checked first.
        comment.findViewById(R.id.submit).performClick();
        assertEquals("请先选择评分", AppHost.lastToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar1)).setRating(4);
        // "很好" has 2 characters, fewer than the 5 needed; "车况很好，推荐" has 7 and passes.
        text.setText("很好");
        comment.findViewById(R.id.submit).performClick();
        assertEquals("评价内容不能少于5个字", AppHost.lastToast());
        text.setText("车况很好，推荐");
        comment.findViewById(R.id.submit).performClick();
        assertTrue(AppHost.waitFor(() -> "评论成功~".equals(AppHost.lastToast())));
        assertTrue(comment.isFinishing());
        // The vehicle's reviews are read back from the server; the newest is expected at index 0,
        // with the rating sent as the string "4".
        JSONArray reviews = AppHost.ask("{\"cmd\":70003,\"vin\":\"LZDEV2016A0000163\",\"paging\":\"1\",\"pageIndex\":\"1\",\"pageSize\":\"10\"}")
                .getJSONArray("list");
        assertEquals("车况很好，推荐", reviews.getJSONObject(0).getString("reViewTxt"));
        assertEquals("4", reviews.getJSONObject(0).getString("reViewValue"));
        // The user's first rental record is the one commented on, and it is now flagged isReviewed
        // "1".
        assertEquals(rentNum, AppHost.mine(60002).getJSONObject(0).getString("rentNum"));
        assertEquals("1", AppHost.mine(60002).getJSONObject(0).getString("isReviewed"));
    }
}
