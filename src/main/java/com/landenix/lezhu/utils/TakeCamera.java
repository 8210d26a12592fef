/*
 * Activity without a layout that gives the system camera a FileProvider URI for a new JPEG in the
 * external cache directory, then returns that file's path to its caller. The path is kept in the
 * saved state. If the activity is rebuilt while the camera is open, onCreate restores the path
 * instead of starting a second capture, so the result still names the right file.
 */
package com.landenix.lezhu.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 自研相机: 没有界面, 调系统相机拍一张照片存到 getExternalCacheDir() (file_paths.xml 的 external-cache-path),
 * 成功返回 RESULT_OK 和 "img_path" = 照片路径; 取消返回 0, 不带 data.
 */
public class TakeCamera extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 1;
    private String imgPath;

    public TakeCamera() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 相机打开期间本页被重建, 继续等结果
            imgPath = savedInstanceState.getString("img_path");
            // Returning here avoids launching the camera again and making a new file name.
            return;
        }
        // The millisecond timestamp gives each shot its own file name.
        File file = new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        imgPath = file.getAbsolutePath();
        // getUriForFile throws IllegalArgumentException if no provider with this authority covers
        // the path.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // 没有相机应用
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("img_path", imgPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // The path is returned as it was set in onCreate.
            setResult(RESULT_OK, new Intent().putExtra("img_path", imgPath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
