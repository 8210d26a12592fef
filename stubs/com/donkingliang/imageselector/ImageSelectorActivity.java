// Stand-in for ImageSelector's picker screen (com.donkingliang.imageselector): take a photo or pick images, answer their paths.
package com.donkingliang.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers "拍照" (camera, when enabled) and "从相册选择" (the system picker, several images when not single).
 * Picked content is copied to files in the cache; the result is RESULT_OK with their paths under
 * ImageSelector.SELECT_RESULT. Back or "取消" answers RESULT_CANCELED with no data.
 */
public class ImageSelectorActivity extends Activity {
    private static final int REQ_CAMERA = 1;
    private static final int REQ_GALLERY = 2;
    private static final int REQ_CAMERA_PERMISSION = 3;
    private boolean single;
    private int maxCount;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single = getIntent().getBooleanExtra(ImageSelector.EXTRA_SINGLE, false);
        maxCount = single ? 1 : getIntent().getIntExtra(ImageSelector.EXTRA_MAX_COUNT, 0);
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(24);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(maxCount > 1 ? "选择图片（最多" + maxCount + "张）" : "选择图片");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, 0, 0, dp(16));
        root.addView(title);
        if (getIntent().getBooleanExtra(ImageSelector.EXTRA_USE_CAMERA, true)) {
            addButton(root, "拍照", this::onCameraClick);
        }
        addButton(root, "从相册选择", this::openGallery);
        addButton(root, "取消", this::finish);
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    private void addButton(LinearLayout root, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onCameraClick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "请前往设置界面赋予相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCamera() {
        try {
            cameraFile = new File(outputDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQ_CAMERA);
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount != 1);
        try {
            startActivityForResult(intent, REQ_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CAMERA) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(cameraFile.getAbsolutePath());
                finishWith(paths);
            } else if (cameraFile != null) {
                cameraFile.delete();
            }
        } else if (requestCode == REQ_GALLERY && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // The system picker cannot cap how many images are chosen, so anything past maxCount
            // is dropped after the choice, keeping the first maxCount in the order the picker gave
            // them. The library's own picker screen instead stops a selection beyond the limit
            // while the user is still choosing.
            if (maxCount > 0 && uris.size() > maxCount) {
                Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                uris = uris.subList(0, maxCount);
            }
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                File file = copyToFile(uris.get(i), i);
                if (file != null) {
                    paths.add(file.getAbsolutePath());
                }
            }
            if (paths.isEmpty()) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            } else {
                finishWith(paths);
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Copies picked content into the cache so that callers get a plain file path. */
    private File copyToFile(Uri uri, int index) {
        String type = getContentResolver().getType(uri);
        String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
        if (ext == null) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (ext == null || ext.isEmpty()) {
            ext = "jpg";
        }
        File file = new File(outputDir(), "IMG_" + System.currentTimeMillis() + "_" + index + "." + ext);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private File outputDir() {
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "image_selector");
        dir.mkdirs();
        return dir;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
