/*
 * Checks WelcomeActivity's two launch paths, which the stored "isFirst" flag chooses. On first
 * launch a four-page guide shows, its start button appears only on the last page, and the button
 * clears the flag and opens MainFragmentActivity. Later launches show a splash and open
 * MainFragmentActivity after about three seconds. Robolectric gives each test a fresh application,
 * so the first test finds no stored flag.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchShowsGuideAndStartOnlyOnLastPage() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View start = activity.findViewById(R.id.text_start);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_page).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_start).getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            // Switching pages without the smooth scroll, then idling, lets the page-change
            // listener settle the button before the check.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page == 3 ? View.VISIBLE : View.GONE, start.getVisibility());
        }

        start.performClick();
        // The default passed is true, so reading false proves the click stored the flag.
        assertFalse(SharedPreferencesUtil.getBoolean(activity, "isFirst", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchShowsSplashThenMainAfterThreeSeconds() {
        // Stored before the activity is built, so onCreate takes the splash path.
        SharedPreferencesUtil.putData(RuntimeEnvironment.getApplication(), "SPTG", "isFirst", false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_page).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_start).getVisibility());

        // At 2900 ms nothing has started, while at 3100 ms the main screen has, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
