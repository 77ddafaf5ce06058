/*
 * Small working replacement for the TapDB analytics client, with only the static calls that
 * TapDBUtil looks up by reflection (same names and parameter types). Instead of sending events it
 * records each call as one log line under the tag "TapDB", naming the method and its arguments,
 * for example "setUser(u9)". Contexts are named by their class.
 */
package com.tapdb.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TapDB {

    private static final String TAG = "TapDB";

    public static void init(Context context, String url, String gameId, String channel) {
        record("init", context, url, gameId, channel);
    }

    public static void setLevel(int level) {
        record("setLevel", level);
    }

    public static void setUser(String uid) {
        record("setUser", uid);
    }

    public static void onResume(Activity activity) {
        record("onResume", activity);
    }

    public static void onStop(Activity activity) {
        record("onStop", activity);
    }

    public static void setServer(String server) {
        record("setServer", server);
    }

    public static void setName(String name) {
        record("setName", name);
    }

    /** Logs "method(arg, arg, ...)". */
    private static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i] instanceof Context ? args[i].getClass().getSimpleName() : args[i];
            line.append(i > 0 ? ", " : "").append(arg);
        }
        Log.i(TAG, line.append(')').toString());
    }
}
