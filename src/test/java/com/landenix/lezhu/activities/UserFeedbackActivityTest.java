/*
 * Checks the feedback screen's refusals for a missing type, a missing text and a text under ten
 * characters, then a full submission with photos chosen through the image-selector library. The
 * selector is built by hand from the intent the feedback screen starts, given five gallery images,
 * and its result is passed back to the feedback screen. A tap on a photo removes it, and the
 * server's record of the last feedback is checked for the fields and an uploaded, compressed JPEG.
 */
package com.landenix.lezhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** Feedback as the Home tile starts it, for 张三. */
public class UserFeedbackActivityTest extends ServerTestCase {

    /**
     * Logs in first, because the feedback screen reads the logged-in account.
     */
    private UserFeedbackActivity start() {
        login("13800000001", "123456");
        return Robolectric.buildActivity(UserFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class)).setup().get();
    }

    /**
     * The one-second idle keeps the repeat-click guard from dropping consecutive confirms.
     */
    private static void confirm(Activity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // past the repeat-click interval
        activity.findViewById(R.id.text_confirm).performClick();
    }

    /**
     * Searches depth-first and clicks every view with this text, not just the first one.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void typeAndTextOfTenCharactersAreRequired() {
        UserFeedbackActivity activity = start();
        // Nothing filled in: the missing type is refused first.
        confirm(activity);
        waitForToast("请选择反馈的问题点");
        activity.findViewById(R.id.type02).performClick();
        confirm(activity);
        waitForToast("请填写详细问题和意见");
        ((EditText) activity.findViewById(R.id.question)).setText("门禁坏了");
        confirm(activity);
        // The text is four characters long, under the ten needed.
        waitForToast("请输入不少于10个字的描述");
        // None of the refused attempts reached the server.
        assertTrue(server.lastFeedback().isEmpty());
    }

    @Test
    public void feedbackWithPickedPhotosReachesTheServer() throws Exception {
        UserFeedbackActivity activity = start();
        // Type 03 is sent to the server as "3", checked at the end.
        activity.findViewById(R.id.type03).performClick();
        ((EditText) activity.findViewById(R.id.question)).setText("小区东门的门禁经常失灵请尽快维修");

        // the picker: 从相册选择, the gallery answers five pictures, four are kept
        activity.findViewById(R.id.image_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The selector is built from the feedback screen's intent, since Robolectric does not
        // start activities itself.
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        clickText(picker.getWindow().getDecorView(), "从相册选择");
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        ClipData clip = null;
        // Five images go into one ClipData, one more than the selector accepts.
        for (int i = 0; i < 5; i++) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            // noise: a PNG well over Luban's 200 KB threshold, so it is compressed to JPEG
            int[] pixels = new Random(i).ints(640 * 480).toArray();
            // A 640 x 480 bitmap of random pixels gives 307,200 pixels that PNG cannot shrink
            // much.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 640, 480, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            // The first item creates the ClipData; the others are added to it.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        waitForToast("最多只能选择4张图片");
        assertTrue(picker.isFinishing());
        // The selector's result is passed to the feedback screen by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView images = activity.findViewById(R.id.recycler_view);
        waitFor(() -> images.getAdapter().getItemCount() == 4);
        // The add-photo view hides once four photos are shown and comes back when one is removed.
        assertEquals(View.GONE, activity.findViewById(R.id.image_content).getVisibility());
        // a tap on a photo takes it out again
        ShadowLooper.idleMainLooper();
        // The fourth photo's view is tapped to remove it.
        images.getChildAt(3).performClick();
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_content).getVisibility());

        confirm(activity);
        waitForToast("提交成功,感谢您的反馈");
        assertTrue(activity.isFinishing());
        List<String> sent = server.lastFeedback();
        // The first three fields sent are 501, the type and the text.
        assertEquals(List.of("501", "3", "小区东门的门禁经常失灵请尽快维修"), sent.subList(0, 3));
        // Six entries: the three fields plus one URL for each of the three remaining photos.
        assertEquals(6, sent.size());
        // The first photo is fetched back from its URL on the server.
        try (InputStream in = new URL(sent.get(3)).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // The bytes FF D8 open every JPEG file, so the PNG was converted.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            // The converted photo is under 200 KB.
            assertTrue(jpeg.length < 200 * 1024);
        }
    }
}
