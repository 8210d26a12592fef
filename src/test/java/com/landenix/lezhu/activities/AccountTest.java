/*
 * Drives the account screens against the backend that ServerTestCase starts for each test:
 * registration, login, logout, password reset and change, rebinding a phone, profile editing, and
 * the screens' own field checks. Each test builds real activities with Robolectric, types into
 * their fields and taps their buttons through tap, which first moves the paused main looper's
 * clock forward. It then waits on a toast, a finishing screen or the stored member while the
 * server's answers come back on other threads. Verification codes are read from the server by
 * phone number, and screens the app opens are followed from the intent each one started.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.VerifyCodeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class AccountTest extends ServerTestCase {

    /** A user's tap: later than the repeat-click guard's interval. */
    private static void tap(Activity activity, int id) {
        // Hands on the decor view so the same helper also works on a dialog's window, as the
        // logout confirmation does.
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // Moving the clock 600 ms puts this tap beyond the repeat-click interval and runs posted
        // work such as ButterKnife's re-enable; without it a second tap in the same test could be
        // dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.findViewById(id).performClick();
    }

    /**
     * Sets the text directly, with no key events, so no clock step is needed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the code button and waits for the server to accept; answers the code it issued. */
    private String requestCode(Activity activity, String phone) {
        // Without the reset, an identical toast from an earlier request would satisfy waitForToast
        // at once, before the server has issued a new code.
        ShadowToast.reset();
        tap(activity, R.id.verify_code);
        waitForToast("验证码已发送");
        // A disabled button shows that the countdown began once the server accepted.
        assertFalse(activity.findViewById(R.id.verify_code).isEnabled());
        // The server records codes by phone number; the last test expects null for a number that
        // never got a request.
        return server.lastVerifyCode(phone);
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types and taps login; answers whether it reached the main screen. */
    private static boolean logIn(LoginActivity login, String phone, String password) {
        // Clearing the toast and the record of started activities makes the answer depend on this
        // attempt alone, so a wrong-then-right pair on one screen doesn't see the first attempt's
        // leftovers.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        tap(login, R.id.text_login);
        // Failure and success both end in a toast, so any toast marks the end of the attempt.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Only the start of MainFragmentActivity counts as success; an error toast with no started
        // screen answers false.
        return next != null && MainFragmentActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void registerWithServerCodeLandsLoggedInOnMain() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.text_register);
        // peek leaves the intent in place for startedController, and the kept intent is needed
        // later to hand the form's result back to the login screen.
        Intent registerIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        ActivityController<RegisterActivity> registerScreen = startedController(login, RegisterActivity.class);
        RegisterActivity register = registerScreen.get();
        type(register, R.id.edit_name, "赵六");
        type(register, R.id.edit_phone, "13900000006");
        type(register, R.id.edit_password, "abc123");
        type(register, R.id.edit_password_again, "abc123");
        // the agreement, a page shipped with the app, then the tick
        tap(register, R.id.text_protocol);
        ProtocolActivity protocol = startedActivity(register, ProtocolActivity.class);
        // The agreement page comes from the app's assets, not from the server.
        assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(new String(protocol.getAssets().open("protocol.html").readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        // The agreement is ticked before the code request, as a user would do while filling the
        // form.
        tap(register, R.id.check_box);
        String code = requestCode(register, "13900000006");
        assertNotNull(code);

        // a wrong code: the server's message, still on the form
        type(register, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.text_register);
        waitForToast("验证码错误");
        // A rejected code keeps the form open and stores no member.
        assertFalse(register.isFinishing());
        assertNull(CheckLoginAndAuth.getUserInfo());

        type(register, R.id.edit_code, code);
        tap(register, R.id.text_register);
        waitFor(register::isFinishing);
        // Takes the finished form through the rest of its lifecycle, as Android would after
        // finish.
        registerScreen.pause().stop().destroy();
        // Consumes the started intent and fails unless the main screen was opened next.
        startedActivity(register, MainFragmentActivity.class);
        assertEquals("赵六", CheckLoginAndAuth.getUserInfo().getName());
        assertEquals("13900000006", CheckLoginAndAuth.getUserInfo().getTel());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the login screen that opened the form closes on its result
        assertEquals(1001, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(registerIntent, 1001, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithWrongThenRightPassword() {
        LoginActivity login = loginScreen();
        // The wrong password must not open the main screen, and the server's rejection message
        // must be shown.
        assertFalse(logIn(login, "13800000001", "654321"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(CheckLoginAndAuth.getUserInfo());

        assertTrue(logIn(login, "13800000001", "123456"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("张三", CheckLoginAndAuth.getUserInfo().getName());
        // A successful login stores the phone and a non-empty token.
        assertEquals("13800000001", SPUtils.getString(login, "phone"));
        assertFalse(SPUtils.getString(login, "token").isEmpty());
        // the password is neither kept nor written to the log
        assertEquals("", SPUtils.getString(login, "pwd"));
        // Scans every log message for a JSON password key, so a logged request body with
        // credentials would fail here.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg != null && log.msg.contains("\"password\"")));
    }

    @Test
    public void logOutFromSettings() {
        login("13800000001", "123456");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Opening the member tab starts a request for the member, which is why the wait below is
        // needed.
        tap(main, R.id.tab_mine);
        settle();   // a member's answer that came after the logout would store the member again
        tap(main, R.id.setting);
        SettingActivity setting = startedActivity(main, SettingActivity.class);
        tap(setting, R.id.text_exit);
        // The confirm button lives in the dialog's own window, not in the activity's views.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_confirm);
        LoginActivity login = startedActivity(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertNull(CheckLoginAndAuth.getUserInfo());
        // Each stored login key must read as an empty string after logout; the key name is the
        // assertion message so a failure says which one remained.
        for (String key : new String[]{"token", "phone", "pwd", "plot", "plotMap"}) {
            assertEquals(key, "", SPUtils.getString(login, key));
        }
        // The login screen opened by logout carries the flag extra set to new.
        assertEquals("new", login.getIntent().getStringExtra("flag"));
    }

    @Test
    public void forgottenPasswordResetByCodeThenLogin() {
        LoginActivity login = loginScreen();
        tap(login, R.id.text_get_password);
        LoginHelpActivity help = startedActivity(login, LoginHelpActivity.class);
        tap(help, R.id.forget);
        ActivityController<ForgetPasswordActivity> forgetScreen = startedController(help, ForgetPasswordActivity.class);
        ForgetPasswordActivity forget = forgetScreen.get();
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.title)).getText().toString());
        type(forget, R.id.edit_phone, "13800000002");
        type(forget, R.id.edit_password, "newpw1");
        // Phone and password are typed before the code is requested because the code button checks
        // them first, as the field-check test shows.
        type(forget, R.id.edit_code, requestCode(forget, "13800000002"));
        tap(forget, R.id.text_confirm);
        waitFor(forget::isFinishing);
        // Ends the finished form's lifecycle before the next login screen is built.
        forgetScreen.pause().stop().destroy();
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        LoginActivity again = startedActivity(forget, LoginActivity.class);
        // The reset password works on a freshly started login screen.
        assertTrue(logIn(again, "13800000002", "newpw1"));
        assertEquals("李四", CheckLoginAndAuth.getUserInfo().getName());
    }

    @Test
    public void changePasswordFromSettings() {
        login("13800000001", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.text_modify);
        ActivityController<ModifyPasswordActivity> modifyScreen = startedController(setting, ModifyPasswordActivity.class);
        ModifyPasswordActivity modify = modifyScreen.get();
        // The phone comes from the logged-in member and cannot be edited.
        assertEquals("13800000001", ((EditText) modify.findViewById(R.id.edit_phone)).getText().toString());
        assertFalse(modify.findViewById(R.id.edit_phone).isEnabled());
        type(modify, R.id.edit_password, "pw7777");
        type(modify, R.id.edit_code, requestCode(modify, "13800000001"));
        tap(modify, R.id.text_confirm);
        waitFor(modify::isFinishing);
        modifyScreen.pause().stop().destroy();
        LoginActivity login = startedActivity(modify, LoginActivity.class);
        // Both attempts reuse one screen; logIn clears toasts and started activities between them,
        // so the old password fails and the new one succeeds.
        assertFalse(logIn(login, "13800000001", "123456"));
        assertTrue(logIn(login, "13800000001", "pw7777"));
    }

    @Test
    public void changeBoundPhoneThenLoginWithNewPhone() {
        LoginActivity login = loginScreen();
        tap(login, R.id.text_get_password);
        LoginHelpActivity help = startedActivity(login, LoginHelpActivity.class);
        tap(help, R.id.replace);
        ActivityController<ReplaceBindActivity> replaceScreen = startedController(help, ReplaceBindActivity.class);
        ReplaceBindActivity replace = replaceScreen.get();
        type(replace, R.id.edit_old_phone, "13800000003");
        type(replace, R.id.edit_password, "123456");
        type(replace, R.id.edit_new_phone, "13900000003");
        // The code is requested for the new phone, so it is read back by that number.
        type(replace, R.id.edit_code, requestCode(replace, "13900000003"));
        tap(replace, R.id.text_confirm);
        waitFor(replace::isFinishing);
        replaceScreen.pause().stop().destroy();
        assertEquals("更换绑定手机成功", ShadowToast.getTextOfLatestToast());
        // Fresh login screens keep the two attempts from sharing state: the old phone fails, the
        // new one logs in with the unchanged password.
        assertFalse(logIn(loginScreen(), "13800000003", "123456"));
        assertTrue(logIn(loginScreen(), "13900000003", "123456"));
        assertEquals("王五", CheckLoginAndAuth.getUserInfo().getName());
    }

    /** Back on each code form, its countdown running, closes it as Android does. */
    @Test
    public void codeFormsCloseByBack() {
        login("13800000001", "123456");
        for (Class<? extends Activity> form : Arrays.asList(RegisterActivity.class, ForgetPasswordActivity.class,
                ModifyPasswordActivity.class, ReplaceBindActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(form).setup();
            VerifyCodeButton code = screen.get().findViewById(R.id.verify_code);
            // Starts the countdown directly, without a server request, to test the back path
            // alone.
            code.start();
            screen.get().onBackPressed();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            // After destroy the code button is enabled again, so the running countdown does not
            // leave it locked.
            assertTrue(code.isEnabled());
        }
    }

    @Test
    public void editProfileKeptAfterReopening() throws Exception {
        login("13800000001", "123456");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals("张三", ((TextView) detail.findViewById(R.id.text_name)).getText().toString());
        tap(detail, R.id.rb_women);
        type(detail, R.id.text_id_card, "11010519491231002X");
        tap(detail, R.id.text_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 4 means May and the field shows 1990-05-20.
        picker.getDatePicker().updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted so the chosen date reaches the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-20", ((TextView) detail.findViewById(R.id.text_birth)).getText().toString());

        // avatar: the first tap asks for the camera, the user allows it; the next tap opens the picker
        tap(detail, R.id.img_head);
        // Nothing grants permissions automatically here: the test reads the request, grants the
        // camera and delivers the result by hand.
        ShadowActivity.PermissionsRequest ask = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.requestedPermissions);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Cleared so the next started intent is the one the second tap opens.
        shadowOf(detail.getApplication()).clearNextStartedActivities();
        tap(detail, R.id.img_head);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File image = new File(detail.getCacheDir(), "head.png");
        // A 40 by 40 red PNG in the cache stands for the picked photo; its bytes are compared with
        // the server's copy later.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(image.getPath()));
        // Returns the path list under the selector's result key, as the picker would.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        // The screen logs under the tag TAG when compression finishes; confirming before then
        // would run without the image.
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> "压缩成功".equals(log.msg)));

        tap(detail, R.id.text_confirm);
        waitFor(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new instance has none of the first screen's view state, so these values must come from
        // the saved member.
        UserDetailActivity reopened = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_women)).isChecked());
        assertEquals("11010519491231002X", ((TextView) reopened.findViewById(R.id.text_id_card)).getText().toString());
        assertEquals("1990-05-20", ((TextView) reopened.findViewById(R.id.text_birth)).getText().toString());
        // the server holds the uploaded avatar at the member's head_image
        String head = CheckLoginAndAuth.getUserInfo().getHead_image();
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }

    /** The screens' own messages for empty or invalid fields; nothing reaches the server. */
    @Test
    public void emptyOrInvalidFieldsShowTheirMessages() {
        // Each tap fills one more field, so each message proves the check before it passed; the
        // order follows the screen's checks.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        expect(register, R.id.text_register, "请输入姓名");
        type(register, R.id.edit_name, "赵六");
        expect(register, R.id.text_register, "请输入手机号码");
        // Ten digits starting with 2 fails the phone format check.
        type(register, R.id.edit_phone, "2390000000");
        expect(register, R.id.text_register, "手机号码格式不正确");
        type(register, R.id.edit_phone, "13900000006");
        expect(register, R.id.text_register, "请输入密码");
        type(register, R.id.edit_password, "abc123");
        // The code button runs the same checks, so it reports the missing repeated password too.
        expect(register, R.id.verify_code, "请再次输入密码");
        type(register, R.id.edit_password_again, "abc124");
        expect(register, R.id.text_register, "两次输入的密码不一致");
        type(register, R.id.edit_password_again, "abc123");
        expect(register, R.id.text_register, "请输入验证码");
        type(register, R.id.edit_code, "123456");
        expect(register, R.id.text_register, "请勾选注册协议");

        LoginActivity login = loginScreen();
        expect(login, R.id.text_login, "请填写手机号码");
        type(login, R.id.edit_phone, "13800000001");
        expect(login, R.id.text_login, "请填写密码");

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.edit_phone, "13800000001");
        // With only the phone filled, the code button asks for the password.
        expect(forget, R.id.verify_code, "请填写密码");
        type(forget, R.id.edit_password, "pw");
        expect(forget, R.id.text_confirm, "请填写验证码");

        ReplaceBindActivity replace = Robolectric.buildActivity(ReplaceBindActivity.class).setup().get();
        expect(replace, R.id.verify_code, "请填写旧手机号");
        type(replace, R.id.edit_old_phone, "13800000001");
        expect(replace, R.id.verify_code, "请输入密码");
        type(replace, R.id.edit_password, "123456");
        expect(replace, R.id.verify_code, "请填写新手机号");
        type(replace, R.id.edit_new_phone, "13800000001");
        // The new phone equal to the old one is rejected before any request.
        expect(replace, R.id.verify_code, "新手机号不能和旧手机号一致");
        type(replace, R.id.edit_new_phone, "13900000001");
        expect(replace, R.id.text_confirm, "请填写验证码");

        login("13800000001", "123456");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // Clearing the name must block saving and keep the screen open.
        type(detail, R.id.text_name, "");
        expect(detail, R.id.text_confirm, "姓名不能为空");
        assertFalse(detail.isFinishing());
        // No code was ever issued for the register phone, so none of the checks above reached the
        // server.
        assertNull(server.lastVerifyCode("13900000006"));
    }

    /**
     * Uses idle, not waitFor: no server answer is expected, so the toast must appear from the
     * tap's own work, without moving the clock past the tap's 600 ms.
     */
    private static void expect(Activity activity, int button, String message) {
        ShadowToast.reset();
        tap(activity, button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
