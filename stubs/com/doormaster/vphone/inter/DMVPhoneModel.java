// Stand-in for DoorMaster's DMVPhoneModel (com.doormaster.vphone): a plain video-intercom device and server that accept any account.
package com.doormaster.vphone.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.doormaster.vphone.exception.DMException;

/**
 * Login answers on the main thread: 0 for any non-empty account and password, -1 otherwise. There is no
 * door device behind it, so callAccount only logs the call (0 when logged in, -1 when not).
 */
public class DMVPhoneModel {
    private static final String TAG = "DMVPhoneModel";
    private static String loginAccount;

    private DMVPhoneModel() {
    }

    public static void loginVPhoneServer(final String account, String password, Context context,
                                         final DMModelCallBack.DMCallback callback) {
        final boolean ok = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
        if (ok) {
            loginAccount = account;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.setResult(ok ? 0 : -1, ok ? null : new DMException("account or password is empty"));
            }
        });
    }

    public static void exit() {
        loginAccount = null;
    }

    /** No device answers here, so no call state is ever reported; the listener is not kept. */
    public static void addCallStateListener(DMModelCallBack.DMCallStateListener listener) {
    }

    public static int callAccount(String account, String callerTel) {
        if (loginAccount == null) {
            Log.w(TAG, "callAccount " + account + ": not logged in");
            return -1;
        }
        Log.i(TAG, "callAccount " + account + " from " + callerTel + " (" + loginAccount + ")");
        return 0;
    }
}
