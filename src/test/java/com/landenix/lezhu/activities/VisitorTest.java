/*
 * Drives the visitor-password screens against the test server from ServerTestCase, starting each
 * test signed in. A member creates a door password in VisitorAuthorizeActivity, finds it in
 * WarrantRecordActivity's list, copies, shares and revokes it, reads the visitor records, and has
 * bad input refused. The static helpers click views, pick DialogPlus list items, lay out
 * RecyclerView rows and read TextViews. Each helper idles the main Looper, so posted work and
 * click throttles finish before the next step. The expected texts and counts rest on the server's
 * seed data, such as one already expired password and two visitor records.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landenix.lezhu.R;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.dialogs.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VisitorTest extends ServerTestCase {

    @Before
    public void signIn() {
        // Runs before each test, so every test starts from the same sign-in and none depends on
        // the order in which tests run.
        HouseTestCase.loginAt("13800000001", "101");
    }

    /**
     * getDeclaredField finds only fields declared on type itself, not inherited ones. Any
     * reflective failure becomes an AssertionError, so the test fails without callers needing
     * throws clauses.
     */
    static Object field(Class<?> type, Object owner, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks an item of the DialogPlus list that the activity shows (clicks are throttled per view). */
    static void pick(Activity activity, int position) {
        // The list is looked up in the activity's window because DialogPlus draws its items there,
        // not in the content view.
        ListView list = HouseTestCase.find(activity.getWindow().getDecorView(), ListView.class);
        // getChildAt counts visible children, so it matches the adapter position only while the
        // list shows its first item at the top, which holds for these short lists.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        // Running the posted work lets the item listener update the chosen value before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A click, then time for ButterKnife's and the app's guards against double clicks to pass. */
    static void tap(View view) {
        view.performClick();
        // Advancing the paused Looper's clock by a second also runs anything posted with a delay
        // up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the current clip, so it must only be called after the app has
        // copied something.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Rows are bound only after the adapter holds the position, so this waits for the server
        // data first.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // The RecyclerView is not laid out on its own under Robolectric, so it is measured into a
        // tall fixed box. This makes the rows the tests ask for get bound;
        // findViewHolderForAdapterPosition gives null for unbound positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void waitForRooms(VisitorAuthorizeActivity add) {
        // The room picker is filled from roomList once a response arrives; picking before that
        // would find no item to click.
        waitFor(() -> !((java.util.List<?>) field(VisitorAuthorizeActivity.class, add, "roomList")).isEmpty());
    }

    static TipDialog tipDialog() {
        // The dialog can appear only after a request returns, so this waits until the newest
        // dialog is a showing TipDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        return (TipDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Goes through the records screen's add button, so that the new screen is started for a result
     * the records screen later receives.
     */
    private VisitorAuthorizeActivity openAuthorize(WarrantRecordActivity records) {
        click(records, R.id.text_add_warrant);
        VisitorAuthorizeActivity add = startedActivity(records, VisitorAuthorizeActivity.class);
        waitForRooms(add);
        return add;
    }

    @Test
    public void createPasswordShowsItCopiesItAndListsItValid() {
        WarrantRecordActivity records = Robolectric.buildActivity(WarrantRecordActivity.class).setup().get();
        VisitorAuthorizeActivity add = openAuthorize(records);
        click(add, R.id.choose_room);
        pick(add, 0);
        assertEquals("101", text(add.findViewById(R.id.choose_room), R.id.text_value));
        click(add, R.id.choose_guest_type);
        // Position 2 is the third guest type, whose label the next line expects.
        pick(add, 2);
        assertEquals("快递", text(add.findViewById(R.id.choose_guest_type), R.id.text_value));
        // Two taps raise the count from its starting value of 1 to 3, which the copied text later
        // confirms.
        click(add, R.id.text_add);
        click(add, R.id.text_add);
        // rb_two picks the two-hour validity that the period check below relies on.
        click(add, R.id.rb_two);
        click(add, R.id.text_append_warrant);
        Dialog dialog = tipDialog();
        String shown = text(dialog.getWindow().getDecorView(), R.id.text_content);
        // The creation dialog wraps the six digits in asterisks; substring(1, 7) takes just the
        // digits.
        assertTrue(shown, shown.matches("\\*\\d{6}\\*"));
        String password = shown.substring(1, 7);
        tap(dialog.findViewById(R.id.text_confirm));
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard(), clipboard().startsWith("您的开门密码为" + password + "，可开门3次，有效期"));
        // valid from half an hour ago for the chosen 2 hours
        String[] period = clipboard().substring(clipboard().indexOf("有效期") + 3).split("到");
        // The period reads "start到end" with both times formatted as "yyyy-MM-dd HH:mm:ss".
        // Swapping the space for 'T' makes them ISO text for LocalDateTime.parse. Thirty minutes
        // before now plus the chosen 120 gives 150.
        assertEquals(150, Duration.between(java.time.LocalDateTime.parse(period[0].replace(' ', 'T')),
                java.time.LocalDateTime.parse(period[1].replace(' ', 'T'))).toMinutes());
        // 1001 is the result code the records screen is handed back below.
        assertEquals(1001, shadowOf(add).getResultCode());

        // back on the list, the new password is the first row, valid (buttons, no status)
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivityForResult().intent, 1001, null);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The list now holds two rows: the new password and the seed's expired one.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("访客类型：快递", text(first, R.id.text_type));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.text_status).getVisibility());

        // sharing to WeChat goes through the real SDK (no WeChat here) and closes the screen
        click(add, R.id.text_append_warrant);
        // The wait compares against the first dialog, so tipDialog() cannot return the old one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        // Here text_cancel is the dialog's share action; the test only checks that the screen
        // finishes.
        tap(tipDialog().findViewById(R.id.text_cancel));
        assertTrue(add.isFinishing());
    }

    @Test
    public void passwordListShowsCopiesCancelsAndMarksExpired() {
        WarrantRecordActivity records = Robolectric.buildActivity(WarrantRecordActivity.class).setup().get();
        VisitorAuthorizeActivity add = openAuthorize(records);
        click(add, R.id.choose_room);
        pick(add, 0);
        click(add, R.id.choose_guest_type);
        pick(add, 0);
        // The count is left at 1, which the copied text checks later.
        click(add, R.id.text_append_warrant);
        tipDialog();
        // A freshly built records screen loads its list from the server instead of from an
        // activity result.
        records = Robolectric.buildActivity(WarrantRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the seed's password whose end time has passed
        View expired = row(list, 1);
        assertEquals("已过期", text(expired, R.id.text_status));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.text_status).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.ll_btn).getVisibility());
        // Expired rows show their end time instead of the action buttons.
        assertEquals("失效时间：2024-03-05 13:00:00", text(expired, R.id.text_valid_time));

        // show it again, copy it, share it
        View valid = row(list, 0);
        assertEquals("访客类型：朋友", text(valid, R.id.text_type));
        tap(valid.findViewById(R.id.text_examine));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When shown again, the password is bare six digits, without the asterisks of the creation
        // dialog.
        String password = text(dialog.getWindow().getDecorView(), R.id.text_content);
        assertTrue(password, password.matches("\\d{6}"));
        tap(dialog.findViewById(R.id.text_confirm));
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard().startsWith("您的开门密码为" + password + "，可开门1次，有效期"));
        tap(valid.findViewById(R.id.text_examine));
        // On the records screen text_cancel only closes the dialog, and the next two checks prove
        // the screen stays open.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel));
        assertTrue("dialog", !ShadowDialog.getLatestDialog().isShowing());
        assertTrue("finishing", !records.isFinishing());

        // cancel it: the row goes, and the server no longer lists it
        tap(valid.findViewById(R.id.text_cancel));
        assertEquals("是否撤销开门密码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        waitForToast("撤销成功");
        // The adapter is already one row shorter when the success toast appears.
        assertEquals(1, list.getAdapter().getItemCount());
        // A new screen reloads from the server, which proves the revocation reached it and not
        // just the local list.
        WarrantRecordActivity reloaded = Robolectric.buildActivity(WarrantRecordActivity.class).setup().get();
        RecyclerView again = reloaded.findViewById(R.id.recycler_view);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        assertEquals("已过期", text(row(again, 0), R.id.text_status));
    }

    @Test
    public void visitorRecordsListWhatTheServerHolds() {
        VisitorRecordListActivity activity = Robolectric.buildActivity(VisitorRecordListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("访客类型：朋友", text(first, R.id.text_visitor_type));
        assertEquals("开门密码：736251", text(first, R.id.text_password));
        assertEquals("开门时间：2024-03-09 19:05:00", text(first, R.id.text_time));
        assertEquals("访客类型：快递", text(row(list, 1), R.id.text_visitor_type));
    }

    @Test
    public void invalidInputIsRefusedWithTheCodesMessages() {
        VisitorAuthorizeActivity add = Robolectric.buildActivity(VisitorAuthorizeActivity.class).setup().get();
        waitForRooms(add);
        EditText count = add.findViewById(R.id.edit_count);

        click(add, R.id.text_append_warrant);
        assertEquals("请选择房间号", ShadowToast.getTextOfLatestToast());
        click(add, R.id.choose_room);
        pick(add, 0);
        click(add, R.id.text_append_warrant);
        assertEquals("请选择访客类型", ShadowToast.getTextOfLatestToast());

        count.setText("11");
        // Typing 11 makes the field rewrite itself to 10 and toast.
        assertEquals("10", count.getText().toString());
        assertEquals("有效次数必须为1-10", ShadowToast.getTextOfLatestToast());
        click(add, R.id.text_add);
        assertEquals("有效次数最多为10次", ShadowToast.getTextOfLatestToast());
        count.setText("0");
        assertEquals("1", count.getText().toString());
        assertEquals("有效次数必须为1-10", ShadowToast.getTextOfLatestToast());
        click(add, R.id.text_reduce);
        assertEquals("有效次数最少为1次", ShadowToast.getTextOfLatestToast());
        // Empty text is refused both on typing and on the next plus tap.
        count.setText("");
        assertEquals("请输入正确的有效次数", ShadowToast.getTextOfLatestToast());
        click(add, R.id.text_add);
        assertEquals("请输入正确的有效次数", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the password dialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof TipDialog));
    }
}
