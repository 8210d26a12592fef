/*
 * Robolectric tests that drive the family-member screens end to end against the test server. They
 * log in, open the owner's houses list, then add, review, edit and delete members, and check the
 * lists, toasts and dialogs that result. Helpers find rows and texts, confirm the latest
 * TipDialog, hand a photo back through the activity-result path, and pull the audit list down
 * again when its buildings answered before its rooms. Server answers arrive asynchronously, so
 * every check after an action polls with waitFor.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyAuthedAdapter;
import com.landenix.lezhu.beans.RoomFaceInfo;
import com.landenix.lezhu.dialogs.TipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class FamilyTest extends HouseTestCase {
    /**
     * Set only by openMembers, and kept alive afterwards, so later steps can tap that room's
     * buttons again. A test that reads row(houses, 0) must call openMembers first, or this is
     * null.
     */
    private OwnerHouseActivity houses;

    /** 张三 opens My houses and taps 家庭成员 on room 1栋 101. */
    private FamilyTeamActivity openMembers() {
        loginAt("13800000001", "101");
        houses = Robolectric.buildActivity(OwnerHouseActivity.class).setup().get();
        RecyclerView rooms = houses.findViewById(R.id.recycler_view);
        // This login has a single room, so exactly one row is expected. Row 0 must exist before
        // its 家庭成员 button can be clicked.
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        rowView(rooms, 0).findViewById(R.id.text_get_family).performClick();
        FamilyTeamActivity team = startedActivity(houses, FamilyTeamActivity.class);
        // At least two rows: the owner and one more member, which the first test reads at
        // positions 0 and 1.
        waitFor(() -> ((RecyclerView) team.findViewById(R.id.recycler_view)).getAdapter().getItemCount() >= 2);
        // the room's own details arrive on their own: the owner's add button shows when they are in
        waitFor(() -> team.findViewById(R.id.text_add_family).getVisibility() == View.VISIBLE);
        return team;
    }

    private static View row(Activity activity, int position) {
        return rowView(activity.findViewById(R.id.recycler_view), position);
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the TipDialog on screen (its confirm button) after checking its question. */
    private static void confirm(String question) {
        // The cast assumes the most recent dialog is a TipDialog, so call this right after the tap
        // that shows one. Checking the question before clicking makes a different dialog fail the
        // test instead of being confirmed.
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.findViewById(R.id.text_confirm).performClick();
    }

    /**
     * Waits for the owner's audit list. Its rooms and its buildings load side by side: when the buildings win,
     * the list shows "该单元下暂无房间信息" and the user pulls it down to load again.
     */
    private static void waitForAudit(Activity audit, int count) {
        RecyclerView list = audit.findViewById(R.id.recycler_view);
        RefreshLayout refresh = audit.findViewById(R.id.refreshLayout);
        // Each poll reloads only when three things hold: the count is wrong, no refresh is
        // running, and the latest toast is the empty-unit message. Example: count 2, list shows 0
        // with that toast, so a refresh starts; on a later poll the list shows 2 and the wait
        // ends.
        waitFor(() -> {
            // The RefreshState.None check keeps polls from stacking a second refresh on one still
            // in flight. A reload that fails again shows the toast again, so the next idle poll
            // retries.
            if (list.getAdapter().getItemCount() != count && refresh.getState() == RefreshState.None
                    && "该单元下暂无房间信息".equals(ShadowToast.getTextOfLatestToast())) {
                refresh.autoRefresh();
                // Advancing the main looper lets the pull-down actually start its reload before
                // the count is read again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return list.getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void ownerAddsAFamilyMemberWhoIsListedAfterTheAudit() throws Exception {
        FamilyTeamActivity team = openMembers();
        assertEquals("家庭成员", text(team, R.id.title));
        assertEquals("张三", rowText(team.findViewById(R.id.recycler_view), 0, R.id.text_name));
        assertEquals("业主", rowText(team.findViewById(R.id.recycler_view), 0, R.id.text_role));
        // Row 1's face plan is close to expiry, and the tip line below counts one such member.
        assertEquals("即将过期", rowText(team.findViewById(R.id.recycler_view), 1, R.id.faceValid));
        assertEquals("1个人脸套餐即将过期", text(team, R.id.tipText));
        tap(team.findViewById(R.id.text_add_family));

        AddFamilyActivity add = startedActivity(team, AddFamilyActivity.class);
        assertEquals("添加家人", text(add, R.id.title));
        // The room field is prefilled with the estate, building and room the members list was
        // opened for.
        assertEquals("海岸花园-1栋-101", ((TextView) add.findViewById(R.id.choose_room).findViewById(R.id.text_value)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13800000004");
        ((EditText) add.findViewById(R.id.edit_card)).setText("440305201001010018");
        add.findViewById(R.id.rb_women).performClick();
        add.findViewById(R.id.choose_relationship).performClick();
        // pick chooses 家属 from the relationship list that the click opened.
        pick(add, "家属");
        // a photo from the picker must show a face: the system face detector finds none in this one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImageView photo = add.findViewById(R.id.image_photo);
        // Kept to prove a refused photo never replaces the image: assertSame compares the exact
        // Drawable instance.
        Drawable placeholder = photo.getDrawable();
        pickPhoto(add);
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
        assertSame(placeholder, photo.getDrawable());
        // The submit still succeeds without a photo once the refused one is dropped.
        tap(add.findViewById(R.id.text_append_family));
        waitForToast("添加家庭成员成功");
        assertTrue(add.isFinishing());

        // the new member waits in the owner's audit; the owner approves
        row(houses, 0).findViewById(R.id.text_aduit).performClick();
        OwnerAuthAduitActivity audit = startedActivity(houses, OwnerAuthAduitActivity.class);
        RecyclerView waiting = audit.findViewById(R.id.recycler_view);
        // Two applications wait: the new one, listed first at row 0, and one that was already
        // there.
        waitForAudit(audit, 2);
        assertEquals("赵六", rowText(waiting, 0, R.id.text_name));
        assertEquals("待审核", rowText(waiting, 0, R.id.text_status));
        clickRow(waiting, 0);
        AddFamilyActivity review = startedActivity(audit, AddFamilyActivity.class);
        assertEquals("住户审核", text(review, R.id.title));
        assertEquals("家属", ((TextView) review.findViewById(R.id.choose_relationship).findViewById(R.id.text_value)).getText().toString());
        tap(review.findViewById(R.id.text_append_family));   // 通过
        confirm("确定审核通过");
        waitForToast("审核成功");
        assertTrue(review.isFinishing());

        // reopened, the room's members list her
        row(houses, 0).findViewById(R.id.text_get_family).performClick();
        RecyclerView members = startedActivity(houses, FamilyTeamActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        assertEquals("赵六", rowText(members, 2, R.id.text_name));
        assertEquals("家属", rowText(members, 2, R.id.text_role));
        // and the owner's records show the application approved
        RecyclerView records = Robolectric.buildActivity(AuthAduitActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("已通过", rowText(records, 0, R.id.text_status));
    }

    /** Taps the photo and has the picker return a photo. */
    private static void pickPhoto(AddFamilyActivity add) throws Exception {
        // The tap starts the picker for a result, and the shadow records that intent.
        tap(add.findViewById(R.id.image_photo));
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // Handing back the same intent routes the result to the request the activity made. The
        // extra holds a one-element list of paths under the key the activity reads.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AddFamilyActivity.SELECT_RESULT, new ArrayList<>(Arrays.asList(photo()))));
    }

    /** A face detector that finds a face in every photo. */
    @Implements(FaceDetector.class)
    public static class FaceFound {
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return 1;
        }
    }

    @Test
    @Config(shadows = FaceFound.class)
    public void aPhotoThatCannotBeSavedIsRefusedWithAMessage() throws Exception {
        loginAt("13800000001", "101");
        AddFamilyActivity add = Robolectric.buildActivity(AddFamilyActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // no storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        pickPhoto(add);
        assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the screen's LoadingLayout shows its loading spinner. */
    private static boolean loading(View root) {
        // True when a ProgressBar is found inside the screen's load_layout, so false means the
        // spinner was replaced, here by the failure view.
        return find(root.findViewById(R.id.load_layout), ProgressBar.class) != null;
    }

    @Test
    public void listsCopeWithLateOrFailedAnswers() {
        FamilyTeamActivity team = openMembers();
        RecyclerView members = team.findViewById(R.id.recycler_view);
        // the owner's rooms come after the buildings: the audit list loads once they are in
        server.slow("getRoomByMemberId", 1500);
        OwnerAuthAduitActivity audit = Robolectric.buildActivity(OwnerAuthAduitActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) audit.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals("王五", rowText(audit.findViewById(R.id.recycler_view), 0, R.id.text_name));

        // no network: a pull empties the members, and the screens show the failure instead of loading
        server.stop();
        ((RefreshLayout) team.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForToast("网络异常,请稍后重试");
        // getChildCount counts the rows actually laid out, so 0 means the screen shows no member
        // rather than only an emptied adapter.
        waitFor(() -> members.getChildCount() == 0);
        OwnerAuthAduitActivity failed = Robolectric.buildActivity(OwnerAuthAduitActivity.class).setup().get();
        FamilyListActivity family = Robolectric.buildActivity(FamilyListActivity.class).setup().get();
        ((TabLayout) family.findViewById(R.id.tab_layout)).getTabAt(2).select();
        settle();
        // Both screens are built after the server stopped, so their loads fail. The loading
        // spinner must be gone rather than left spinning.
        assertFalse(loading(failed.getWindow().getDecorView()));
        assertFalse(loading(((FragmentPagerAdapter) ((ViewPager) family.findViewById(R.id.view_pager)).getAdapter()).getItem(2).getView()));
    }

    @Test
    public void listsReloadWhenAnotherScreenAddsAMember() {
        loginAt("13800000005", "101");   // 钱七, owner of 2栋 201, with no applications
        RecyclerView records = Robolectric.buildActivity(AuthAduitActivity.class).setup().get().findViewById(R.id.recycler_view);
        FamilyListActivity family = Robolectric.buildActivity(FamilyListActivity.class).setup().get();
        TabLayout tabs = family.findViewById(R.id.tab_layout);
        // Selecting tabs 1 and 2 builds their fragments' views. tabList reads getView, which is
        // null before that.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        settle();
        RecyclerView applied = tabList(family, 1);
        RecyclerView waiting = tabList(family, 2);
        // The sum is 0 only if all three lists are empty, so any listed application fails this
        // start state.
        assertEquals(0, records.getAdapter().getItemCount() + applied.getAdapter().getItemCount() + waiting.getAdapter().getItemCount());

        tap(family.findViewById(R.id.text_add_family));
        AddFamilyActivity add = startedActivity(family, AddFamilyActivity.class);
        add.findViewById(R.id.choose_room).performClick();
        pick(add, "201");
        ((EditText) add.findViewById(R.id.edit_name)).setText("孙八");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13800000006");
        add.findViewById(R.id.choose_relationship).performClick();
        pick(add, "家属");
        tap(add.findViewById(R.id.text_append_family));
        waitForToast("添加家庭成员成功");
        // the records, the 申请记录 tab and the owner's 住户审核 tab list the application
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        waitFor(() -> applied.getAdapter().getItemCount() == 1);
        waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        assertEquals("孙八", rowText(waiting, 0, R.id.text_name));
    }

    /**
     * Finds the item by equals against the label, so only String items can match. A missing label
     * throws an AssertionError naming it.
     */
    private static void select(Activity activity, int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Waiting 500 ms lets the dependent spinners and the list reload before the caller
                // checks them.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the spinners cascade
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void ownerFiltersTheAuditAndRejectsWithAReasonWhichTheApplicantSees() {
        loginAt("13800000001", "101");
        OwnerAuthAduitActivity audit = Robolectric.buildActivity(OwnerAuthAduitActivity.class,
                new Intent().putExtra("operatorName", "张三")).setup().get();
        RecyclerView list = audit.findViewById(R.id.recycler_view);
        waitForAudit(audit, 1);
        assertEquals("王五", rowText(list, 0, R.id.text_name));
        assertEquals("租客", rowText(list, 0, R.id.text_role));
        // by building, room and state
        select(audit, R.id.spinner1, "2栋");
        // Picking 2栋 empties the list and moves the room spinner to that building's room 201.
        waitFor(() -> list.getAdapter().getItemCount() == 0 && "201".equals(text(audit, R.id.tvResult2)));
        select(audit, R.id.spinner1, "1栋");
        // the cascade may load the list twice over; what matters is that 王五's application is back
        waitFor(() -> list.getAdapter().getItemCount() >= 1 && "101".equals(text(audit, R.id.tvResult2)));
        // The state filter alone empties the list: the waiting application is not approved.
        select(audit, R.id.spinner3, "已通过");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Back on 待审核, row 0 is the waiting application again, and clicking it opens the audit
        // form.
        select(audit, R.id.spinner3, "待审核");
        clickRow(list, 0);

        AddFamilyActivity review = startedActivity(audit, AddFamilyActivity.class);
        assertEquals(View.VISIBLE, review.findViewById(R.id.text_audit).getVisibility());
        tap(review.findViewById(R.id.text_audit));   // 不通过
        // Rejecting without a reason shows this toast and no dialog, so no confirm is needed here.
        assertEquals("请先填写审核意见", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.check_reason)).setText("证件信息不全");
        tap(review.findViewById(R.id.text_audit));
        confirm("确定拒绝通过");
        waitForToast("审核成功");

        // the applicant's records show the rejection and its reason
        loginAt("13800000003", "101");
        RecyclerView records = Robolectric.buildActivity(AuthAduitActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("未通过", rowText(records, 0, R.id.text_status));
        assertEquals("原因 : 证件信息不全", rowText(records, 0, R.id.reason));
        // and in the family list's 申请记录 tab, with an older rejected one: a rejected one opens for editing
        FamilyListActivity family = Robolectric.buildActivity(FamilyListActivity.class).setup().get();
        ((TabLayout) family.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling lets the selected tab's fragment create its view before tabList reads it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView applied = tabList(family, 1);
        waitFor(() -> applied.getAdapter().getItemCount() == 2);
        assertEquals("福田花园A座1102", rowText(applied, 1, R.id.text_address));
        assertEquals("原因 : 照片不清晰", rowText(applied, 1, R.id.reason));
        // Row 0 is the rejection just made. Rejected entries open the form for editing with the
        // saved name filled in.
        clickRow(applied, 0);
        AddFamilyActivity again = startedActivity(family, AddFamilyActivity.class);
        assertEquals("修改信息", text(again, R.id.title));
        assertEquals("王五", ((EditText) again.findViewById(R.id.edit_name)).getText().toString());
        tap(again.findViewById(R.id.text_append_family));
        waitForToast("修改成功");
    }

    private static RecyclerView tabList(FamilyListActivity family, int tab) {
        ViewPager pager = family.findViewById(R.id.view_pager);
        // getItem returns the fragment the adapter holds. Its getView is null until that tab has
        // been shown, so callers select the tab first.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void ownerEditsAMemberAndDeletesOneAfterTheConfirmDialog() {
        FamilyTeamActivity team = openMembers();
        FamilyAuthedAdapter adapter = (FamilyAuthedAdapter) ((RecyclerView) team.findViewById(R.id.recycler_view)).getAdapter();
        // The sex code on row 1 is "2" before the edit; picking rb_man below turns it into "1".
        assertEquals("2", adapter.getItem(1).getSex());
        row(team, 1).findViewById(R.id.text_edit).performClick();
        AddFamilyActivity edit = startedActivity(team, AddFamilyActivity.class);
        assertEquals("修改信息", text(edit, R.id.title));
        assertEquals("李四", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        // The name stays locked in the edit form even after the phone field unlocks.
        assertTrue(!edit.findViewById(R.id.edit_name).isEnabled());
        // the owner of the room may edit: the form unlocks once the rooms are in
        waitFor(() -> edit.findViewById(R.id.edit_phone).isEnabled());
        edit.findViewById(R.id.rb_man).performClick();
        tap(edit.findViewById(R.id.text_append_family));
        waitForToast("提交成功，请耐心等待审核");
        assertTrue(edit.isFinishing());
        // The adapter reloads in place: still two rows, now with the new sex code.
        waitFor(() -> adapter.getItemCount() == 2 && "1".equals(adapter.getItem(1).getSex()));

        // The owner's own row at position 0 hides delete, so only row 1 can be removed.
        assertEquals(View.GONE, row(team, 0).findViewById(R.id.text_delete).getVisibility());
        row(team, 1).findViewById(R.id.text_delete).performClick();
        confirm("您确定要删除李四吗?");
        waitForToast("删除成功!");
        // The row is gone from the same adapter as soon as the success toast shows.
        assertEquals(1, adapter.getItemCount());
        // the server no longer lists her
        row(houses, 0).findViewById(R.id.text_get_family).performClick();
        RecyclerView reopened = startedActivity(houses, FamilyTeamActivity.class).findViewById(R.id.recycler_view);
        // The wait is for any rows, then the check is for exactly one, so an empty list seen
        // mid-load cannot pass.
        waitFor(() -> reopened.getAdapter().getItemCount() > 0);
        assertEquals(1, reopened.getAdapter().getItemCount());
    }

    @Test
    public void addFormRefusesEmptyOrInvalidFieldsWithTheCodesMessages() {
        loginAt("13800000001", "101");
        FamilyListActivity family = Robolectric.buildActivity(FamilyListActivity.class).setup().get();
        tap(family.findViewById(R.id.text_add_family));
        AddFamilyActivity add = startedActivity(family, AddFamilyActivity.class);
        String[] expected = {"请选择单元房号", "请填写住户姓名", "请选择住户类型", "请填写手机号码",
                "手机号码和证件号码至少选填一项", "请填写11位手机号码", "证件号码不正确"};
        // Each step fills one more field and then submits, so every message in expected is the
        // first rule still broken. There is no case 0: step 0 submits a blank form.
        for (int step = 0; step < expected.length; step++) {
            switch (step) {
                case 1:   // the owner's rooms in this estate
                    add.findViewById(R.id.choose_room).performClick();
                    pick(add, "101");
                    break;
                case 2:
                    ((EditText) add.findViewById(R.id.edit_name)).setText("赵六");
                    break;
                // Step 3 picks 业主 with no phone and gets 请填写手机号码. Step 4 picks 租客 with neither
                // phone nor card and gets the either-one message.
                case 3:   // an owner needs a phone
                case 4:
                    add.findViewById(R.id.choose_relationship).performClick();
                    pick(add, step == 3 ? "业主" : "租客");
                    break;
                case 5:
                    ((EditText) add.findViewById(R.id.edit_phone)).setText("1380000000");
                    break;
                case 6:
                    ((EditText) add.findViewById(R.id.edit_phone)).setText("13800000004");
                    ((EditText) add.findViewById(R.id.edit_card)).setText("440305201001010019");
                    break;
            }
            tap(add.findViewById(R.id.text_append_family));
            assertEquals(expected[step], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) add.findViewById(R.id.edit_card)).setText("440305201001010018");
        tap(add.findViewById(R.id.text_append_family));
        waitForToast("添加家庭成员成功");
    }

    @Test
    public void familyListScreensShowTheirTabsAndLists() {
        loginAt("13800000001", "101");
        ActivityController<FamilyListActivity> screen = Robolectric.buildActivity(FamilyListActivity.class).setup();
        FamilyListActivity family = screen.get();
        assertEquals("我的家人", text(family, R.id.title));
        TabLayout tabs = family.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("审核通过", tabs.getTabAt(0).getText().toString());
        assertEquals("申请记录", tabs.getTabAt(1).getText().toString());
        assertEquals("住户审核", tabs.getTabAt(2).getText().toString());
        ViewPager pager = family.findViewById(R.id.view_pager);

        // 审核通过: the members of the estate's rooms, narrowed by the room picker
        View authed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView members = authed.findViewById(R.id.recycler_view);
        // Two members across the estate's rooms. Picking room 101 below keeps both, since both are
        // in it.
        waitFor(() -> members.getAdapter().getItemCount() == 2);
        assertEquals("张三", rowText(members, 0, R.id.text_name));
        assertEquals("李四", rowText(members, 1, R.id.text_name));
        authed.findViewById(R.id.choose_room).performClick();
        pick(family, "101");
        assertEquals("101", ((TextView) authed.findViewById(R.id.text_value)).getText().toString());
        assertEquals(2, members.getAdapter().getItemCount());
        // the owner's room: actions on every row, no delete on his own
        assertEquals(View.VISIBLE, rowView(members, 0).findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, rowView(members, 0).findViewById(R.id.text_delete).getVisibility());
        assertEquals(View.VISIBLE, rowView(members, 1).findViewById(R.id.text_delete).getVisibility());
        rowView(members, 1).findViewById(R.id.text_edit).performClick();
        AddFamilyActivity edit = startedActivity(family, AddFamilyActivity.class);
        // The edit form is opened with type 1, and the audit form from the 住户审核 tab with type 3,
        // as checked further down.
        assertEquals(1, edit.getIntent().getIntExtra("type", 0));
        waitFor(() -> edit.findViewById(R.id.edit_phone).isEnabled());
        tap(edit.findViewById(R.id.text_append_family));
        waitForToast("提交成功，请耐心等待审核");
        // 人脸激活 opens the plans with that member's face info, asked from the server
        shadowOf(family).clearNextStartedActivities();
        rowView(members, 1).findViewById(R.id.text_activate).performClick();
        waitFor(() -> shadowOf(family).peekNextStartedActivity() != null);
        Intent activate = shadowOf(family).getNextStartedActivity();
        assertEquals(ActivateFaceActivity.class.getName(), activate.getComponent().getClassName());
        // The face info in the intent comes from the server's answer, not from the member row.
        assertEquals("602", ((RoomFaceInfo) activate.getSerializableExtra("faceInfo")).getUserId());

        // 住户审核: the applications waiting for this owner; a tap opens the audit form
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView waiting = tabList(family, 2);
        waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        assertEquals("王五", rowText(waiting, 0, R.id.text_name));
        assertEquals("待审核", rowText(waiting, 0, R.id.text_status));
        clickRow(waiting, 0);
        assertEquals(3, startedActivity(family, AddFamilyActivity.class).getIntent().getIntExtra("type", 0));

        // the older members screen: an owner's room offers adding a member
        screen.pause().stop().destroy();
        ActivityController<ShowFamilyListActivity> older = Robolectric.buildActivity(ShowFamilyListActivity.class,
                new Intent().putExtra("room", room("301", "101", "1栋", "海岸花园", "101"))).setup();
        ShowFamilyListActivity show = older.get();
        // The older screen shows the room from its intent extra, and the owner of that room gets
        // the add button.
        assertEquals("家庭成员（旧）", text(show, R.id.title));
        RecyclerView roomMembers = show.findViewById(R.id.recycler_view);
        waitFor(() -> roomMembers.getAdapter().getItemCount() == 2);
        assertEquals("李四", rowText(roomMembers, 1, R.id.text_name));
        assertEquals("海岸花园1栋101", rowText(roomMembers, 1, R.id.text_address));
        tap(show.findViewById(R.id.text_add_family));
        assertEquals("添加家人", text(startedActivity(show, AddFamilyActivity.class), R.id.title));
        older.pause().stop().destroy();
    }
}
