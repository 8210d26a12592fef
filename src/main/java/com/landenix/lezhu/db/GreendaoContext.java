/*
 * Wraps the application context so database files resolve into the internal files directory. Both
 * openOrCreateDatabase overloads open the file at the path getDatabasePath gives, so a helper
 * built on this context reads and writes there.
 */
package com.landenix.lezhu.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landenix.lezhu.common.BaseApplication;

import java.io.File;

public class GreendaoContext extends ContextWrapper {

    private Context mContext;
    private static String TAG = "GreendaoContext";

    /**
     * BaseApplication.CONTEXT must already be set here, because it becomes the wrapped base that
     * getFilesDir and other calls delegate to.
     */
    public GreendaoContext() {
        super(BaseApplication.CONTEXT);
        mContext = BaseApplication.CONTEXT;
    }

    @Override
    public File getDatabasePath(String name) {
        // Databases live in the app's internal files directory
        String dbDir = getFilesDir().getAbsolutePath();
        // Logs the full resolved path; for example, a name of app.db becomes the files directory
        // followed by /app.db.
        Log.e(TAG, dbDir + "/" + name);
        return new File(dbDir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
