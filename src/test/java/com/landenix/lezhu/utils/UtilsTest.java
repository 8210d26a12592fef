/*
 * Pins down rules of Md5Util, PinyinComparator and GlideUtil that the screens rely on, under
 * Robolectric with files in the app's cache dir. A file's MD5 keeps its leading zeros, and cities
 * sharing the initial "#" or "@" compare equal. A round Glide load comes out cropped to the view
 * with transparent corners, and a load with a placeholder shows something at once.
 */
package com.landenix.lezhu.utils;

import static com.landenix.lezhu.ServerTestCase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.landenix.lezhu.R;
import com.landenix.lezhu.beans.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The shared utilities' rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileMd5KeepsItsLeadingZeros() throws Exception {
        File file = new File(context.getCacheDir(), "a27.txt");
        Files.write(file.toPath(), "a27".getBytes(StandardCharsets.UTF_8));
        // The expected digest starts with "0"; a hex formatter that dropped it would give 31
        // characters and fail here.
        assertEquals("07ae153a4f9e087201edbdd5a4c12d5e", Md5Util.getFileMD5(file));
    }

    @Test
    public void citiesOfOneSpecialInitialCompareEqual() {
        Gson gson = new Gson();
        PinyinComparator comparator = new PinyinComparator();
        for (String initial : new String[]{"#", "@"}) {
            // Gson fills only name and initial, so nothing else can decide the order.
            CityBean a = gson.fromJson("{\"name\":\"甲\",\"initial\":\"" + initial + "\"}", CityBean.class);
            CityBean b = gson.fromJson("{\"name\":\"乙\",\"initial\":\"" + initial + "\"}", CityBean.class);
            // The names differ yet the result is 0, so for these initials the names are not
            // compared.
            assertEquals(initial, 0, comparator.compare(a, b));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImagesAreCroppedWithRoundedCornersAndSetImagesShowThePlaceholder() throws Exception {
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView round = new ImageView(context);
        // The view is laid out at 100 by 100 so Glide has a target size to crop to.
        round.layout(0, 0, 100, 100);
        GlideUtil.loadRoundImg(context, file, round);
        waitFor(() -> round.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) round.getDrawable()).getBitmap();
        // The 200 by 100 source comes back 100 wide, so it was cropped to the view. Its corner
        // pixel is transparent from the rounding, while the centre keeps the red.
        assertEquals(100, shown.getWidth());
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
        assertEquals(Color.RED, shown.getPixel(50, 50));

        // the placeholder stands in the view while the image loads
        ImageView set = new ImageView(context);
        set.layout(0, 0, 100, 100);
        GlideUtil.loadImgWithSet(context, file.toURI().toString(), set, R.mipmap.default_icon);
        // Checked right after the call, before loading can finish, so the drawable found is the
        // placeholder.
        assertNotNull(set.getDrawable());
    }
}
