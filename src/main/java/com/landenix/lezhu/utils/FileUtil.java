/*
 * Reads and writes small files as UTF-8 text: app assets, files at absolute paths, and image files
 * turned into Base64 data URIs. Each reading or writing method catches IOException, logs it and
 * returns "" or false instead of throwing, so a caller cannot tell an empty file from a failed
 * read. All reads go through readAll, which drains a stream fully into memory.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    private static final String TAG = "FileUtil";

    // 读取 assets 下的 JSON 文件
    public static String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "read asset " + fileName, e);
            return "";
        }
    }

    // 图片文件转成带前缀的 Base64
    public static String getImageStrWithPrefix(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The media type in the prefix is fixed as image/jpeg; NO_WRAP keeps the encoded text
            // on one line, as a data URI needs.
            return "data:image/jpeg;base64," + Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, "read image " + path, e);
            return "";
        }
    }

    public static boolean fileIsExist(String path) {
        return new File(path).exists();
    }

    public static boolean write(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // The result of mkdirs is ignored; if the directory cannot be made, opening the
        // FileOutputStream fails and false is returned.
        dir.mkdirs();
        // An existing file with this name is overwritten from the start, not appended to.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + fileName, e);
            return false;
        }
    }

    /**
     * 读取文本文件. 文件不存在时建一个空文件并返回 "": 公告列表页只覆盖已存在的
     * announcement.txt, 由我的页面第一次读取时建出它.
     */
    public static String read(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                // Parent directories are made first so that createNewFile does not fail on a
                // missing folder.
                file.getParentFile().mkdirs();
                file.createNewFile();
                return "";
            }
            try (InputStream in = new FileInputStream(file)) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e(TAG, "read " + path, e);
            return "";
        }
    }

    /**
     * Reads in 8 KB chunks until read returns -1, so the whole content is held in memory at once.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
