// Stand-in for appupdate's DownloadManager (com.azhon.appupdate): downloads the APK in the background with progress.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Saves apkUrl to getExternalCacheDir()/apkName (the cache dir when there is no external one), through a
 * ".tmp" file so that only a complete download carries the name. Listener calls arrive on the main thread;
 * a notification shows the progress when a small icon is set. A finished download opens the installer.
 */
public class DownloadManager {
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private String apkMD5;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** An existing file with this MD5 is taken as already downloaded. */
    public DownloadManager setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
        return this;
    }

    public void download() {
        if (downloading) {
            return;
        }
        final OnDownloadListener listener = configuration != null ? configuration.getOnDownloadListener() : null;
        if (apkUrl == null || apkName == null) {
            post(() -> {
                if (listener != null) listener.error(new IllegalArgumentException("apkUrl and apkName are required"));
            });
            return;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File target = new File(dir, apkName);
        downloading = true;
        post(() -> {
            if (listener != null) listener.start();
        });
        final String url = apkUrl;
        final String md5 = apkMD5;
        // The library runs the download in a service of its own; this stub uses a plain thread
        // named apk-download and starts no service.
        new Thread(() -> {
            try {
                if (!(target.exists() && md5 != null && md5.equalsIgnoreCase(md5(target)))) {
                    fetch(url, target, listener);
                }
                downloading = false;
                notifyState("下载完成", 100, 100);
                post(() -> {
                    if (listener != null) listener.done(target);
                    install(target);
                });
            } catch (final Exception e) {
                downloading = false;
                notifyState("下载失败", 0, 0);
                post(() -> {
                    if (listener != null) listener.error(e);
                });
            }
        }, "apk-download").start();
    }

    private void fetch(String url, File target, OnDownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            final int max = conn.getContentLength();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File tmp = new File(parent, target.getName() + ".tmp");
            int done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = max > 0 ? (int) (done * 100L / max) : -1;
                    if (max > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        final int progress = done;
                        notifyState("正在下载新版本", max, progress);
                        post(() -> {
                            if (listener != null) listener.downloading(max, progress);
                        });
                    }
                }
            }
            if (max > 0 && done != max) {
                tmp.delete();
                throw new IOException("incomplete download: " + done + "/" + max);
            }
            if (max <= 0) {
                // Unknown length: one report at the end.
                final int total = done;
                post(() -> {
                    if (listener != null) listener.downloading(total, total);
                });
            }
            if ((target.exists() && !target.delete()) || !tmp.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
        } finally {
            conn.disconnect();
        }
    }

    private void notifyState(String text, int max, int progress) {
        if (smallIcon == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setOngoing(downloading);
        if (downloading) {
            builder.setProgress(max, progress, max <= 0);
        }
        NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build());
    }

    /** Opens the installer on the downloaded file, through the app's FileProvider (<package>.fileProvider). */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
