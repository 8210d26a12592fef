/*
 * Exercises Presenter.startRequest against the test server through a RequestCallBack that records
 * each outcome in successes or failures. The cases cover login success and failure, a paged
 * announcement list, a stopped server, and a token replaced by a later login. JUnit makes a new
 * instance per test, so the activity and both lists start fresh each time.
 */
package com.landenix.lezhu.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.activities.OpenDoorActivity;
import com.landenix.lezhu.beans.AnnouncementInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PresenterTest extends ServerTestCase {
    /**
     * Every callback is tied to this one activity, which also receives the toasts and the started
     * LoginActivity.
     */
    private final OpenDoorActivity activity = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
    private final List<RequestResult<?>> successes = new ArrayList<>();
    private final List<RequestResult<?>> failures = new ArrayList<>();

    private <T> RequestCallBack<RequestResult<T>> callBack() {
        return new RequestCallBack<RequestResult<T>>(activity) {
            @Override
            public void onSuccess(RequestResult<T> result) {
                successes.add(result);
            }

            @Override
            public void onFailed(RequestResult<T> result) {
                // Calling super keeps the base callback's own failure handling, whose toast the
                // failure test waits for.
                super.onFailed(result);
                failures.add(result);
            }
        };
    }

    private RequestResult<UserInfo> presenterLogin(String phone, String password) {
        Presenter.startRequest(activity, Presenter.getLoginObservable(activity, phone, password, ""), callBack());
        waitFor(() -> successes.size() + failures.size() > 0);
        @SuppressWarnings("unchecked")
        RequestResult<UserInfo> result = (RequestResult<UserInfo>) (successes.isEmpty() ? failures : successes).remove(0);
        return result;
    }

    @Test
    public void loginReturnsMemberAndToken() {
        RequestResult<UserInfo> result = presenterLogin("13800000001", "123456");
        assertEquals(1, result.getResult_code());
        assertEquals("张三", result.getMember().getName());
        assertNotNull(result.getToken());
    }

    @Test
    public void pagedListComesBackWithItsPageCount() {
        // The list request is made with a token from a real login, stored under "token" first.
        SPUtils.putString(activity, "token", presenterLogin("13800000001", "123456").getToken());
        String memberId = "501";
        Presenter.startRequest(activity, Presenter.announcementList(activity, memberId, "1", "2"), callBack());
        waitFor(() -> !successes.isEmpty() || !failures.isEmpty());
        // On failure, the assertion message carries the server's own message.
        assertTrue(failures.isEmpty() ? "" : failures.get(0).getResult_msg(), failures.isEmpty());
        @SuppressWarnings("unchecked")
        RequestResult<AnnouncementInfo> page = (RequestResult<AnnouncementInfo>) successes.get(0);
        assertEquals(2, page.getList().size());
        assertEquals("2", page.getPages());
        assertNotNull(page.getList().get(0).getNoticeTitle());
    }

    @Test
    public void failureMessageReachesOnFailed() {
        RequestResult<UserInfo> result = presenterLogin("13800000001", "wrong");
        assertTrue(successes.isEmpty());
        assertEquals(0, result.getResult_code());
        assertNotNull(result.getResult_msg());
        waitForToast(result.getResult_msg());
    }

    @Test
    public void networkErrorStillCallsOnFailed() {
        // With the server stopped, the request never gets a reply, and the callback receives the
        // app's fixed network-error message.
        server.stop();
        RequestResult<UserInfo> result = presenterLogin("13800000001", "123456");
        assertEquals("网络异常,请稍后重试", result.getResult_msg());
    }

    @Test
    public void loggedInElsewhereOpensLoginWithKick() {
        // The second login replaces the server's token, so putting back the first one makes the
        // next request look logged in elsewhere.
        String oldToken = presenterLogin("13800000001", "123456").getToken();
        // the same member logs in on another phone, which replaces the token
        presenterLogin("13800000001", "123456");
        SPUtils.putString(activity, "token", oldToken);
        Presenter.startRequest(activity, Presenter.announcementList(activity, "501", "1", "10"), callBack());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("kick", intent.getStringExtra("flag"));
        // In that case neither onSuccess nor onFailed runs; only LoginActivity is started with the
        // "kick" flag.
        assertTrue(successes.isEmpty() && failures.isEmpty());
    }
}
