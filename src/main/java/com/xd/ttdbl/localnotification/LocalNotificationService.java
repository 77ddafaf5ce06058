/*
 * A bound service that hands out its binder and can post a delayed notification through the static
 * LocalNotification helper. onCreate caches the NotificationManager, and onDestroy uses it to
 * cancel id 0, the id LocalNotification posts under, before showing a short toast. Start requests
 * are only logged.
 */
package com.xd.ttdbl.localnotification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;
import android.widget.Toast;

@Deprecated
public class LocalNotificationService extends Service
{
    private NotificationManager notificationManager;
    private String LOCAL_NOTIFICATION_LOG_TAG = "[LocalNotificationService]:";
    private Handler handler = new Handler();
    private int NOTIFICATION_UNIQUE_ID = 0;
    private LocalNotificationBinder localNotificationBinder = new LocalNotificationBinder();

    public LocalNotificationService()
    {
    }

    @Override
    public void onCreate()
    {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(LOCAL_NOTIFICATION_LOG_TAG, "Receive startId :" + startId + ",intent:" + intent);

        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new start requests are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    /**
     * cancel the notification when the service is destroyed
     *
     * */
    public void onDestroy()
    {
        notificationManager.cancel(NOTIFICATION_UNIQUE_ID);
        Toast.makeText(this, "localnotification stop", Toast.LENGTH_SHORT).show();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // A Messenger built from a binder returns that same binder from getBinder, so clients
        // receive localNotificationBinder.
        Messenger messenger = new Messenger(localNotificationBinder);
        return messenger.getBinder();
    }

    public void setSingleNotification(int icon, String contentTitle, String contentText, int delayTime, Activity mainActivity)
    {
        // Passes the activity itself, so a tap on the notification opens that activity's class.
        LocalNotification.Init(mainActivity);
        LocalNotification.SetSingleNotification(icon, contentTitle, contentText, delayTime);
    }

    /**
     * Create LocalNotificationBinder to expose Service
     * */

    public class LocalNotificationBinder extends Binder
    {
        public LocalNotificationService getService()
        {
            // Lets callers in the same process reach the service instance directly.
            return LocalNotificationService.this;
        }
    }
}
