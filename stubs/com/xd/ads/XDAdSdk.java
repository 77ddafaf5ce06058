/*
 * Plain stand-in for the ad attribution SDK, with only the static calls that AdSdkUtill looks up
 * by reflection (same names and parameter types). It sends nothing: each call is recorded as one
 * log line under the tag "XDAdSdk", naming the method and its arguments, for example
 * "logAction(14, {...})". Contexts are named by their class.
 */
package com.xd.ads;

import android.content.Context;
import android.util.Log;

public class XDAdSdk {

    private static final String TAG = "XDAdSdk";

    public static void init(Context context, String appId, String channel, String channelName) {
        record("init", context, appId, channel, channelName);
    }

    public static void logSessionAction(int action, Context context) {
        record("logSessionAction", action, context);
    }

    public static void logAction(int action, String json) {
        record("logAction", action, json);
    }

    public static void setIsDebug(boolean isDebug) {
        record("setIsDebug", isDebug);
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
