/*
 * Loads images from URLs, drawable resource ids and files into ImageViews through Glide, with each
 * public static method building one request and sending it into the given view. Plain loads share
 * one static RequestOptions with full disk caching and one 3000 ms cross-fade factory. Placeholder
 * variants build their own options on each call, so the shared options never change. Round and
 * circle variants apply bitmap transforms instead of the cross-fade, and most of them switch the
 * view to a software layer first.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class GlideUtil {
    /**
     * 全局的配置
     */
    private static RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略

    /**
     * Every cross-fade overload shares this factory. The duration is 3000 ms, and with cross-fade
     * enabled the previous drawable fades out while the new one fades in, instead of the new one
     * being drawn over it.
     */
    private static DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder(3000)
            .setCrossFadeEnabled(true).build();

    public static void loadImg(Context context, String url, ImageView imageView){
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        // Uses the shared options and cross-fade; Glide.with ties the request to the lifecycle of
        // the given context.
        Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(imageView);
    }

    /**
     * 占位图
     * @param defaultRes 占位图
     */
    public static void loadImg(Context context, String url, ImageView imageView, @DrawableRes int defaultRes){
        // placeholder() sets its value on the options object it is called on, so this fresh local
        // instance keeps the placeholder out of the static options used by the plain overloads.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(imageView);
    }

    /**
     * 占位图
     * @param defaultRes 占位图
     */
    public static void loadImgWithSet(Context context, String url, ImageView imageView, @DrawableRes int defaultRes){


        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        // Unlike loadImg, this leaves the layer type unchanged and loads into a custom target. Its
        // onResourceReady sets the drawable directly and ignores the transition argument, so the
        // cross-fade requested on this chain does not play and the image appears at once.
        Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });

    }

    /**
     * Same flow as the URL placeholder overload, but the source is a drawable resource id instead
     * of a URL.
     */
    public static void loadImg(Context context, int resId, ImageView imageView, @DrawableRes int defaultRes){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(resId).apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(imageView);
    }

    /**
     * Resource-id counterpart of the plain URL loader, sharing the static options and cross-fade.
     */
    public static void loadImg(Context context, int resId, ImageView imageView){
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(resId).apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(imageView);
    }

    /**
     * Loads a local File with the shared options and cross-fade.
     */
    public static void loadImg(Context context, File file, ImageView imageView){
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(file).apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(imageView);
    }


    /**
     * Center-crops first, so that GlideRoundTransUtils, built with context and 6, receives a
     * bitmap already fitted to the view. No options are applied here, so Glide's default disk
     * caching is used and the layer type is left unchanged.
     */
    public static void loadRoundImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).transform(new CenterCrop(), new GlideRoundTransUtils(context,6)).into(imageView);
    }
    /**
     * Adds a placeholder and full disk caching to the rounded resource-id load. No transition is
     * set, so the image appears without the cross-fade.
     */
    public static void loadRoundImg(Context context, int resId, ImageView imageView,  @DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(resId).apply(options).transform(new CenterCrop(), new GlideRoundTransUtils(context,6)).into(imageView);
    }
    /**
     * URL counterpart of the rounded placeholder loader.
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView,  @DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(url).apply(options).transform(new CenterCrop(), new GlideRoundTransUtils(context,6)).into(imageView);
    }
    /**
     * Same as the rounded URL loader, but without a placeholder.
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(url).apply(options).transform(new CenterCrop(), new GlideRoundTransUtils(context,6)).into(imageView);
    }
    /**
     * File counterpart of the rounded loaders, without a placeholder.
     */
    public static void loadRoundImg(Context context, File file, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(file).apply(options).transform(new CenterCrop(), new GlideRoundTransUtils(context,6)).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView, @DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        // CircleCrop crops the image to a circle within the view's bounds. Like the rounded
        // loaders, this sets no cross-fade.
        Glide.with(context).load(url).apply(options).transform(new CircleCrop()).into(imageView);
    }
    public static void loadCircleImg(Context context, int resId, ImageView imageView, @DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(resId).apply(options).transform(new CircleCrop()).into(imageView);
    }
    public static void loadCircleImg(Context context, File file, ImageView imageView, @DrawableRes int defaultRes) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); //硬盘缓存策略
        options.placeholder(defaultRes);  // 占位图，没有图片的时候显示
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        Glide.with(context).load(file).apply(options).transform(new CircleCrop()).into(imageView);
    }
}
