/*
 * Scheduled notifications (13, 21) and the local notification helpers and services.
 */
package com.xd.ttdbl.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import tw.soldevel.andgp.ttdbl.GameHarness;
import tw.soldevel.andgp.ttdbl.UnityPlayerActivity;

/**
 * Checks scheduled and immediate notifications with Robolectric's alarm and notification shadows,
 * starting from GameHarness's activity and its sdk and idle helpers. Alarms are fired by hand with
 * fireAlarm, and delayed posts are run by moving the main looper's clock with after. Each
 * notification is then checked for its text and for the activity its tap opens.
 */
public class NotificationTest extends GameHarness {

    private static final String GAME = UnityPlayerActivity.class.getName();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> shown() {
        return shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String text(int i) {
        return shown().get(i).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Class name of the activity that the notification's tap intent starts.
     */
    private String tapTarget(int i) {
        return shadowOf(shown().get(i).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /**
     * Moves the main looper's clock forward, running posts that fall due within that time.
     */
    private void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void alarmPostsNotificationThatOpensGameAndCancelAllClearsItAndReusedIdShowsLatest() throws Exception {
        sdk(13, "{\"Info\":[\"Come back\",\"3\",\"1\"]}");
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // For the Info value "3", wait = trigger minus now must lie in (2000, 3000] ms; the lower
        // bound allows for time spent since scheduling.
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 2000 && wait <= 3000);
        alarms().fireAlarm(alarm);
        idle();
        assertEquals(activity.getString(com.xd.boli.bolilibs.R.string.app_name),
                shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", text(0));
        assertEquals(GAME, tapTarget(0));
        // Call 21 removes both the pending alarm and the notification already shown.
        sdk(21, "");
        assertNull(alarms().peekNextScheduledAlarm());
        assertTrue(shown().isEmpty());
        LocalAlarmSetter setter = new LocalAlarmSetter();
        // The same id 601 used twice leaves one alarm, whose text is the later "Second text": a
        // repeated id replaces rather than adds.
        setter.setOneNotification(activity, 601, 1, "T", "First text", GAME, 60);
        setter.setOneNotification(activity, 601, 1, "T", "Second text", GAME, 120);
        assertEquals(1, alarms().getScheduledAlarms().size());
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        assertEquals("Second text", text(0));
    }

    @Test
    public void dailyAlarmStartsAtNextOccurrenceAndShownNotificationCancel() {
        // A time of 0 is midnight, so the first trigger is the next midnight: positive and at most
        // a day away.
        new LocalAlarmSetter().setDailyRepeatingNotification(activity, 8, 1, "T", "Midnight", GAME, 0);
        long wait = alarms().peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        LocalAlarmSetter.cancelAllAlarms(activity);
        // 30645 s = 28800 + 1800 + 45, that is 8 h 30 min 45 s, so the first trigger is 8:30:45
        // local time and repeats daily.
        new LocalAlarmSetter().setDailyRepeatingNotification(activity, 7, 1, "T", "Daily", GAME, 30645);
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals("8:30:45", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));
        // Posts at once and returns a handle whose cancelThis removes that notification.
        LocalAlarmNotification shownOne = new LocalAlarmNotification().showOneNotification(activity, 7, 1, "T", "Shown", GAME);
        assertEquals("Shown", text(0));
        shownOne.cancelThis();
        assertTrue(shown().isEmpty());
    }

    @Test
    public void localNotificationShowsAfterDelay() {
        LocalNotification.Init(activity);
        // With a delay of 2, nothing is posted until two seconds pass.
        LocalNotification.SetSingleNotification(1, "T", "Later", 2);
        assertTrue(shown().isEmpty());
        after(2);
        assertEquals("Later", text(0));
        assertEquals(GAME, tapTarget(0));
    }

    @Test
    public void localNotificationServiceBindsAndNotifies() {
        ServiceController<LocalNotificationService> controller = Robolectric.buildService(LocalNotificationService.class).create();
        LocalNotificationService service = controller.get();
        assertEquals(service, ((LocalNotificationService.LocalNotificationBinder) service.onBind(null)).getService());
        service.setSingleNotification(1, "T", "From service", 1, activity);
        after(1);
        assertEquals("From service", text(0));
        assertEquals(GAME, tapTarget(0));
        // Destroying the service shows the stop toast and removes its notification.
        controller.destroy();
        assertEquals("localnotification stop", ShadowToast.getTextOfLatestToast());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void messengerClientRegistersSetsValueAndUnregisters() {
        MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
        // Hands the service's binder to the shadow application, so MessengerClient's bindService
        // connects to this instance.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MessengerService.class), service.onBind(null));
        MessengerClient client = new MessengerClient();
        client.InitContext(activity);
        client.doBindService();
        client.setNotification();
        // Idling delivers the queued messages, leaving one registered client and a non-zero
        // mValue.
        idle();
        assertEquals(1, service.mClients.size());
        assertTrue(service.mValue != 0);
        client.setNotification();
        client.doUnbindService();
        idle();
        assertTrue(service.mClients.isEmpty());
        service.setSingleNotification(1, "T", "From messenger", 1, activity);
        after(1);
        assertEquals("From messenger", text(0));
        assertEquals(GAME, tapTarget(0));
    }
}
