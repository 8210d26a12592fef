/*
 * Robolectric tests of the notice list screen, run against a test server on which each test first
 * publishes notices and then logs in. The first test goes through the main screen's Mine tab and
 * checks its unread dot, loads a second page, and opens a row's detail screen. openNotices and
 * close move the main screen and the list through their lifecycles in the order a device uses, so
 * Mine's state is read again on its way back. The second test pulls to refresh while holding the
 * server object's monitor and scrolls the list during the refresh.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.fragments.MineFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

public class AnnouncementListActivityTest extends ServerTestCase {

    /**
     * Finds the view by id and reads it as a TextView; a missing id fails with
     * NullPointerException and any other view type with ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens 消息通知 from Mine with Mine's screen stopped behind it, once the first page is in. */
    private static ActivityController<AnnouncementListActivity> openNotices(ActivityController<MainFragmentActivity> main, View mine) {
        // The click only records the start intent; startedController then builds the list from the
        // main screen, after main has been paused and stopped.
        mine.findViewById(R.id.rl_msg).performClick();
        main.pause().stop();
        ActivityController<AnnouncementListActivity> list = startedController(main.get(), AnnouncementListActivity.class);
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // Ten rows is a full first page; both tests that use this helper rely on that page size.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        return list;
    }

    /** Back to Mine, as Android closes the list. */
    private static void close(ActivityController<AnnouncementListActivity> list, ActivityController<MainFragmentActivity> main) {
        // The list pauses, then main restarts and resumes before the list stops and is destroyed,
        // so Mine is resumed while the list still exists.
        list.pause();
        main.restart().resume();
        list.stop().destroy();
    }

    @Test
    public void noticesPageOpenInDetailAndClearMinesUnreadDotUntilANewOne() {
        // Ten notices exactly fill the first page, so any further rows come from the load-more
        // below.
        for (int i = 1; i <= 10; i++) {
            server.publishNotice("101", "通知" + i, "通知内容" + i);
        }
        login("13800000002", "123456");
        // Logging in records a start of MainFragmentActivity; building from that same intent gives
        // main the extras the login screen sent.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        // Lets the tab switch's fragment work finish before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        View mine = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // mine stays null if no MineFragment was found, which fails here rather than later.
        View dot = mine.findViewById(R.id.text_msg_status);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        ActivityController<AnnouncementListActivity> notices = openNotices(main, mine);
        AnnouncementListActivity list = notices.get();
        assertEquals("消息通知", text(list, R.id.title));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // the pull starts once the layout has settled from the last load
        waitFor(() -> {
            // A load-more is fired only while the layout is idle and still at 10 rows, so later
            // polls don't start a second one; each round then advances the looper by one second so
            // the layout can settle.
            if (refresh.getState() == RefreshState.None && rows.getAdapter().getItemCount() == 10) {
                refresh.autoLoadMore();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // After the load-more the adapter holds 13 rows.
            return rows.getAdapter().getItemCount() == 13;
        });

        // Idling lays out the rows, so getChildAt(0) returns a bound row.
        ShadowLooper.idleMainLooper();
        View row = rows.getChildAt(0);
        String title = text(row, R.id.text_title);
        // LocalDate.toString gives the ISO form, for example 2024-05-01, which both screens show.
        String today = LocalDate.now().toString();
        assertEquals(today, text(row, R.id.text_time));
        row.performClick();
        AnnouncementDetailActivity detail = startedActivity(list, AnnouncementDetailActivity.class);
        assertEquals("消息详情", text(detail, R.id.title));
        assertEquals(title, text(detail, R.id.text_title));
        assertEquals(today, text(detail, R.id.text_creatDate));
        // The detail body is the title with 通知 replaced, for example 通知10 becomes 通知内容10, matching
        // how the notices were published.
        assertEquals(title.replace("通知", "通知内容"), text(detail, R.id.text_content));

        // read down to the last page and back on Mine: no dot
        close(notices, main);
        waitFor(() -> dot.getVisibility() == View.GONE);
        // a notice published afterwards brings it back; reading the list clears it again
        server.publishNotice("101", "通知11", "通知内容11");
        // Pausing and resuming main makes Mine read the notice state again.
        main.pause().resume();
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        close(openNotices(main, mine), main);
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void aPullLeavesNoOldRowToScrollWhileTheFirstPageIsOnItsWay() {
        for (int i = 1; i <= 12; i++) {
            server.publishNotice("101", "通知" + i, "通知内容" + i);
        }
        login("13800000002", "123456");
        ActivityController<AnnouncementListActivity> notices = Robolectric.buildActivity(AnnouncementListActivity.class).setup();
        RecyclerView rows = notices.get().findViewById(R.id.recycler_view);
        RefreshLayout refresh = notices.get().findViewById(R.id.refreshLayout);
        // Waits for a first page on screen and an idle refresh layout before pulling.
        waitFor(() -> rows.getChildCount() > 0 && refresh.getState() == RefreshState.None);
        synchronized (server) {   // the first page comes back later
            refresh.autoRefresh();
            waitFor(() -> refresh.getState() == RefreshState.Refreshing);
            // Scrolls a full screen height while the refresh is in progress.
            rows.scrollBy(0, rows.getHeight());
        }
        // The test passes if the scroll raises nothing and rows come back once the monitor is
        // released.
        waitFor(() -> rows.getChildCount() > 0);
        notices.pause().stop().destroy();
    }

    /**
     * Reads a TextView anywhere in the activity's window by going through its decor view.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
