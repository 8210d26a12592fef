/*
 * Photo helpers. getBitmapOption reads only the image bounds and returns decode options with a
 * power-of-two sample size. faceCheck runs Android's FaceDetector on an RGB_565 copy with an even
 * width and shows a toast when no face is found.
 */
package com.landenix.lezhu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.widget.Toast;

public class CameraUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 解码参数: 按 2 的倍数缩小, 使长边不超过 1280 左右.
     */
    public static BitmapFactory.Options getBitmapOption(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Example: a 4000-pixel long side gives 4000, then 2000, then 1000, which is at most 1280,
        // so sampleSize is 4. A side of exactly 2560 stops at 2, because 1280 is not greater than
        // 1280. An unreadable file leaves outWidth and outHeight at -1, so sampleSize stays 1.
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 用系统 FaceDetector 检测人脸 (要求 RGB_565, 宽度为偶数). 至少找到一张脸返回 true, 否则提示 "未检测到人脸".
     */
    public static boolean faceCheck(Activity activity, Bitmap bitmap) {
        int faceCount = 0;
        if (bitmap != null && bitmap.getWidth() > 1) {
            // An odd width such as 801 becomes 800 through integer division. Only the cropped
            // bitmap and the copy are recycled here; the caller's bitmap is not.
            int width = bitmap.getWidth() / 2 * 2;
            Bitmap even = width == bitmap.getWidth() ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
            Bitmap copy = even.copy(Bitmap.Config.RGB_565, false);
            if (even != bitmap) {
                even.recycle();
            }
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            faceCount = new FaceDetector(copy.getWidth(), copy.getHeight(), faces.length).findFaces(copy, faces);
            copy.recycle();
        }
        if (faceCount > 0) {
            return true;
        }
        Toast.makeText(activity, "未检测到人脸", Toast.LENGTH_SHORT).show();
        return false;
    }
}
