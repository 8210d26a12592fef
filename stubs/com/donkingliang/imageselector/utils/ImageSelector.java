// Stand-in for ImageSelector (com.donkingliang.imageselector): builder that opens the picker and returns image paths.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

/** The picker answers RESULT_OK with the picked files' paths as an ArrayList<String> under SELECT_RESULT. */
public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_USE_CAMERA = "use_camera";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean single;
        private int maxSelectCount;
        private boolean useCamera = true;

        private ImageSelectorBuilder() {
        }

        /** Cropping is not offered: the picked image is returned whole. */
        public ImageSelectorBuilder setCropRatio(float ratio) {
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            return this;
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** 0 (the default) means no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** There is no preview step; the picked images are returned at once. */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(EXTRA_SINGLE, single)
                    .putExtra(EXTRA_MAX_COUNT, maxSelectCount)
                    .putExtra(EXTRA_USE_CAMERA, useCamera);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
