/*
 * Keeps the app and video server addresses as IP and port entries in a properties file in the
 * app's private files directory, so a chosen server persists across restarts. One instance is
 * shared through getInstance, and initConfig must run first: it stores the context and the file
 * path, and every public getter and setter refuses to act while the context is null. Getters read
 * one key through isConfigExists and getParamValue. Setters write the IP and then the port through
 * writeParamValue, which rewrites the whole file each time.
 */
package com.ixnotia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

// 通过写文件的方式，更改通讯的地址
public class ChangeServerUtil {
    private static final String TAG = "ChangeServerUtil";
    /**
     * Static and null until initConfig runs; both file helpers build their File from this path, so
     * they must not run before initConfig.
     */
    private static String dmConfigFile;

    private String videoServerIp;
    private String videoServerPort;
    private String appServerIp;
    private String appServerPort;


    private Context context;
    private Resources mResources;
    private String basePath;

    /**
     * Shared between the reader and the writer: isConfigExists replaces it on every lookup, while
     * writeParamValue replaces it only when it is null or the file is gone.
     */
    private File mConfigFile = null;

    private ChangeServerUtil() {
    }

    //类似于单例模式
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first used, which is the first call to getInstance, and
         * the JVM's class initialization makes that happen once even across threads.
         */
        private static final ChangeServerUtil INSTANCE = new ChangeServerUtil();
    }

    /**
     * Copies a raw resource into the app's private files directory and replaces any file of that
     * name.
     */
    private void copyFromPackage(int resId, String fileName) throws IOException {
        FileOutputStream out = this.context
                .openFileOutput(fileName, Context.MODE_PRIVATE);
        InputStream in = this.mResources.openRawResource(resId);
        byte[] buffer = new byte[8048];
        // Loops until read returns -1 and writes only the bytes actually read, so a short last
        // chunk is not padded.
        for (; ; ) {
            int count = in.read(buffer);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
        }
        out.flush();
        out.close();
        in.close();
    }

    /**
     * Only the name part of destPath is passed on, because openFileOutput takes a bare file name,
     * so the copy always lands in the files directory whatever folder destPath names.
     */
    private void copyIfNotExist(int resId, String destPath) throws IOException {
        File file = new File(destPath);
        if (!file.exists()) {
            copyFromPackage(resId, file.getName());
        }
    }

    public static ChangeServerUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null in three cases: the file is missing, the key is absent, or reading fails.
     * Callers cannot tell these apart.
     */
    private String getParamValue( String paramName) {
        if (isConfigExists(paramName)) {
            Properties pro = new Properties();
            // The file is loaded a second time here, after isConfigExists has already loaded it to
            // check for the key.
            try (FileInputStream in = new FileInputStream(mConfigFile)) {
                pro.load(in);
                return pro.getProperty(paramName, null);

            } catch (Exception e) {
                return null;
            }

        }
        return null;

    }

    /**
     * Besides checking the key, this call re-points mConfigFile at the current dmConfigFile path,
     * which writeParamValue later reuses.
     */
    private boolean isConfigExists(String paramName) {
        boolean flag = false;
        mConfigFile = new File(dmConfigFile);
        if (mConfigFile.exists()) {
            Properties pro = new Properties();
            FileInputStream in = null;
            try {

                in = new FileInputStream(mConfigFile);
                pro.load(in);
                String value = pro.getProperty(paramName, null);
                if ((value != null)) {
                    flag = true;
                } else {
                    flag = false;
                }

            } catch (Exception e) {
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.e(TAG, "文件不存在");
            return false;
        }
        return flag;
    }

    /**
     * Read-modify-write of the whole file: existing keys are loaded, one key is set, and
     * everything is stored back. For example, writing app_server_port keeps app_server_ip and both
     * video keys.
     */
    private boolean writeParamValue( String paramName, String paramValue) {
        OutputStream out = null;
        InputStream in = null;
        try {
            Properties pro = new Properties();
            if ((mConfigFile == null) || (!mConfigFile.exists())) {
                mConfigFile = new File(dmConfigFile);
                // Creates any missing parent folders and an empty file, so the load below has
                // something to read on first use.
                mConfigFile.getParentFile().mkdirs();
                mConfigFile.createNewFile();
            }
            in = new FileInputStream(mConfigFile);
            pro.load(in);
            // Properties.put rejects a null value with NullPointerException, and that exception is
            // not caught by the IOException handler below.
            pro.put(paramName, paramValue);
            out = new FileOutputStream(mConfigFile);
            pro.store(out, "尝试写入数据");
            Log.e(TAG, "================test=========" + paramValue);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "出错了 " + e.toString());
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null both before initConfig and when the key has never been written.
     */
    public String getCurAppServerIP() {
        if (context == null) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("app_server_ip");
    }

    public String getCurAppServerPort() {
        if (context == null) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("app_server_port");
    }

    public String getCurVideoServerIP() {
        if (context == null) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("video_server_ip");
    }

    public String getCurVideoServerPort() {
        if (context == null) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("video_server_port");
    }

    /**
     * Must be called before any getter or setter. Calling it again switches to the new context and
     * the new file path.
     */
    public void initConfig(Context context) {
        this.context = context;
        this.mResources = context.getResources();
        this.basePath = context.getFilesDir().getAbsolutePath();
        // The leading dot gives the file a hidden name inside getFilesDir().
        dmConfigFile = this.basePath + "/.dmconfig_default.properties";
    }

    /**
     * Returns 1 if initConfig was not called or the setting could not be written, otherwise 0.
     * The IP and port are written separately, so a failure between the two writes can leave a
     * new IP with the old port.
     */
    public int setAppServer(ServerContainer serverContainer) {
        if (context == null) {
            Log.e("ChangeServer", "Please init first!");
            return 1;
        }
        // Short-circuit: if writing the IP fails, the port write is never tried and 1 is returned.
        if (!writeParamValue("app_server_ip", serverContainer.getServerIp())
                || !writeParamValue("app_server_port", serverContainer.getServerPort())) {
            return 1;
        }

        return 0;
    }

    public int setVideoServer(ServerContainer serverContainer) {
        if (context == null) {
            Log.e("ChangeServer", "Please init first!");
            return 1;
        }
        // Same order and failure handling as setAppServer, using the two video keys.
        if (!writeParamValue("video_server_ip", serverContainer.getServerIp())
                || !writeParamValue("video_server_port", serverContainer.getServerPort())) {
            return 1;
        }
        return 0;
    }


}
