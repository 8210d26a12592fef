/*
 * Glide bitmap transformation that rounds an image's corners with a radius given in dp and turned
 * into pixels once, in the constructor. equals, hashCode and updateDiskCacheKey all depend on the
 * same ID and pixel radius. Glide therefore treats two instances with the same radius as one
 * transformation for its memory and disk caches, and instances with different radii get separate
 * cache entries.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// Glide 圆角变换，半径单位 dp
public class GlideRoundTransUtils extends BitmapTransformation {
    private static final String ID = "com.landenix.lezhu.utils.GlideRoundTransUtils";
    private final int radius;

    public GlideRoundTransUtils(Context context, int dp) {
        // The pixel radius is truncated, e.g. 8 dp at density 2.75 gives 22.0 and so 22 px.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransUtils && ((GlideRoundTransUtils) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
