/*
 * Opens the greenDAO database through DaoMaster's helper and creates the USER_JSON table when the
 * database is first created; both constructors pass the name and optional cursor factory straight
 * to the parent.
 */
package com.landenix.lezhu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.DevOpenHelper {
    public DBHelper(Context context, String name) {
        super(context, name);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        // Passing true adds IF NOT EXISTS, so a table that is already there is left alone instead
        // of failing.
        UserJsonDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i <= newVersion; i++) {
        }
    }
}
