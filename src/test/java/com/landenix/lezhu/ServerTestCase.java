package com.landenix.lezhu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.ixnotia.utils.ChangeServerUtil;
import com.ixnotia.utils.ServerContainer;
import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend on 127.0.0.1 and points the app at it through ChangeServerUtil's setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected BackendServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // statics outlive each test's app while the clock and the main looper's queue start afresh:
        // clear the repeat-click times and let ButterKnife's debounce (re-enabled by a posted runnable) take clicks
        Field clicks = SPUtils.class.getDeclaredField("lastClicks");
        clicks.setAccessible(true);
        ((SparseArray<?>) clicks.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps the first app's directories, while each test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = BackendServer.start(0);
        // ChangeServerUtil is a singleton that outlives each test's app; a read makes it look at this app's files
        ChangeServerUtil.getInstance().getCurAppServerIP();
        ChangeServerUtil.getInstance().setAppServer(new ServerContainer("127.0.0.1", String.valueOf(server.getPort()), "本机"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (responses arrive from RxJava's io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // the clock moves on as it does while a user waits, so layout passes and animations run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests under way come back, as they do before a user's next taps. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on the login screen, as a user does. */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        // a user's taps are further apart than the repeat-click interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        login.findViewById(R.id.text_login).performClick();
        // another member may have been logged in before
        waitFor(() -> CheckLoginAndAuth.getUserInfo() != null && phone.equals(CheckLoginAndAuth.getUserInfo().getTel()));
    }

    /** Builds the activity the given one started last (as Android would start it). */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        return startedController(from, type).get();
    }

    /** The same, keeping its controller so that the test can take it through the lifecycle. */
    public static <T extends Activity> ActivityController<T> startedController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent, intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }
}
