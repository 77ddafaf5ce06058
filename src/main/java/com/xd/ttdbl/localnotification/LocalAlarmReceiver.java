/*
 * Receives the broadcast fired by an alarm that LocalAlarmSetter scheduled, unpacks the
 * notification fields it carries, and posts one notification through a fresh
 * LocalAlarmNotification.
 */
package com.xd.ttdbl.localnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LocalAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        //接收alarm传递过来的数据，并每次显示一个Notification
        Bundle bundle = intent.getExtras();
        // These keys match the ones generateInfo writes, and an int that is missing reads as 0.
        int notificationId = bundle.getInt(LocalAlarmNotification.KEY_NOTIFICATIONID);
        int icon = bundle.getInt(LocalAlarmNotification.KEY_ICON);
        String title = bundle.getString(LocalAlarmNotification.KEY_TITLE);
        String content = bundle.getString(LocalAlarmNotification.KEY_CONTENT);
        String startClassName = bundle.getString(LocalAlarmNotification.KEY_STARTCLASSNAME);

        new LocalAlarmNotification().showOneNotification(context, notificationId, icon, title, content, startClassName);
    }
}
