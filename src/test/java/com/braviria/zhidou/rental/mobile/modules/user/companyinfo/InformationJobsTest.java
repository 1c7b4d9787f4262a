/*
 * Robolectric test that walks one user through the About screen and the company news: it checks
 * the version label, waits for the news list to load, opens the first item's detail and presses
 * share. Each step takes the next activity the app started through AppHost and UserJobs and checks
 * its text views against the seeded data.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

/** About (ActAboutUs) and the company news (ActInformation, ActInformationDetails, shared through ShareSDKUtil). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InformationJobsTest {

    /**
     * The rule runs around the test, so the screens below read the seeded news.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void aboutAndCompanyNewsWithDetailsAndShare() throws Exception {
        MainTabAct main = UserJobs.start();
        Activity about = UserJobs.open(main, R.id.my_about);
        assertEquals("示例汽车(Version for Android:1.0.0)", text(about, R.id.tv_version));
        about.finish();

        Activity news = UserJobs.open(main, R.id.my_Information);
        ListView list = (ListView) news.findViewById(R.id.lv_infor);
        // The first page (10 a page) holds the seed's three items, newest first.
        assertTrue(AppHost.waitFor(() -> list.getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // Adapter position 1 is the same position the click below passes, and it is read as the
        // newest news row; a null convertView makes the adapter build a fresh view.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("人民广场充电站新增5个充电桩", text(first, R.id.tv_info_title));
        AppHost.screenshot(news, "jobs7-news");

        list.performItemClick(first, 1, 0);
        Activity details = AppHost.next();
        assertTrue(details instanceof ActInformationDetails);
        assertEquals("人民广场充电站新增5个充电桩", text(details, R.id.tv_info_title));
        // The detail must show the same time string the list row showed, not only a matching
        // title.
        assertEquals(text(first, R.id.tv_info_time), text(details, R.id.tv_info_time));
        assertTrue(text(details, R.id.tv_info_content).startsWith("为方便会员用车"));
        AppHost.screenshot(details, "jobs7-news-details");

        // The title bar's right text acts as the share button; the app starts a chooser, so the
        // shared text is read from the ACTION_SEND intent inside the chooser's EXTRA_INTENT.
        details.findViewById(R.id.titlebar_right_tv).performClick();
        Intent share = UserJobs.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("人民广场充电站新增5个充电桩"));
    }
}
