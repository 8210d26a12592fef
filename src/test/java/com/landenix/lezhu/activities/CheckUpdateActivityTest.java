/*
 * Robolectric tests of the update check screen against a test server whose published version
 * decides the outcome. With no newer version the screen says it is current, hides the update
 * button and shows no TipDialog. After publishVersion(2, "1.0.1") a TipDialog offers the update;
 * confirming it downloads the apk with a progress bar, replacing a stale 100-byte file. The
 * finished file is handed to the installer as an ACTION_VIEW intent through the FileProvider
 * authority with read permission granted.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landenix.lezhu.R;
import com.landenix.lezhu.ServerTestCase;
import com.landenix.lezhu.dialogs.TipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The update check screen as the settings screen starts it. */
public class CheckUpdateActivityTest extends ServerTestCase {

    private CheckUpdateActivity start() {
        // setup runs create, start and resume, so the version check starts before this returns.
        return Robolectric.buildActivity(CheckUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckUpdateActivity.class)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sameVersionIsReportedAndNothingIsOffered() {
        CheckUpdateActivity activity = start();
        View root = activity.getWindow().getDecorView();
        assertEquals("当前版本 1.0", text(root, R.id.text_version_name));
        // The check answers asynchronously, so the label is polled rather than read once.
        waitFor(() -> text(root, R.id.checkUpdate).equals("已是最新版本"));
        assertEquals(View.GONE, root.findViewById(R.id.btn_update).getVisibility());
        // getLatestDialog is null when no dialog was shown, and instanceof is then false.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        server.publishVersion(2, "1.0.1");
        CheckUpdateActivity activity = start();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals("最新版本 1.0.1", text(root, R.id.text_new_version_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_update).getVisibility());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("更新版本1.0.1", text(dialog, R.id.text_title));
        assertEquals("首个版本", text(dialog, R.id.text_content));

        // an apk left by a broken download is not installed but downloaded again
        File apk = new File(activity.getExternalCacheDir(), "lezhu_community.apk");
        // 100 zero bytes is shorter than the 256 KiB download, so the length check below proves
        // the file was replaced, not reused.
        Files.write(apk.toPath(), new byte[100]);
        dialog.findViewById(R.id.text_confirm).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.number_progress_bar).getVisibility());
        // once downloaded, the file goes to the installer through the FileProvider
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(256 * 1024, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.landenix.lezhu.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver shows the provider serves all 256 KiB of the file.
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals(256 * 1024, in.readAllBytes().length);
        }
    }
}
