/*
 * Plain stand-in for the ad attribution SDK, with only the static calls that AdSdkUtill looks up
 * by reflection (same names and parameter types). It sends nothing: each call is recorded as one
 * log line under the tag "XDAdSdk", naming the method and its arguments, for example
 * "logAction(14, {...})". Contexts are named by their class.
 */
package com.xd.ads;

import android.content.Context;

import stubs.CallLog;

public class XDAdSdk {

    private static final String TAG = "XDAdSdk";

    public static void init(Context context, String appId, String channel, String channelName) {
        CallLog.record(TAG, "init", context, appId, channel, channelName);
    }

    public static void logSessionAction(int action, Context context) {
        CallLog.record(TAG, "logSessionAction", action, context);
    }

    public static void logAction(int action, String json) {
        CallLog.record(TAG, "logAction", action, json);
    }

    public static void setIsDebug(boolean isDebug) {
        CallLog.record(TAG, "setIsDebug", isDebug);
    }
}
