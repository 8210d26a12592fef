/*
 * Creates notification channels and posts notifications through the system NotificationManager. On
 * Android 8.0 and later, a channel id must be created with createNotificationChannel before
 * notifications posted to it are shown. Every showNotification overload ends in the eight-argument
 * version, which fills in the launcher icons and, when no id is given, takes a fresh id from the
 * static counter. The StringDef annotations let lint check that channel ids and names come from
 * the listed constants; nothing is checked at run time.
 */
package com.landenix.lezhu.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringDef;
import androidx.core.app.NotificationCompat;

import com.landenix.lezhu.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知类
 */
public class NotificationUtil {
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            CHANNEL_ID_UPGRADE, CHANNEL_ID_OTHER_MESSAGE
    })
    @interface ChannelId {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            TYPE_UPGRADE, TYPE_OTHER
    })
    @interface ChannelName {
    }

    /**
     * UpGrade id
     */
    public static final int UPGRADE_ID = 1;

    /**
     * UpGrade Channel id
     */
    public static final String CHANNEL_ID_UPGRADE = "upgrade";
    public static final String CHANNEL_ID_OTHER_MESSAGE = "message";
    /**
     * UpGrade Channel name
     */
    public static final String TYPE_UPGRADE = "升级";
    public static final String TYPE_OTHER = "其他";

    private static final int SMALL_ICON = R.drawable.ic_launcher;
    private static final int LARGE_ICON = R.drawable.ic_launcher;

    private static NotificationUtil instance;
    private Context context;

    /**
     * Static, so every instance shares it. It is pre-incremented before use, so automatic ids
     * start at 2, above UPGRADE_ID.
     */
    private static int BASE_ID = 1;

    public NotificationUtil(Context context) {
        this.context = context;
    }

    /**
     * The first Context passed here is kept for the life of the shared instance; contexts passed
     * on later calls are ignored.
     */
    public static NotificationUtil getInstance(Context context){
        if (instance == null){
            synchronized (NotificationUtil.class){
                if (instance == null){
                    instance=new NotificationUtil(context);
                }
            }
        }
        return instance;
    }
    /**
     * @param id 通道id
     * @param name 通道名称
     * @param level 通道重要程度
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(@ChannelId String id, @ChannelName String name, int level) {
        // level is a NotificationManager importance constant; creating a channel whose id already
        // exists goes to the system's existing-channel handling.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, level);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public void showNotification( String channelId, String title, String content, boolean autoCancel, PendingIntent contentIntent){
        // Each call takes a new id, so repeated notifications stack rather than replacing each
        // other.
        showNotification(channelId, ++BASE_ID, title, content, SMALL_ICON, LARGE_ICON, autoCancel, contentIntent);
    }

    public void showNotification( String channelId,String title,String content, int smallIcon, int largeIcon, boolean autoCancel, PendingIntent contentIntent){
        showNotification(channelId, ++BASE_ID, title, content, smallIcon, largeIcon, autoCancel, contentIntent);
    }

    public void showNotification(@ChannelId String channelId, int notificationId, String title,String content, boolean autoCancel, PendingIntent contentIntent){
        showNotification(channelId, notificationId, title, content, SMALL_ICON, LARGE_ICON, autoCancel, contentIntent);
    }

    /**
     * 显示新的通知
     */
    public void showNotification(@ChannelId String channelId, int notificationId, String title,String content, int smallIcon, int largeIcon, boolean autoCancel, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setAutoCancel(autoCancel)  // 单击后取消消失
                .setDefaults(NotificationCompat.DEFAULT_ALL) // 触发所有默认通知
                .setContentIntent(contentIntent)
                .build();
        // Posting with an id already shown replaces that notification, which is how a fixed id
        // such as UPGRADE_ID updates one entry in place.
        notificationManager.notify(notificationId, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void deleteChannel(@ChannelId String channelId){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.deleteNotificationChannel(channelId);
    }
}
