/*
 * Posts one status-bar notification whose tap opens a named activity in the caller's package, and
 * dismisses notifications by id or all at once. showOneNotification builds the notification,
 * attaches a launch PendingIntent and posts it under notificationId. It also keeps the context and
 * id on the instance, so cancelThis can later dismiss exactly that notification. The static
 * helpers need no instance. The key constants name the extras that LocalAlarmSetter writes and
 * LocalAlarmReceiver reads.
 */
package com.xd.ttdbl.localnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class LocalAlarmNotification
{
    public static final String KEY_NOTIFICATIONID = "notificationId";
    public static final String KEY_ICON = "icon";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_STARTCLASSNAME = "startClassName";
    private Context context;
    private int notificationId;

    /**
     * Posting again with an id that is already showing replaces that notification instead of
     * adding a second one.
     */
    public LocalAlarmNotification showOneNotification(Context context, int notificationId, int icon, String title, String content, String startClassName)
    {
        this.context = context;
        this.notificationId = notificationId;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());


        // The ComponentName takes its package from the context, so startClassName must be a fully
        // qualified class in this app's package.
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(this.context, startClassName));
        // setFlags replaces the flags that makeRestartActivityTask set, leaving only
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using notificationId as the request code keeps each notification's tap intent separate
        // from the others.
        builder.setContentIntent(PendingIntent.getActivity(this.context, this.notificationId, intent, 0));

        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(this.notificationId, builder.build());

        return this;
    }

    /**
     * Relies on the context and notificationId set by showOneNotification, so call it only on an
     * instance returned from there.
     */
    public LocalAlarmNotification cancelThis()
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(this.notificationId);

        return this;
    }

    public static void cancelOne(Context context, int notificationId)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    public static void cancelAll(Context context)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
