package com.landenix.lezhu.utils;

import android.os.Environment;

public class Constants {
    // 公告缓存目录 (announcement.txt): 与拍照图片同在 <外部存储>/lezhu/ 下, 不依赖 Context
    public static final String ANNOUNCEMENT_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/lezhu/announcement";
}
