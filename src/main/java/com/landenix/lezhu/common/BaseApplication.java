/*
 * Publishes the Application as the static CONTEXT and loads the ChangeServerUtil config before any
 * component runs, so DBManager and HttpClient can rely on both.
 */
package com.landenix.lezhu.common;

import android.app.Application;
import android.content.Context;

import com.ixnotia.utils.ChangeServerUtil;

public class BaseApplication extends Application {
    public static Context CONTEXT;
    // 视频对讲是否已登录
    public static boolean LOGIN_VIDEO_SUCCESS = false;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = this;
        // 服务器地址保存在 files 目录下的配置文件里
        ChangeServerUtil.getInstance().initConfig(this);
    }
}
