/*
 * Shows one notification after a delay, using only static state. Init must store a context first,
 * or SetSingleNotification returns without doing anything. SetSingleNotification then builds into
 * the shared builder and posts the shared runnable, which later posts whatever builder holds at
 * that moment.
 */
package com.xd.ttdbl.localnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

@Deprecated
public class LocalNotification
{
    private static NotificationCompat.Builder builder;
    private static Context currentContext;
    /**
     * Created when the class loads, so delayed runs happen on the looper of the thread that first
     * used the class.
     */
    private static Handler handler = new Handler();
    /**
     * The notification always goes out under id 0, so each firing replaces the previous one.
     * Because builder is read at run time, a second call before the delay ends makes both pending
     * runs show the newer content.
     */
    private static Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            ((NotificationManager) currentContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
        }
    };

    public static void Init(Context currentContext)
    {
        LocalNotification.currentContext = currentContext;
    }

    public static void SetSingleNotification(int icon, String contentTitle, String contentText, int delayTime)
    {
        if(currentContext == null)
        {
            return;
        }

        builder = new NotificationCompat.Builder(currentContext);
        builder.setSmallIcon(icon);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        // A tap opens the class of the stored context, for example the activity passed to Init.
        Intent intent = new Intent(currentContext, currentContext.getClass());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(currentContext);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        // delayTime is in seconds, so a value of 5 posts after 5000 ms.
        handler.postDelayed(runnable, delayTime * 1000);
    }
}
