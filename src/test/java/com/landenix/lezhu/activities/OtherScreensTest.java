/*
 * Opens screens that are started only by an explicit intent, posts notifications on two channels
 * through NotificationUtil, and switches the backend at runtime through ChangeServerUtil. The
 * server test starts a second backend with one extra news item, so the news count shows which
 * server the main screen is reading. Stopping that server makes a refresh show the network-error
 * toast, and switching back to the shared server makes the next refresh load the shorter list
 * again.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnotia.utils.ChangeServerUtil;
import com.ixnotia.utils.ServerContainer;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.utils.NotificationUtil;
import com.landenix.server.BackendServer;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

/** Screens that nothing in the app starts, notifications, and the server setting. */
public class OtherScreensTest extends ServerTestCase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void helpAndOpenDoorScreensOpenWhenStarted() {
        // The help screen loads its page from the app's bundled assets.
        HelpWebActivity help = Robolectric.buildActivity(HelpWebActivity.class, new Intent(app, HelpWebActivity.class)).setup().get();
        assertEquals("帮助", ((TextView) help.findViewById(R.id.title)).getText().toString());
        WebView web = help.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());

        OpenDoorActivity open = Robolectric.buildActivity(OpenDoorActivity.class, new Intent(app, OpenDoorActivity.class)).setup().get();
        // The open-door screen stays open after setup.
        assertFalse(open.isFinishing());
    }

    @Test
    public void notificationsArePostedOnTheirChannels() {
        NotificationUtil util = new NotificationUtil(app);
        // Upgrades get a high-importance channel; other messages get a default one.
        util.createNotificationChannel(NotificationUtil.CHANNEL_ID_UPGRADE, NotificationUtil.TYPE_UPGRADE, NotificationManager.IMPORTANCE_HIGH);
        util.createNotificationChannel(NotificationUtil.CHANNEL_ID_OTHER_MESSAGE, NotificationUtil.TYPE_OTHER, NotificationManager.IMPORTANCE_DEFAULT);
        // The upgrade is posted under UPGRADE_ID; the message call passes no id, so it is found by
        // elimination further down.
        util.showNotification(NotificationUtil.CHANNEL_ID_UPGRADE, NotificationUtil.UPGRADE_ID, "发现新版本", "1.0.1", true, null);
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, MainFragmentActivity.class), PendingIntent.FLAG_IMMUTABLE);
        util.showNotification(NotificationUtil.CHANNEL_ID_OTHER_MESSAGE, "停水通知", "3月5日停水", true, open);

        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Two notifications on two channels confirm neither post replaced the other.
        assertEquals(2, manager.size());
        assertEquals(2, manager.getNotificationChannels().size());
        Notification upgrade = manager.getNotification(NotificationUtil.UPGRADE_ID);
        assertEquals("upgrade", upgrade.getChannelId());
        assertEquals("发现新版本", upgrade.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The upgrade notification carries a large icon.
        assertNotNull(upgrade.getLargeIcon());
        // The order of getAllNotifications is not relied on, so the message is whichever entry is
        // not the upgrade.
        Notification message = manager.getAllNotifications().get(0) == upgrade ? manager.getAllNotifications().get(1) : manager.getAllNotifications().get(0);
        assertEquals("message", message.getChannelId());
        assertEquals("3月5日停水", message.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The message keeps the PendingIntent it was given.
        assertEquals(open, message.contentIntent);
    }

    @Test
    public void theAppTalksToTheServerInChangeServerUtilsSetting() {
        // Port 0 lets the system choose a free port for the second server.
        BackendServer other = BackendServer.start(0);
        // The extra news item makes this server's list four long, against three on the shared
        // server.
        other.publishNews("另一台服务器的资讯", "<p>内容</p>");
        ChangeServerUtil.getInstance().setAppServer(new ServerContainer("127.0.0.1", String.valueOf(other.getPort()), "测试"));
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(app, MainFragmentActivity.class)).setup().get();
        RecyclerView news = main.findViewById(R.id.recycler_view_cms);
        waitFor(() -> news.getAdapter().getItemCount() == 4);
        RefreshLayout refresh = main.findViewById(R.id.refreshLayout);

        // that server gone: the app says so
        other.stop();
        // Each refresh starts only once the layout is idle, so the new refresh is not folded into
        // one still running.
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // Idling the main looper 2 s lets the automatic refresh and its network call run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitForToast("网络异常,请稍后重试");

        // The shared test server is set again; its three items show the app has followed the
        // setting back.
        ChangeServerUtil.getInstance().setAppServer(new ServerContainer("127.0.0.1", String.valueOf(server.getPort()), "本机"));
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> news.getAdapter().getItemCount() == 3);
    }
}
