/*
 * Walks the house-authentication screens end to end against the test server and checks what each
 * screen shows and starts. The main test picks a city and area, then an estate, building and room,
 * fills the form with a camera photo, and finds the application pending in the records screen. The
 * other tests cover overlapping estate searches, the form's refusals and failed photo saves, the
 * my-houses list with its request-owner form, and the owner's ways into auditing together with the
 * room dialog. Screens are chained through the activity each one started, and waitFor polls until
 * answers from the server have landed.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyWaitAuthAdapter;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.VillageInfo;
import com.landenix.lezhu.dialogs.ChooseRoomDialog;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.TakeCamera;
import com.landenix.lezhu.views.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * login, waitFor, waitForToast, startedActivity and settle are not defined here or in
 * HouseTestCase, so they come from ServerTestCase or above it; the row, picker, tap and photo
 * helpers come from HouseTestCase.
 */
public class HouseAuthTest extends HouseTestCase {

    @Test
    public void chooseCityAreaEstateBuildingRoomThenSubmitClosesTheChooseScreens() throws Exception {
        // The name prefilled in the form and the records checked at the end belong to this
        // account.
        login("13800000003", "123456");
        // 首页 "房屋认证" tile
        ChooseVillageActivity village = Robolectric.buildActivity(ChooseVillageActivity.class).setup().get();
        // The list fills in only after the server answers, so each later read of it waits first.
        RecyclerView estates = village.findViewById(R.id.recycler_view);
        // the located area's estates come first
        waitFor(() -> estates.getAdapter().getItemCount() == 1);
        assertEquals("海岸花园", rowText(estates, 0, R.id.text_village));
        // The parentheses mark a location found automatically; after a manual choice the same view
        // reads without them, as checked further down.
        assertEquals("(深圳市 南山区)", ((TextView) village.findViewById(R.id.location_text)).getText().toString());
        // The dialog's cancel button is what starts ChooseCityActivity, which the next line picks
        // up.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();   // 切换

        ChooseCityActivity city = startedActivity(village, ChooseCityActivity.class);
        RecyclerView cities = city.findViewById(R.id.recycler_view);
        // The full, unfiltered city list holds four entries.
        assertEquals(4, cities.getAdapter().getItemCount());
        SideBar sideBar = city.findViewById(R.id.side_bar);
        sideBar.layout(0, 0, 40, 2700);   // 27 letters, 100 px each: "S" is the 19th
        // A touch at y = 1850 falls in the 19th 100 px band (1800 to 1900), so the bar reports
        // that letter and the list scrolls to its first city.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 1850, 0));
        // on a screen one row high the list now starts at 深圳市
        cities.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 10);
        // Position 3 is the fourth and last city, so the letter jump scrolled all the way down.
        assertEquals(3, ((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition());
        // a search's rows are titled by their own letters
        ((EditText) city.findViewById(R.id.edit_search)).setText("州");
        // The list is made tall again so every filtered row is laid out and the decoration draws
        // one header per letter group.
        cities.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 2000);
        List<String> letters = new ArrayList<>();
        // A Canvas that records the strings passed to drawText, instead of drawing them, captures
        // the decoration's group headers.
        cities.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                letters.add(text);
            }
        }, cities, new RecyclerView.State());
        // Two headers in this order show the filtered cities fall into two letter groups.
        assertEquals(Arrays.asList("G", "H"), letters);
        ((EditText) city.findViewById(R.id.edit_search)).setText("深圳");
        // The filter narrows the list to one city as the text changes, with no submit step.
        assertEquals(1, cities.getAdapter().getItemCount());
        // Tapping the city opens the area chooser for it.
        clickRow(cities, 0);

        ChooseAreaActivity area = startedActivity(city, ChooseAreaActivity.class);
        RecyclerView areas = area.findViewById(R.id.recycler_view);
        assertEquals("福田区", rowText(areas, 1, R.id.text_area));
        clickRow(areas, 1);
        // Picking an area finishes the area screen and the city screen together and returns to the
        // estate screen.
        assertTrue(area.isFinishing() && city.isFinishing());
        // The estate list reloads for the chosen area, so both the count and the first name are
        // polled until they change.
        waitFor(() -> estates.getAdapter().getItemCount() == 1 && "福田花园".equals(rowText(estates, 0, R.id.text_village)));
        assertEquals("深圳市 福田区", ((TextView) village.findViewById(R.id.location_text)).getText().toString());
        clickRow(estates, 0);

        // Tapping an estate opens the building chooser, and tapping a building opens the room
        // chooser.
        ChooseCellActivity cell = startedActivity(village, ChooseCellActivity.class);
        RecyclerView buildings = cell.findViewById(R.id.recycler_view);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        assertEquals("A座", rowText(buildings, 0, R.id.text_cell));
        clickRow(buildings, 0);
        ChooseRoomActivity room = startedActivity(cell, ChooseRoomActivity.class);
        RecyclerView rooms = room.findViewById(R.id.recycler_view);
        waitFor(() -> rooms.getAdapter().getItemCount() == 2);
        assertEquals("1102", rowText(rooms, 1, R.id.text_room));
        clickRow(rooms, 1);

        // The form gets the chosen room and joins estate, building and room with hyphens for the
        // address.
        AuthenticationActivity auth = startedActivity(room, AuthenticationActivity.class);
        assertEquals("福田花园-A座-1102", ((TextView) auth.findViewById(R.id.text_address)).getText().toString());
        // The name is prefilled from the logged-in account.
        assertEquals("王五", ((EditText) auth.findViewById(R.id.edit_name)).getText().toString());
        auth.findViewById(R.id.choose_relationship).performClick();
        // pick waits for the dialog's visible ListView to hold this label, then clicks that row.
        pick(auth, "租客");
        ((EditText) auth.findViewById(R.id.edit_card)).setText("440304199001010038");
        auth.findViewById(R.id.rb_women).performClick();
        // the camera: TakeCamera answers the photo's path as "img_path"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera permission granted, tapping the photo starts TakeCamera for a result.
        auth.findViewById(R.id.image_photo).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(TakeCamera.class.getName(), camera.getComponent().getClassName());
        ImageView photoView = auth.findViewById(R.id.image_photo);
        // The placeholder is kept so the next wait can tell when the compressed photo has replaced
        // it.
        Drawable placeholder = photoView.getDrawable();
        // The result is given as TakeCamera would give it, with a small JPEG written by photo().
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("img_path", photo()));
        waitFor(() -> photoView.getDrawable() != placeholder);   // the compressed photo is shown

        // tap idles 600 ms first so the repeat-click guard does not drop the submit.
        tap(auth.findViewById(R.id.text_append_family));
        waitForToast("申请认证成功，请耐心等待审核");
        // After a successful submission the stored user state is 1.
        assertEquals(1, CheckLoginAndAuth.getUserInfo().getState());
        // Success finishes the form and every chooser screen opened on the way to it.
        assertTrue(auth.isFinishing() && room.isFinishing() && cell.isFinishing() && village.isFinishing());

        // the application waits for review in the applicant's records
        AuthAduitActivity records = Robolectric.buildActivity(AuthAduitActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Three records are expected, with the new application in the first row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("待审核", rowText(list, 0, R.id.text_status));
        assertEquals("租客", rowText(list, 0, R.id.text_role));
        // The records screen joins the address parts with no separators, unlike the form.
        assertEquals("福田花园A座1102", rowText(list, 0, R.id.text_address));
        // The photo was uploaded, and the record points at it on the local test server.
        assertTrue(((FamilyWaitAuthAdapter) list.getAdapter()).getItem(0).getImageUri().startsWith("http://127.0.0.1"));
    }

    @Test
    public void overlappingEstateSearchesShowOneListWhoseRowsStayTappable() {
        login("13800000003", "123456");
        ChooseVillageActivity village = Robolectric.buildActivity(ChooseVillageActivity.class).setup().get();
        RecyclerView estates = village.findViewById(R.id.recycler_view);
        waitFor(() -> estates.getAdapter().getItemCount() == 1);
        // The row view is taken before typing, as what a user sees while the searches are still
        // running.
        View shown = rowView(estates, 0);
        // Earlier starts are cleared so the next started activity is the one this tap causes.
        shadowOf(village).clearNextStartedActivities();
        // typed quickly: two searches under way, and a tap on the row shown meanwhile
        EditText search = village.findViewById(R.id.edit_search);
        // The two setText calls run without idling, so both searches are under way at once.
        search.setText("海");
        search.setText("海岸");
        // Tapping the row that was on screen still opens the estate that row showed.
        shown.performClick();
        assertEquals("海岸花园", ((VillageInfo) shadowOf(village).getNextStartedActivity().getSerializableExtra("village")).getName());
        // Once both searches finish, the list holds one row, not the two results added together.
        settle();
        assertEquals(1, estates.getAdapter().getItemCount());
    }

    @Test
    public void authenticationFormRefusesEmptyNameMissingTypeAndInvalidIdNumber() throws Exception {
        login("13800000003", "123456");
        // The form is started directly with a room built by room(), skipping the chooser screens.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent().putExtra("room", room("302", "102", "1栋", "海岸花园", "101"))).setup().get();
        EditText name = auth.findViewById(R.id.edit_name);
        EditText card = auth.findViewById(R.id.edit_card);
        // The prefilled name is cleared so the name check is the first to fail.
        name.setText("");
        tap(auth.findViewById(R.id.text_append_family));
        assertEquals("请输入住户姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王五");
        tap(auth.findViewById(R.id.text_append_family));
        // With a name given, the next refusal is for the missing resident type.
        assertEquals("请选择住户类型", ShadowToast.getTextOfLatestToast());
        auth.findViewById(R.id.choose_relationship).performClick();
        pick(auth, "家属");
        card.setText("440304199001010039");   // wrong check digit
        tap(auth.findViewById(R.id.text_append_family));
        // With the type chosen, the ID number is checked and refused.
        assertEquals("证件号码不正确", ShadowToast.getTextOfLatestToast());
        // other documents are sent as typed
        auth.findViewById(R.id.choose_nationality).performClick();
        // Choosing a nationality other than the default lets the same invalid number through at
        // the final submit.
        pick(auth, "其它");
        // a cancelled camera leaves the form without a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        auth.findViewById(R.id.image_photo).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        // A cancelled camera gives no data, so no photo is processed.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Photos are saved in a "lezhu" folder under getSDPath(); its absence shows the cancel
        // saved nothing.
        File folder = new File(AuthenticationActivity.getSDPath(), "lezhu");
        assertFalse(folder.exists());
        // so does a photo that can't be saved (a file where its folder goes, then no storage)
        assertTrue(folder.createNewFile());
        // With storage mounted, the plain file blocks the folder from being made; with it
        // unmounted there is no storage at all; each pass must show the save-failure toast.
        for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            // The toast record is reset so each pass checks its own toast.
            ShadowToast.reset();
            shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("img_path", photo()));
            assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
        }
        // The form still submits without a photo.
        tap(auth.findViewById(R.id.text_append_family));
        waitForToast("申请认证成功，请耐心等待审核");
    }

    @Test
    public void myHousesListsRoleAndFaceStateAndRequestOwnerSendsTheForm() {
        // loginAt also stores estate 101 under "plotMap" for the list to use.
        loginAt("13800000002", "101");
        OwnerHouseActivity houses = Robolectric.buildActivity(OwnerHouseActivity.class).setup().get();
        RecyclerView list = houses.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("房屋管理", ((TextView) houses.findViewById(R.id.title)).getText().toString());
        assertEquals("海岸花园", rowText(list, 0, R.id.text_village));
        assertEquals("1栋 101", rowText(list, 0, R.id.text_room_info));
        assertEquals("家属", rowText(list, 0, R.id.text_identity));
        // The row shows that the face package is about to expire, and the screen's tip counts such
        // packages.
        assertEquals("即将过期", rowText(list, 0, R.id.faceValid));
        assertEquals("1个人脸套餐即将过期", ((TextView) houses.findViewById(R.id.tipText)).getText().toString());
        // The audit button is hidden on a family member's row.
        assertEquals(View.GONE, rowView(list, 0).findViewById(R.id.text_aduit).getVisibility());

        // Only a non-owner row shows this button, and it opens the request-owner form prefilled
        // from the member's data.
        rowView(list, 0).findViewById(R.id.text_request_owner).performClick();
        RequestOwnerActivity request = startedActivity(houses, RequestOwnerActivity.class);
        assertEquals("李四", ((EditText) request.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("101", ((EditText) request.findViewById(R.id.edit_room)).getText().toString());
        assertEquals("业主", ((EditText) request.findViewById(R.id.edit_owner)).getText().toString());
        EditText phone = request.findViewById(R.id.edit_phone);
        EditText card = request.findViewById(R.id.edit_card);
        assertEquals("440305198807070023", card.getText().toString());
        // the code's messages for empty and invalid fields
        phone.setText("");
        card.setText("");
        // Each submit goes through tap so the 600 ms pause keeps the repeat-click guard from
        // dropping it.
        tap(request.findViewById(R.id.text_commit));
        // Phone and card both empty is refused first.
        assertEquals("手机号码和证件号码至少选填一项", ShadowToast.getTextOfLatestToast());
        // A 10-digit phone number is refused for its length.
        phone.setText("1380000000");
        tap(request.findViewById(R.id.text_commit));
        assertEquals("请填写11位手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000002");
        tap(request.findViewById(R.id.text_commit));
        // Even with a valid phone, the empty card is still refused.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        card.setText("440305198807070022");
        tap(request.findViewById(R.id.text_commit));
        // The number differs from the valid one only in its last character, so the checksum
        // refuses it.
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        card.setText("440305198807070023");
        tap(request.findViewById(R.id.text_commit));
        waitForToast("提交成功，等待审核");
        // A successful request finishes the form.
        assertTrue(request.isFinishing());

        // the request waits in 李四's records as an owner application
        houses.findViewById(R.id.titleRight).performClick();
        // The title's right button opens this member's records.
        AuthAduitActivity records = startedActivity(houses, AuthAduitActivity.class);
        RecyclerView applied = records.findViewById(R.id.recycler_view);
        waitFor(() -> applied.getAdapter().getItemCount() == 1);
        assertEquals("业主", rowText(applied, 0, R.id.text_role));
        assertEquals("待审核", rowText(applied, 0, R.id.text_status));
    }

    @Test
    public void ownerOpensAuditFromMyHousesAndTheEntryScreenAndTheRoomDialogShowsRooms() {
        loginAt("13800000001", "101");
        OwnerHouseActivity houses = Robolectric.buildActivity(OwnerHouseActivity.class).setup().get();
        RecyclerView list = houses.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("业主", rowText(list, 0, R.id.text_identity));
        View row = rowView(list, 0);
        // An owner's row hides the request-owner button.
        assertEquals(View.GONE, row.findViewById(R.id.text_request_owner).getVisibility());
        shadowOf(houses).clearNextStartedActivities();   // the login's main screen
        // Each poll taps again, because the audit button starts nothing until the member's records
        // have loaded; the loop ends at the first recorded start.
        waitFor(() -> {
            row.findViewById(R.id.text_aduit).performClick();   // once the member's records are in
            return shadowOf(houses).peekNextStartedActivity() != null;
        });
        Intent audit = shadowOf(houses).getNextStartedActivity();
        assertEquals(OwnerAuthAduitActivity.class.getName(), audit.getComponent().getClassName());
        // The audit screen gets the owner's name as "operatorName".
        assertEquals("张三", audit.getStringExtra("operatorName"));

        // The entry screen's two buttons open the estate chooser and the owner's audit screen.
        AuthRoomActivity entry = Robolectric.buildActivity(AuthRoomActivity.class).setup().get();
        entry.findViewById(R.id.apply).performClick();
        startedActivity(entry, ChooseVillageActivity.class);
        entry.findViewById(R.id.audit).performClick();
        startedActivity(entry, OwnerAuthAduitActivity.class);

        // The dialog is built directly with a RoomInfo type, and its data is set after show().
        ChooseRoomDialog<RoomInfo> dialog = new ChooseRoomDialog<>(entry);
        List<Object> checked = new ArrayList<>();
        dialog.setOnItemCheckedListener(checked::add);
        dialog.show();
        RoomInfo room = room("302", "102", "1栋", "海岸花园", "101");
        dialog.setData(Arrays.asList(room("301", "101", "1栋", "海岸花园", "101"), room));
        assertEquals("102", rowText(dialog.findViewById(R.id.recycler_view), 1, R.id.text_room));
        // Tapping the second row sends that very RoomInfo object to the listener.
        clickRow(dialog.findViewById(R.id.recycler_view), 1);
        assertEquals(Arrays.asList(room), checked);
    }
}
