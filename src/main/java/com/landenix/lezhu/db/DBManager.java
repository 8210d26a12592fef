/*
 * Lazily opens lezhu.db and keeps one shared DaoMaster per Application instance; callers open
 * sessions from it.
 */
package com.landenix.lezhu.db;

import android.content.Context;

import com.landenix.lezhu.common.BaseApplication;

/**
 * 数据库入口; 数据库文件 lezhu.db 放在 files 目录 (GreendaoContext).
 */
public class DBManager {
    private static final String DB_NAME = "lezhu.db";
    private static DaoMaster daoMaster;
    // 建库时的 Application; 换了 Application (如测试中重建) 才重新打开
    private static Context daoContext;

    public static synchronized DaoMaster getDaoMaster() {
        // Reopens the database when the static CONTEXT no longer matches the one the cached master
        // was built with. The method is synchronized, so two threads cannot both open it.
        if (daoMaster == null || daoContext != BaseApplication.CONTEXT) {
            daoContext = BaseApplication.CONTEXT;
            DBHelper helper = new DBHelper(new GreendaoContext(), DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }
}
