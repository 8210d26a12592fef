/*
 * Keeps string preferences in the "SPTG" file and offers two UI helpers: a per-key click throttle
 * and a filter that keeps spaces out of an EditText.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.SparseArray;
import android.widget.EditText;

public class SPUtils {
    private static final String FILE_NAME = "SPTG";
    private static final long CLICK_INTERVAL = 500;
    /**
     * Last accepted click time for each key, in elapsedRealtime milliseconds; being static, it
     * lives as long as the process and is shared by all callers.
     */
    private static final SparseArray<Long> lastClicks = new SparseArray<>();

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    // 避免重复点击：同一个 key 在间隔内再次点击返回 false
    public static boolean isRepeatClick(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        // Returns true when the click may go ahead. E.g. with last = 1000 and now = 1300, 300 <
        // 500, so it returns false and keeps 1000; at now = 1600 it returns true and stores 1600.
        if (last != null && now >= last && now - last < CLICK_INTERVAL) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }

    // 禁止输入空格
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
        editText.setFilters(new InputFilter[]{filter});
    }
}
