/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): analytics events. Each event is
 * recorded as one log line under the tag "EventLog".
 */
package com.avos.avoscloud;

import android.util.Log;

public class EventLog {

    public static void onEvent(String event, String label) {
        Log.i("EventLog", "event " + event + " label " + label);
    }
}
