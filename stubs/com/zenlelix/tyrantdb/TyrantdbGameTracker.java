/*
 * Small working replacement for the TyrantDB game tracker client, with only the calls the game
 * makes. Instead of sending events to the analytics service it records each call locally as one
 * log line under the tag "TyrantDB", naming the method and its arguments, for example
 * "setServer(12Alpha)". Contexts are named by their class.
 */
package com.zenlelix.tyrantdb;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TyrantdbGameTracker {

    private static final String TAG = "TyrantDB";

    public enum TGTUserType {
        TGTTypeRegistered
    }

    public enum TGTUserSex {
        TGTSexUnknown
    }

    public static void init(Activity activity, String appId, String channel, String version, boolean debug) {
        record("init", activity, appId, channel, version, debug);
    }

    public static void setUser(String userId, TGTUserType type, TGTUserSex sex, int age, String name) {
        record("setUser", userId, type, sex, age, name);
    }

    public static void setLevel(int level) {
        record("setLevel", level);
    }

    public static void setServer(String server) {
        record("setServer", server);
    }

    public static void onMissionStart(String mission, String description) {
        record("onMissionStart", mission, description);
    }

    public static void onMissionFinish(String mission) {
        record("onMissionFinish", mission);
    }

    public static void onMissionFail(String mission, String reason) {
        record("onMissionFail", mission, reason);
    }

    public static void chargeTo3rd(String orderId, int amount, String currency, String payment) {
        record("chargeTo3rd", orderId, amount, currency, payment);
    }

    public static void onResume(Activity activity) {
        record("onResume", activity);
    }

    public static void onStop(Activity activity) {
        record("onStop", activity);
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
