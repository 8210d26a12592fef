package com.landenix.lezhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.landenix.lezhu.activities.HouseTestCase.clickRow;
import static com.landenix.lezhu.activities.HouseTestCase.rowText;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.landenix.lezhu.activities.ChooseAreaActivity;
import com.landenix.lezhu.activities.ChooseCityActivity;
import com.landenix.lezhu.activities.ChooseVillageActivity;
import com.landenix.lezhu.activities.CmsDetailActivity;
import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.activities.OwnerHouseActivity;
import com.landenix.lezhu.activities.SettingActivity;
import com.landenix.lezhu.activities.UserDetailActivity;
import com.landenix.lezhu.activities.UserFeedbackActivity;
import com.landenix.lezhu.activities.VisitorRecordListActivity;
import com.landenix.lezhu.activities.WarrantRecordActivity;
import com.landenix.lezhu.beans.CmsBean;
import com.landenix.lezhu.beans.VillageInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.fragments.HomeFragment;
import com.landenix.lezhu.fragments.MineFragment;
import com.landenix.lezhu.fragments.OneKeyOpenFragment;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main screen as the splash and the login start it, with its three tabs. */
public class MainFragmentActivityTest extends ServerTestCase {
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity main;

    private void startMain() {
        // the login screen's intent after a login, else the splash's
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainFragmentActivity.class, intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).setup();
        main = controller.get();
    }

    // requestData keeps the first room's estate as the current one
    private void waitForEstate() {
        waitFor(() -> !SPUtils.getString(main, "plotMap").isEmpty());
    }

    private View tab(int tabId, Class<? extends Fragment> type) {
        main.findViewById(tabId).performClick();
        return view(type);
    }

    private View view(Class<? extends Fragment> type) {
        return fragment(type).getView();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Pulls down (or up, to load more) once the layout has settled, until the list holds count rows. */
    private static void pull(View root, boolean loadMore, RecyclerView rows, int count) {
        RefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // a pull that the layout did not take (still settling) is tried again, so the reload really happens;
        // rows that a load under way brings meanwhile are no pull
        boolean[] pulled = {false};
        waitFor(() -> {
            if (!pulled[0] && refresh.getState() == RefreshState.None) {
                pulled[0] = loadMore ? refresh.autoLoadMore() : refresh.autoRefresh();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return pulled[0] && rows.getAdapter().getItemCount() == count;
        });
    }

    /** Records what would crash the app on a device (uncaught, on any thread) from now on. */
    private static List<Throwable> crashes() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        return crashes;
    }

    /** Logs in on the login screen the main screen opened; the main screen gets the login's intent. */
    private void logInFromMain(String phone) {
        LoginActivity login = startedActivity(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.text_login).performClick();
        waitFor(login::isFinishing);
        controller.newIntent(shadowOf(login).getNextStartedActivity());
    }

    private Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? new Intent() : intent;
    }

    @Test
    public void withNobodyLoggedInTilesAndTabsLeadToLoginAndUpdateIsOffered() {
        server.publishVersion(2, "1.0.1");
        startMain();
        View home = tab(R.id.tab_home, HomeFragment.class);
        RecyclerView tiles = list(home, R.id.recycler_view);
        waitFor(() -> list(home, R.id.recycler_view_cms).getAdapter().getItemCount() == 3);
        assertEquals(6, tiles.getChildCount());
        for (int i = 0; i < 6; i++) {
            tiles.getChildAt(i).performClick();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
        // the update check that Home starts: a newer version is offered in the tip dialog
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("更新版本1.0.1", text(update, R.id.text_title));
        update.findViewById(R.id.text_confirm).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);   // the installer, once downloaded
        Intent install = next();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/lezhu_community.apk"));

        // a news item whose content holds a picture from the server, shown at the screen's width
        RecyclerView news = list(home, R.id.recycler_view_cms);
        news.getChildAt(2).performClick();
        CmsDetailActivity detail = startedActivity(main, CmsDetailActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView content = detail.findViewById(R.id.text_content);
        waitFor(() -> content.length() > 0);
        assertEquals("本周六上午在社区中心举办义诊。", content.getText().toString().split("\n")[0]);
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(detail.getResources().getDisplayMetrics().widthPixels, images[0].getDrawable().getBounds().width());

        // the shop banner hands over to WeChat's mini program (no WeChat here: nothing opens)
        ViewPager shop = (ViewPager) ((MZBannerView<?>) home.findViewById(R.id.carouse_view_shop)).getChildAt(0);
        shop.getChildAt(0).performClick();

        tab(R.id.tab_open, OneKeyOpenFragment.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.text_plot).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeShowsBannersPagedNewsAndOpensTilesAndNews() throws InterruptedException {
        for (int i = 1; i <= 12; i++) {
            server.publishNews("资讯" + i, "<p>内容" + i + "</p>");
        }
        login("13800000001", "123456");
        startMain();
        waitForEstate();
        View home = tab(R.id.tab_home, HomeFragment.class);
        RecyclerView news = list(home, R.id.recycler_view_cms);
        waitFor(() -> news.getAdapter().getItemCount() == 10);
        ViewPager ads = (ViewPager) ((MZBannerView<?>) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 2);
        assertEquals(4, ((ViewPager) ((MZBannerView<?>) home.findViewById(R.id.carouse_view_shop)).getChildAt(0)).getAdapter().getCount());
        // no update: versions are equal
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);

        pull(home, true, news, 15);
        // pulled down, the old rows go at once: none is left to tap while the first page is on its way
        synchronized (server) {
            pull(home, false, news, 0);
            for (int i = 0; i < news.getChildCount(); i++) {
                news.getChildAt(i).performClick();
            }
        }
        waitFor(() -> news.getChildCount() == 10);

        Class<?>[] screens = {ChooseVillageActivity.class, OwnerHouseActivity.class, OwnerHouseActivity.class,
                WarrantRecordActivity.class, VisitorRecordListActivity.class, UserFeedbackActivity.class};
        RecyclerView tiles = list(home, R.id.recycler_view);
        for (int i = 0; i < 6; i++) {
            tiles.getChildAt(i).performClick();
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i != 2, intent.getBooleanExtra("isMyRoom", true));
        }

        ShadowLooper.idleMainLooper();
        View row = news.getChildAt(0);
        String title = text(row, R.id.title);
        row.performClick();
        View detail = startedActivity(main, CmsDetailActivity.class).getWindow().getDecorView();
        assertEquals(title, text(detail, R.id.text_title));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // the content is set 100 ms later
        waitFor(() -> text(detail, R.id.text_content).trim().equals(title.replace("资讯", "内容")));

        // with the network gone, a pull's news request fails just as the main screen closes: no crash
        List<Throwable> crashes = crashes();
        server.stop();
        RefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        while (refresh.getState() != RefreshState.Refreshing) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(500);   // the failures come back meanwhile
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // pictures decode as on a device
    public void newsDetailDownloadsPicturesOffTheMainThreadAndSkipsOneThatIsNoPicture() {
        List<Throwable> crashes = crashes();
        String base = "http://127.0.0.1:" + server.getPort();
        CmsBean cms = new Gson().fromJson("{\"title\":\"义诊\",\"content\":\"<p>义诊</p><img src='" + base
                + "/files/cms1.png'/><img src='" + base + "/getAds'/>\"}", CmsBean.class);
        // a slow network: the server answers 3 s later, unless let go
        Thread slow = new Thread(() -> {
            synchronized (server) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // let go
                }
            }
        });
        slow.start();
        waitFor(() -> slow.getState() == Thread.State.TIMED_WAITING);
        ActivityController<CmsDetailActivity> detail = Robolectric.buildActivity(CmsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CmsDetailActivity.class).putExtra("CmsInfo", cms)).setup();
        TextView content = detail.get().findViewById(R.id.text_content);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("", content.getText().toString());   // still loading, while the screen goes on
        slow.interrupt();
        waitFor(() -> content.length() > 0);
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(detail.get().getResources().getDisplayMetrics().widthPixels, images[0].getDrawable().getBounds().width());
        detail.pause().stop().destroy();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void oneKeyOpenListsDoorsOfCurrentEstateAndOpensThem() throws InterruptedException {
        BaseApplication.LOGIN_VIDEO_SUCCESS = false;
        // a visitor taps 一键开门, logs in on the login screen it opens and comes back to the doors
        startMain();
        tab(R.id.tab_open, OneKeyOpenFragment.class);
        logInFromMain("13800000001");
        waitForEstate();
        assertEquals("海岸花园", SPUtils.getString(main, "plot"));
        View open = view(OneKeyOpenFragment.class);
        RecyclerView doors = list(open, R.id.recycler_view);
        waitFor(() -> doors.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals("海岸花园东门", text(doors.getChildAt(0), R.id.text_name));
        assertEquals(View.GONE, doors.getChildAt(1).findViewById(R.id.text_video_layout).getVisibility());
        // an estate reload (as the main screen starts one) whose answer comes while a pull still opens
        RefreshLayout refresh = open.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None);
        fragment(OneKeyOpenFragment.class).getData();
        Thread.sleep(500);   // its answer comes meanwhile and waits on the main thread
        assertTrue(refresh.autoRefresh());
        synchronized (server) {   // the pull goes on; its own answer waits, so its clear shows
            waitFor(() -> doors.getAdapter().getItemCount() == 0);
        }
        // the door gets a video intercom: after a pull its row shows the video button
        server.setDoorCall("海岸花园1栋单元门", 1);
        pull(open, false, doors, 2);
        waitFor(() -> doors.getChildCount() == 2
                && doors.getChildAt(1).findViewById(R.id.text_video_layout).getVisibility() == View.VISIBLE);
        assertTrue("video intercom logged in", BaseApplication.LOGIN_VIDEO_SUCCESS);
        doors.getChildAt(0).findViewById(R.id.text_video).performClick();

        doors.getChildAt(0).findViewById(R.id.text_open).performClick();
        waitForToast("开门成功");

        // another estate chosen in ChooseVillageActivity comes back through the "village" extra
        VillageInfo village = new Gson().fromJson("{\"id\":\"102\",\"name\":\"福田花园\"}", VillageInfo.class);
        controller.newIntent(new Intent(main, MainFragmentActivity.class).putExtra("village", village));
        tab(R.id.tab_home, HomeFragment.class);
        RecyclerView others = list(tab(R.id.tab_open, OneKeyOpenFragment.class), R.id.recycler_view);
        waitFor(() -> others.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals("福田花园南门", text(others.getChildAt(0), R.id.text_name));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the same row's button again, after the repeat-click interval
        others.getChildAt(0).findViewById(R.id.text_open).performClick();
        waitForToast("设备离线，开门失败");

        // logged out in the settings and back on the main screen: the tab asks for a login again
        View mine = tab(R.id.tab_mine, MineFragment.class);
        settle();   // a member's answer that came after the logout would store the member again
        mine.findViewById(R.id.setting).performClick();
        SettingActivity setting = startedActivity(main, SettingActivity.class);
        setting.findViewById(R.id.text_exit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        LoginActivity again = startedActivity(setting, LoginActivity.class);
        again.findViewById(R.id.back).performClick();
        controller.newIntent(shadowOf(again).getNextStartedActivity());
        tab(R.id.tab_open, OneKeyOpenFragment.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void kickedOutOpensOneLoginAndTheMainScreenGoesOnWithoutTheMember() throws Exception {
        login("13800000002", "123456");
        startMain();
        waitForEstate();
        View open = tab(R.id.tab_open, OneKeyOpenFragment.class);
        RecyclerView doors = list(open, R.id.recycler_view);
        waitFor(() -> doors.getAdapter().getItemCount() == 2);
        // the same member logs in on another phone
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/login").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("{\"tel\":\"13800000002\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, other.getResponseCode());

        // a pull-down sends three requests, each refused: one login screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RefreshLayout refresh = open.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        settle();
        Intent kicked = next();
        assertEquals(LoginActivity.class.getName(), kicked.getComponent().getClassName());
        assertEquals("kick", kicked.getStringExtra("flag"));
        assertNull(shadowOf(main).getNextStartedActivity());

        controller.pause().stop();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, kicked).setup();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您的账号已在其它设备上登录,请重新登录", text(dialog, R.id.text_content));
        assertNull(CheckLoginAndAuth.getUserInfo());
        assertEquals("", SPUtils.getString(main, "token"));
        dialog.findViewById(R.id.text_confirm).performClick();
        // back goes to the main screen (singleTask: a new intent), while the 一键开门 tab shows
        login.get().findViewById(R.id.back).performClick();
        assertTrue(login.get().isFinishing());
        login.pause();
        controller.restart().newIntent(shadowOf(login.get()).getNextStartedActivity()).resume();
        login.stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());

        // the tabs ask for a login as usual; logged in again, 一键开门 lists the doors
        tab(R.id.tab_open, OneKeyOpenFragment.class);
        logInFromMain("13800000002");
        waitForEstate();
        View reopened = view(OneKeyOpenFragment.class);
        pull(reopened, false, list(reopened, R.id.recycler_view), 2);
    }

    @Test
    public void theCurrentEstateIsShownAndSwitchedInTheChooser() {
        login("13800000001", "123456");
        startMain();
        TextView plot = main.findViewById(R.id.text_plot);
        waitFor(() -> "海岸花园".equals(plot.getText().toString()));
        plot.performClick();
        ActivityController<ChooseVillageActivity> chooser = startedController(main, ChooseVillageActivity.class);
        controller.pause().stop();
        ChooseVillageActivity village = chooser.get();
        RecyclerView estates = village.findViewById(R.id.recycler_view);
        waitFor(() -> estates.getAdapter().getItemCount() == 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();   // 切换 to 深圳市 福田区
        ChooseCityActivity city = startedActivity(village, ChooseCityActivity.class);
        ((EditText) city.findViewById(R.id.edit_search)).setText("深圳");
        clickRow(city.findViewById(R.id.recycler_view), 0);
        clickRow(startedActivity(city, ChooseAreaActivity.class).findViewById(R.id.recycler_view), 1);
        waitFor(() -> "福田花园".equals(rowText(estates, 0, R.id.text_village)));
        clickRow(estates, 0);
        chooser.pause();
        controller.restart().newIntent(shadowOf(village).getNextStartedActivity()).resume();
        chooser.stop().destroy();
        assertEquals("福田花园", plot.getText().toString());

        RecyclerView doors = list(tab(R.id.tab_open, OneKeyOpenFragment.class), R.id.recycler_view);
        waitFor(() -> doors.getAdapter().getItemCount() == 1);
        assertEquals("福田花园南门", rowText(doors, 0, R.id.text_name));
        tab(R.id.tab_mine, MineFragment.class).findViewById(R.id.rl_mine_room).performClick();
        RecyclerView rooms = startedActivity(main, OwnerHouseActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        assertEquals("A座 1101", rowText(rooms, 0, R.id.text_room_info));
    }

    @Test
    public void mineShowsMemberBadgesAndRowsOpenTheirScreens() {
        // 李四's face in room 101 ends in 3 days: one room in the badge
        login("13800000002", "123456");
        startMain();
        waitForEstate();
        View mine = tab(R.id.tab_mine, MineFragment.class);
        assertEquals("李四", text(mine, R.id.text_name));
        assertNotNull(((ImageView) mine.findViewById(R.id.img_head)).getDrawable());   // no photo yet: the default head
        assertEquals("已认证", text(mine, R.id.text_auth_status));
        waitFor(() -> mine.findViewById(R.id.text_msg_status).getVisibility() == View.VISIBLE);
        TextView rooms = mine.findViewById(R.id.text_room_status);
        waitFor(() -> rooms.getVisibility() == View.VISIBLE);
        assertEquals("1", rooms.getText().toString());

        int[] rows = {R.id.rl_auth, R.id.setting, R.id.rl_mine_room, R.id.rl_mine_face};
        Class<?>[] screens = {UserDetailActivity.class, SettingActivity.class, OwnerHouseActivity.class, OwnerHouseActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            ShadowLooper.idleMainLooper();
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i != 3, intent.getBooleanExtra("isMyRoom", true));
        }
    }

    @Test
    public void minesBadgeAndRowsFollowTheAuthenticationState() {
        login("13800000003", "123456");
        startMain();
        View mine = tab(R.id.tab_mine, MineFragment.class);
        assertEquals("王五", text(mine, R.id.text_name));
        assertEquals("待审核", text(mine, R.id.text_auth_status));
        waitForToast("没有授权的房屋");   // the tab's own room request, before the tap
        mine.findViewById(R.id.rl_mine_room).performClick();
        waitForToast("房屋认证审核中,请耐心等待");
        assertEquals(null, next().getComponent());
    }
}
