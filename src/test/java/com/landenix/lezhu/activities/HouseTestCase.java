package com.landenix.lezhu.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.utils.SPUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Helpers for the house and family screens: rows of lists, DialogPlus pickers, a photo file. */
public abstract class HouseTestCase extends ServerTestCase {

    @Before
    public void mountStorage() {
        // a phone with its storage mounted (the screens save photos under external storage)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Taps a view after a pause, as a user taps one button again (SPUtils.isRepeatClick drops taps within 0.5 s). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in; the main screen then keeps the member's estate under "plotMap". */
    public static void loginAt(String phone, String estateId) {
        login(phone, "123456");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "plotMap", estateId);
    }

    /** A room as the server lists it. */
    public static RoomInfo room(String id, String name, String unit, String estate, String estateId) {
        return new Gson().fromJson(String.format("{id:'%s',name:'%s',unitName:'%s',residentialName:'%s',residentialId:'%s'}",
                id, name, unit, estate, estateId), RoomInfo.class);
    }

    /** Taps the row at this position once the list holds it. */
    public static void clickRow(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        shadowOf(Looper.getMainLooper()).idle();
        rowView(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position (laid out if the list has not been yet). */
    public static View rowView(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The text of a view in a list's row. */
    public static String rowText(RecyclerView list, int position, int textId) {
        return ((TextView) rowView(list, position).findViewById(textId)).getText().toString();
    }

    /** Picks the item with this label in the DialogPlus list the activity shows. */
    public static void pick(Activity activity, String label) {
        // some pickers' items come from the server
        waitFor(() -> row(find(activity.getWindow().getDecorView(), ListView.class), label) >= 0);
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        int i = row(list, label);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int row(ListView list, String label) {
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView && label.equals(((TextView) row).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small JPEG in the app's cache dir, as the camera leaves it. */
    public static String photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 120));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera_test.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        return file.getAbsolutePath();
    }
}
