/*
 * Sets a drawable resource directly on an ImageView through the same call shape as the Glide
 * helper's resource-id overload, without going through Glide.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.File;

public class GlideUtil3 {

    public static void loadImg(Context context, String url, ImageView imageView){
    }

    public static void loadImg(Context context, String url, ImageView imageView, @DrawableRes int defaultRes){
    }

    public static void loadImg(Context context, int resId, ImageView imageView){
        imageView.setImageResource(resId);
    }

    public static void loadImg(Context context, File file, ImageView imageView){
    }
}
