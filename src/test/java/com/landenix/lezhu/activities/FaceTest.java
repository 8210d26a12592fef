/*
 * Robolectric tests of the face access screens, each run against a test server after logging in by
 * phone number and room with loginAt. They go from the rooms list to the face screen, activate
 * free and paid plans, enrol a photo through the camera or the gallery, and follow pay records
 * into refund requests. faceManage records the face screen's controller in manageScreen, so
 * backToFaceManage works only after faceManage has run in the same test. Server calls such as
 * reviewFace and markPaid change state between screens, and resuming the face screen shows the new
 * state. Helpers imported from VisitorTest and HouseTestCase do the tapping, row lookup and field
 * reading.
 */
package com.landenix.lezhu.activities;

import static com.landenix.lezhu.activities.HouseTestCase.find;
import static com.landenix.lezhu.activities.HouseTestCase.loginAt;
import static com.landenix.lezhu.activities.VisitorTest.field;
import static com.landenix.lezhu.activities.VisitorTest.row;
import static com.landenix.lezhu.activities.VisitorTest.tap;
import static com.landenix.lezhu.activities.VisitorTest.text;
import static com.landenix.lezhu.activities.VisitorTest.tipDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.beans.RoomFaceInfo;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.common.BaseConfig;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.TakeCamera;
import com.landenix.pay.entity.UserOrder;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class FaceTest extends ServerTestCase {
    /**
     * Set by faceManage and null until then; each call replaces it with the newest face screen.
     */
    private ActivityController<FaceManageActivity> manageScreen;

    /** Back on the face screen from one it opened: it reloads in onResume. */
    private void backToFaceManage() {
        // Only a pause and resume, so the screen is not recreated and the test's view references
        // stay valid.
        manageScreen.pause().resume();
    }

    /** Mine -> 人脸管理: the member's rooms in the estate, each with the face buttons. */
    private OwnerHouseActivity faceRooms() {
        // a phone's shared storage, where the face screen saves its photos
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // isMyRoom is sent as false, the value this path to the rooms list uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnerHouseActivity.class).putExtra("isMyRoom", false);
        OwnerHouseActivity houses = Robolectric.buildActivity(OwnerHouseActivity.class, intent).setup().get();
        // Reads the private myUserList by reflection and waits until the rooms have loaded.
        waitFor(() -> !((List<?>) field(OwnerHouseActivity.class, houses, "myUserList")).isEmpty());
        return houses;
    }

    /** The face screen of the first room, opened from its row. */
    private FaceManageActivity faceManage(OwnerHouseActivity houses, String state) {
        // The first row's button only records a start intent; the assertion below checks it names
        // the face screen.
        tap(row(houses.findViewById(R.id.recycler_view), 0).findViewById(R.id.text_activite_face));
        Intent intent = shadowOf(houses).getNextStartedActivity();
        assertEquals(FaceManageActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent so it receives the room's extras.
        manageScreen = Robolectric.buildActivity(FaceManageActivity.class, intent).setup();
        FaceManageActivity manage = manageScreen.get();
        // A prefix match, so a state such as 人脸开门有效期至 passes whatever date follows it.
        waitFor(() -> text(manage.getWindow().getDecorView(), R.id.text_info).startsWith(state));
        return manage;
    }

    /** Whether a shown TextView under root has this text (LoadingLayout's "暂无数据"). */
    private static boolean shows(View root, String text) {
        // Depth-first search: a visible TextView counts only on an exact text match, and
        // contentEquals compares any CharSequence, including styled text.
        if (root instanceof android.widget.TextView && root.isShown()) {
            return text.contentEquals(((android.widget.TextView) root).getText());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Any other view, or a TextView that is hidden or holds other text, gives false.
        return false;
    }

    private static String info(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** What a camera or the gallery leaves behind: a small JPEG. */
    private static void writeJpeg(OutputStream out) throws IOException {
        // A 64 by 48 image with one filled circle, 32 pixels across, is enough to be decoded and
        // compressed as a photo.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillOval(16, 8, 32, 32);
        ImageIO.write(image, "jpg", out);
        // Closes the stream it was given, so each caller passes a fresh one.
        out.close();
    }

    /**
     * Tapping the commit button opens the plan screen; count is the number of plans the server
     * offers this user.
     */
    private ActivateFaceActivity plans(FaceManageActivity manage, int count) {
        tap(manage.findViewById(R.id.text_commit));
        ActivateFaceActivity activate = startedActivity(manage, ActivateFaceActivity.class);
        RecyclerView list = activate.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return activate;
    }

    private static void payWith(ActivateFaceActivity activate) {
        tap(activate.findViewById(R.id.text_pay));
        // Checks the confirmation dialog's text before confirming it; the tap on text_confirm
        // sends the activation.
        assertEquals("是否确认开通人脸", text(tipDialog().getWindow().getDecorView(), R.id.text_content));
        tap(tipDialog().findViewById(R.id.text_confirm));
    }

    @Test
    public void faceManageShowsTheRoomsFaceStateAndOpensPayRecords() {
        loginAt("13800000002", "101");
        FaceManageActivity manage = faceManage(faceRooms(), "人脸开门有效期至");
        assertEquals("海岸花园", info(manage, R.id.text_plot));
        assertEquals("1栋-101", info(manage, R.id.text_room));
        // The seeded plan for this user ends three days from today, shown in ISO date form.
        assertEquals("人脸开门有效期至" + LocalDate.now().plusDays(3), info(manage, R.id.text_info));
        assertEquals("我要续费", info(manage, R.id.text_commit));

        tap(manage.findViewById(R.id.pay_records));
        PayRecordsActivity records = startedActivity(manage, PayRecordsActivity.class);
        // 李四 has paid nothing
        waitFor(() -> shows(records.getWindow().getDecorView(), "暂无数据"));

        // 钱七's plan ended two days ago
        loginAt("13800000005", "101");
        // After logging in as another user the rooms list is opened again, and its first row now
        // shows an expired face.
        OwnerHouseActivity houses = faceRooms();
        assertEquals("人脸过期", text(row(houses.findViewById(R.id.recycler_view), 0), R.id.faceValid));
        faceManage(houses, "人脸套餐已过期");
    }

    @Test
    public void applyFaceListsTheRoomsToApplyForAndOpensTheRoomsPlans() {
        // 钱七 lives in 2栋 201 and rents 1栋 102, where no plan has been taken
        loginAt("13800000005", "101");
        ActivityController<ApplyFaceActivity> screen = Robolectric.buildActivity(ApplyFaceActivity.class).setup();
        ApplyFaceActivity apply = screen.get();
        RecyclerView list = apply.findViewById(R.id.recycler_view);
        // One row for each room this user can apply in.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Clearing earlier starts means the peek below sees only the start the row tap causes.
        shadowOf(apply).clearNextStartedActivities();
        tap(row(list, 1).findViewById(R.id.text_get_family));
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        ActivateFaceActivity activate = startedActivity(apply, ActivateFaceActivity.class);
        // The plan screen gets the chosen room as a serialized RoomFaceInfo under faceInfo.
        RoomFaceInfo face = (RoomFaceInfo) activate.getIntent().getSerializableExtra("faceInfo");
        assertEquals("302", face.getId());
        assertEquals("605", face.getUserId());
        // the free trial is still offered there
        waitFor(() -> ((RecyclerView) activate.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        // The apply screen is torn down so its requests do not reach later tests.
        screen.pause().stop().destroy();
    }

    @Test
    public void freePlanActivatesAtOnce() {
        loginAt("13800000001", "101");
        FaceManageActivity manage = faceManage(faceRooms(), "人脸已审核");
        assertEquals("我要开通", info(manage, R.id.text_commit));
        ActivateFaceActivity activate = plans(manage, 2);
        // The free trial is listed first of the two plans.
        View free = row(activate.findViewById(R.id.recycler_view), 0);
        assertEquals("免费试用", text(free, R.id.name));
        assertEquals("免费", text(free, R.id.amount));
        // Tapping the row selects this plan before paying.
        tap(free);
        payWith(activate);
        waitForToast("开通成功");
        // Success closes the plan screen.
        assertTrue(activate.isFinishing());

        // back on the face screen (onResume reloads): valid for the plan's 7 days, renewable
        backToFaceManage();
        // Seven days from today, the free plan's length.
        waitFor(() -> info(manage, R.id.text_info).equals("人脸开门有效期至" + LocalDate.now().plusDays(7)));
        assertEquals("我要续费", info(manage, R.id.text_commit));
    }

    @Test
    public void paidPlanGoesToWeChatPayAndStaysUnpaid() {
        loginAt("13800000002", "101");
        FaceManageActivity manage = faceManage(faceRooms(), "人脸开门有效期至");
        // 李四 has used the free trial: only the paid plan is offered
        ActivateFaceActivity activate = plans(manage, 1);
        View paid = row(activate.findViewById(R.id.recycler_view), 0);
        assertEquals("人脸套餐(一年)", text(paid, R.id.name));
        assertEquals("120.00", text(paid, R.id.amount));
        tap(paid);
        payWith(activate);
        // the order goes to WeChat through its SDK; there is no WeChat here
        waitForToast("无法调起微信支付");
        // A failed hand-off to WeChat leaves the plan screen open.
        assertFalse(activate.isFinishing());
        backToFaceManage();
        // The validity is still three days away, so the unpaid order did not extend it.
        waitFor(() -> info(manage, R.id.text_info).equals("人脸开门有效期至" + LocalDate.now().plusDays(3)));
    }

    @Test
    public void enrolledFacePhotoIsUploadedAndAwaitsReview() throws IOException {
        loginAt("13800000001", "101");
        OwnerHouseActivity houses = faceRooms();
        tap(row(houses.findViewById(R.id.recycler_view), 0).findViewById(R.id.text_replace_activity));
        FaceEnteringActivity entering = startedActivity(houses, FaceEnteringActivity.class);
        // The commit button stays hidden until a photo has been taken.
        assertEquals(View.GONE, entering.findViewById(R.id.text_commit_face).getVisibility());

        // the app's own camera screen asks the camera app for a photo in its file
        tap(entering.findViewById(R.id.text_take_photo));
        // The face screen starts TakeCamera for a result; the test builds that screen itself from
        // the same intent.
        ShadowActivity.IntentForResult toCamera = shadowOf(entering).getNextStartedActivityForResult();
        assertEquals(TakeCamera.class.getName(), toCamera.intent.getComponent().getClassName());
        TakeCamera camera = Robolectric.buildActivity(TakeCamera.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app is expected to write its photo to this URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(camera.getContentResolver().openOutputStream(output));
        // A real camera app returns no data intent when it was given EXTRA_OUTPUT, so null is
        // passed here.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // Forwards TakeCamera's result code and intent as the result of the entering screen's
        // request.
        shadowOf(entering).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // compressed, shown, then sent
        waitFor(() -> entering.findViewById(R.id.text_commit_face).getVisibility() == View.VISIBLE);
        tap(entering.findViewById(R.id.text_commit_face));
        waitForToast("提交成功，请耐心等待审核");
        // Submitting closes the entering screen.
        assertTrue(entering.isFinishing());

        FaceManageActivity manage = faceManage(houses, "人脸识别正在审核中");
        // Commit stays hidden while the face is under review.
        assertEquals(View.GONE, manage.findViewById(R.id.text_commit).getVisibility());
        // Rejecting face 601 with a reason makes the next reload show that reason and offer the
        // commit button again.
        server.reviewFace("601", false, "照片模糊");
        backToFaceManage();
        waitFor(() -> info(manage, R.id.text_info).equals("人脸审核不通过,您可以重新提交(原因: 照片模糊)"));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.text_commit).getVisibility());
        // Approving it afterwards clears the reason.
        server.reviewFace("601", true, "");
        backToFaceManage();
        waitFor(() -> info(manage, R.id.text_info).equals("人脸已审核"));
    }

    @Test
    public void payRecordsListOrdersAndRefundTabsTakeARequest() {
        loginAt("13800000001", "101");
        OwnerHouseActivity houses = faceRooms();
        // a paid year plan (paid through WeChat: the payment provider's confirmation) and a free trial
        List<String> orders = new ArrayList<>();
        // Plan 802 is activated before 801, and each wait counts the orders so far, so
        // orders.get(0) is always the year plan's order number.
        for (String plan : new String[]{"802", "801"}) {
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", "601");
            map.put("face_charge_id", plan);
            map.put("room_id", "301");
            // Calls the activation request directly, without the plan screen, keeping the order
            // number from the answer's first order.
            Presenter.startRequest(houses, Presenter.activeFace(houses, map), new RequestCallBack<RequestResult<UserOrder>>(houses) {
                @Override
                public void onSuccess(RequestResult<UserOrder> result) {
                    orders.add(result.getList().get(0).getBizOrderNo());
                }
            });
            waitFor(() -> orders.size() == ("802".equals(plan) ? 1 : 2));
        }
        FaceManageActivity manage = faceManage(houses, "人脸开门有效期至");
        tap(manage.findViewById(R.id.pay_records));
        PayRecordsActivity records = startedActivity(manage, PayRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Only one order is listed at first, the free one; the year plan's order is not listed
        // until it is paid.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // the year plan's payment comes in; another screen asks the list to reload
        assertTrue(server.markPaid(orders.get(0)));
        // Posting to the refresh channel makes the records screen load its list again.
        LiveDataBus.get().with("refresh").postValue(1);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The paid year plan is the second row and the free order the first.
        assertEquals("人脸费用 : 120.00", text(row(list, 1), R.id.text_02));
        assertEquals("订单号 : " + orders.get(0), text(row(list, 1), R.id.text_01));
        assertEquals("支付时间 : " + LocalDate.now(), text(row(list, 1), R.id.text_03));
        assertEquals("人脸费用 : 0.00", text(row(list, 0), R.id.text_02));

        // refund screen: the free order can't be refunded and is not offered
        tap(records.findViewById(R.id.apply_refund));
        RefundMoneyActivity refund = startedActivity(records, RefundMoneyActivity.class);
        TabLayout tabs = refund.findViewById(R.id.tab_layout);
        assertEquals("可退款", tabs.getTabAt(0).getText());
        assertEquals("退款中", tabs.getTabAt(1).getText());
        assertEquals("已退款", tabs.getTabAt(2).getText());
        // Takes the first RecyclerView under the pager, which is the first tab's list.
        RecyclerView refundable = find(refund.findViewById(R.id.view_pager), RecyclerView.class);
        // One refundable order: the free one is not listed.
        waitFor(() -> refundable.getAdapter().getItemCount() == 1);
        View order = row(refundable, 0);
        assertEquals("未退款", text(order, R.id.text_status));
        tap(order.findViewById(R.id.text_refund));
        assertEquals("确定申请退款吗？", text(tipDialog().getWindow().getDecorView(), R.id.text_content));
        View confirm = tipDialog().findViewById(R.id.text_confirm);
        // Reset so the toast count below counts only toasts from this confirm.
        ShadowToast.reset();
        confirm.performClick();
        // the answer's task, and none after it: the reload it starts shows its loading state
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("申请成功，请耐心等待管理人员处理", ShadowToast.getTextOfLatestToast());
        // The loading text sits two levels above the list, in the layout that wraps it.
        assertTrue(shows((View) refundable.getParent().getParent(), "加载中..."));
        // The order has moved out of the refundable tab.
        waitFor(() -> refundable.getAdapter().getItemCount() == 0);

        // a second request for the same order (tapped before the list reloaded) is refused
        tap(order.findViewById(R.id.text_refund));
        tap(tipDialog().findViewById(R.id.text_confirm));
        waitForToast("该订单已申请退款");

        ViewPager pager = refund.findViewById(R.id.view_pager);
        // Switches to the second tab without animation so its list is created at once.
        pager.setCurrentItem(1, false);
        RecyclerView applied = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        // The order now appears once under the second tab.
        waitFor(() -> applied.getAdapter().getItemCount() == 1);
        assertEquals("退款中", text(row(applied, 0), R.id.text_status));
    }

    @Test
    public void missingPhotoNoFaceAndNoPlanAreRefused() throws IOException {
        // Room 102 has no face yet, so the screen shows 暂未开通.
        loginAt("13800000001", "102");
        OwnerHouseActivity houses = faceRooms();
        FaceManageActivity manage = faceManage(houses, "暂未开通");
        tap(manage.findViewById(R.id.text_commit));
        FaceEnteringActivity entering = startedActivity(manage, FaceEnteringActivity.class);
        tap(entering.findViewById(R.id.text_commit_face));
        // Without a photo the commit is refused with a toast.
        assertEquals("请先添加人脸图像", ShadowToast.getTextOfLatestToast());

        // a photo that can't be saved (a file where its folder goes, then no storage) is refused
        tap(entering.findViewById(R.id.text_take_photo));
        Intent camera = shadowOf(entering).getNextStartedActivityForResult().intent;
        // A plain file named lezhu is created where the photo folder goes, so the folder cannot be
        // made.
        File folder = new File(Environment.getExternalStorageDirectory(), "lezhu");
        assertTrue(folder.createNewFile());
        // Both cases are checked: storage mounted with the folder blocked, then storage unmounted;
        // each refuses the photo.
        for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            ShadowToast.reset();
            shadowOf(entering).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("img_path", HouseTestCase.photo()));
            assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
        }
        // Storage and the folder path are restored before the gallery case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(folder.delete());

        // for others' faces (as the family screen leaves it) the photo comes from the gallery and is checked for a face
        BaseConfig.isMyself = false;
        tap(entering.findViewById(R.id.text_take_photo));
        ShadowActivity.IntentForResult toGallery = shadowOf(entering).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), toGallery.intent.getComponent().getClassName());
        File photo = new File(entering.getCacheDir(), "gallery.jpg");
        writeJpeg(new FileOutputStream(photo));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picker's result carries the chosen paths under select_result.
        shadowOf(entering).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The drawn circle is not found to be a face, so the photo is refused.
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
        tap(entering.findViewById(R.id.text_commit_face));
        // The refused photo is not kept, so commit still finds no image.
        assertEquals("请先添加人脸图像", ShadowToast.getTextOfLatestToast());

        // activating needs a chosen plan
        loginAt("13800000001", "101");
        FaceManageActivity approved = faceManage(faceRooms(), "人脸已审核");
        ActivateFaceActivity activate = plans(approved, 2);
        // Paying without tapping a plan is refused and the plan screen stays open.
        payWith(activate);
        assertEquals("请先选择人脸套餐", ShadowToast.getTextOfLatestToast());
        assertFalse(activate.isFinishing());
    }
}
