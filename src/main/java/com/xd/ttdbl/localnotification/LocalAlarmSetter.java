/*
 * Schedules notifications for later through AlarmManager and keeps a persistent list of their ids
 * so they can all be cancelled. Each scheduling call first uses generateInfo to build a broadcast
 * PendingIntent aimed at LocalAlarmReceiver, carrying the notification fields as extras and using
 * notificationId as its request code. The id is then added to a string set in SharedPreferences,
 * and the alarm is set either for one delayed firing or for a daily repeat. When the alarm fires,
 * LocalAlarmReceiver turns the extras into a shown notification. cancelAllAlarms walks the saved
 * ids, cancels each matching alarm, empties the store and dismisses every shown notification.
 */
package com.xd.ttdbl.localnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class LocalAlarmSetter
{
    /**
     * Used both as the SharedPreferences file name and as the key of the id set inside that file.
     */
    static final String KEY_SHAREDLOCALNOTIFICATIONALARMIDS = "KEY_SHAREDLOCALNOTIFICATIONALARMIDS";

    /**
     * These fields hold the arguments of the latest scheduling call, and the public methods read
     * this.context after generateInfo, so generateInfo must run first.
     */
    private Context context;
    private int notificationId;
    private int icon;
    private String title;
    private String content;
    private String clickStartClassName;

    private PendingIntent generateInfo(Context context,
                                       int notificationId,
                                       int icon,
                                       String title,
                                       String content,
                                       String clickStartClassName)
    {
        this.context = context;
        this.notificationId = notificationId;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.clickStartClassName = clickStartClassName;

        //通过Alarm设置Notification，必须借助一个BroadcastReceiver，因此需要构造一个intent
        Intent intent = new Intent(context, LocalAlarmReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putInt(LocalAlarmNotification.KEY_NOTIFICATIONID, this.notificationId);
        bundle.putInt(LocalAlarmNotification.KEY_ICON, this.icon);
        bundle.putString(LocalAlarmNotification.KEY_TITLE, this.title);
        bundle.putString(LocalAlarmNotification.KEY_CONTENT, this.content);
        bundle.putString(LocalAlarmNotification.KEY_STARTCLASSNAME, this.clickStartClassName);
        intent.putExtras(bundle);

        // FLAG_UPDATE_CURRENT: if a live PendingIntent already exists for the same id and receiver,
        // its extras are replaced with these, so the alarm shows the latest call's message.
        return PendingIntent.getBroadcast(this.context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /***
     * 设置一个延迟显示的LocalNotification
     *
     * @param notificationId 每次通知都不一样，避免被替换，取消时取消全部（即使知道id）
     * @param icon 通知的Icon
     * @param title 通知的标题
     * @param content 通知的内容
     * @param clickStartClassName 点击通知打开该Activity
     * @param delaySeconds 延迟多少秒显示
     */
    public void setOneNotification(Context context,
                                   int notificationId,
                                   int icon,
                                   String title,
                                   String content,
                                   String clickStartClassName,
                                   int delaySeconds)
    {
        //通过Alarm设置Notification，必须借助一个BroadcastReceiver，因此需要构造一个intent
        PendingIntent pintent = generateInfo(context, notificationId, icon, title, content, clickStartClassName);

        //保存这个alarm的id
        addAndSaveAlarmNotificationId(this.context, notificationId);

        //延迟时间的秒数*1000 = 毫秒数
        long triggerTime = System.currentTimeMillis() + delaySeconds * 1000L;

        //设置alarm
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads triggerTime as wall-clock milliseconds and wakes the device to deliver
        // the broadcast. For example, a delaySeconds of 60 fires at now plus 60000 ms, and 0 fires
        // at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pintent);
    }

    public void setDailyRepeatingNotification(Context context,
                                              int notificationId,
                                              int icon,
                                              String title,
                                              String content,
                                              String clickStartClassName,
                                              int timeSeconds)
    {
        //通过Alarm设置Notification，必须借助一个BroadcastReceiver，因此需要构造一个intent
        PendingIntent pintent = generateInfo(context, notificationId, icon, title, content, clickStartClassName);

        //保存这个alarm的id
        addAndSaveAlarmNotificationId(this.context, notificationId);

        //设置alarm
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);

        // Splits seconds since midnight into hour, minute and second. For example, 30645 gives
        // hour 8 (28800 s) and leaves 1845, which gives minute 30 (1800 s) and leaves 45 seconds,
        // so the first firing is at 08:30:45, today or, once that time has passed, tomorrow.
        int hour = timeSeconds / 3600;
        timeSeconds = timeSeconds - hour * 3600;
        int minute = timeSeconds / 60;
        timeSeconds = timeSeconds - minute * 60;
        // Starting from now keeps today's date and the current millisecond field, and only hour,
        // minute and second are overwritten. A value of 86400 or more gives hour 24 or higher,
        // which the lenient default Calendar rolls into the next day.
        Calendar calendar = Calendar.getInstance();
        long nowTime = System.currentTimeMillis();
        calendar.setTimeInMillis(nowTime);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, timeSeconds);
        if (calendar.getTimeInMillis() <= nowTime)
        {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Inexact repeating lets the system shift each daily firing so it can batch it with other
        // alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pintent);
    }

    /**
     * 冲alarmIds中取出所有在alarm中的pendingintent并取消，然后删除所有保存记录并删除所有已经显示的的notification，
     *
     * @param context
     */
    public static void cancelAllAlarms(Context context)
    {
        // Ids are stored as strings, so each one is parsed back into the int request code used
        // when the alarm was set.
        Set<String> alarmIds = getSavedAlarmIds(context);

        for (String id : alarmIds)
        {
            // A fresh intent for the same receiver class with the same request code matches the
            // scheduled PendingIntent, because extras and flags play no part in PendingIntent
            // matching, so cancel removes that alarm.
            PendingIntent pintent = PendingIntent.getBroadcast(
                    context, Integer.valueOf(id), new Intent(context, LocalAlarmReceiver.class), 0);
            ((AlarmManager) (context.getSystemService(Context.ALARM_SERVICE)))
                    .cancel(pintent);
        }

        //保存
        alarmIds.clear();
        // An empty store skips the loop but still reaches the line below, and cancelAll removes
        // every notification this app shows, not only the scheduled ones.
        saveAlarmIds(context, alarmIds);

        //取消通知
        LocalAlarmNotification.cancelAll(context);
    }

    private static void addAndSaveAlarmNotificationId(Context context, int notificationId)
    {
        // Reads the whole set, adds the id and writes the set back, and an id that is already
        // saved leaves the set unchanged.
        Set<String> alarmIds = getSavedAlarmIds(context);
        alarmIds.add(String.valueOf(notificationId));
        saveAlarmIds(context, alarmIds);
    }

    private static Set<String> getSavedAlarmIds(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(KEY_SHAREDLOCALNOTIFICATIONALARMIDS, Context.MODE_PRIVATE);
        // 复制一份，SharedPreferences返回的集合不能直接修改
        return new HashSet<String>(sp.getStringSet(KEY_SHAREDLOCALNOTIFICATIONALARMIDS, new HashSet<String>()));
    }

    private static void saveAlarmIds(Context context, Set<String> alarmIds)
    {
        // commit writes synchronously, so the set is stored before the method returns.
        context.getSharedPreferences(KEY_SHAREDLOCALNOTIFICATIONALARMIDS, Context.MODE_PRIVATE)
                .edit()
                .putStringSet(KEY_SHAREDLOCALNOTIFICATIONALARMIDS, alarmIds)
                .commit();
    }
}
