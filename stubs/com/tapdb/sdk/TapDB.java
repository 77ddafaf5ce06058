/*
 * Small working replacement for the TapDB analytics client, with only the static calls that
 * TapDBUtil looks up by reflection (same names and parameter types). Instead of sending events it
 * records each call as one log line under the tag "TapDB", naming the method and its arguments,
 * for example "setUser(u9)". Contexts are named by their class.
 */
package com.tapdb.sdk;

import android.app.Activity;
import android.content.Context;

import stubs.CallLog;

public class TapDB {

    private static final String TAG = "TapDB";

    public static void init(Context context, String url, String gameId, String channel) {
        CallLog.record(TAG, "init", context, url, gameId, channel);
    }

    public static void setLevel(int level) {
        CallLog.record(TAG, "setLevel", level);
    }

    public static void setUser(String uid) {
        CallLog.record(TAG, "setUser", uid);
    }

    public static void onResume(Activity activity) {
        CallLog.record(TAG, "onResume", activity);
    }

    public static void onStop(Activity activity) {
        CallLog.record(TAG, "onStop", activity);
    }

    public static void setServer(String server) {
        CallLog.record(TAG, "setServer", server);
    }

    public static void setName(String name) {
        CallLog.record(TAG, "setName", name);
    }
}
