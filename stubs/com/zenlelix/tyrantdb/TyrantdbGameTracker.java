/*
 * Small working replacement for the TyrantDB game tracker client, with only the calls the game
 * makes. Instead of sending events to the analytics service it records each call locally as one
 * log line under the tag "TyrantDB", naming the method and its arguments, for example
 * "setServer(12Alpha)". Contexts are named by their class.
 */
package com.zenlelix.tyrantdb;

import android.app.Activity;

import stubs.CallLog;

public class TyrantdbGameTracker {

    private static final String TAG = "TyrantDB";

    public enum TGTUserType {
        TGTTypeRegistered
    }

    public enum TGTUserSex {
        TGTSexUnknown
    }

    public static void init(Activity activity, String appId, String channel, String version, boolean debug) {
        CallLog.record(TAG, "init", activity, appId, channel, version, debug);
    }

    public static void setUser(String userId, TGTUserType type, TGTUserSex sex, int age, String name) {
        CallLog.record(TAG, "setUser", userId, type, sex, age, name);
    }

    public static void setLevel(int level) {
        CallLog.record(TAG, "setLevel", level);
    }

    public static void setServer(String server) {
        CallLog.record(TAG, "setServer", server);
    }

    public static void onMissionStart(String mission, String description) {
        CallLog.record(TAG, "onMissionStart", mission, description);
    }

    public static void onMissionFinish(String mission) {
        CallLog.record(TAG, "onMissionFinish", mission);
    }

    public static void onMissionFail(String mission, String reason) {
        CallLog.record(TAG, "onMissionFail", mission, reason);
    }

    public static void chargeTo3rd(String orderId, int amount, String currency, String payment) {
        CallLog.record(TAG, "chargeTo3rd", orderId, amount, currency, payment);
    }

    public static void onResume(Activity activity) {
        CallLog.record(TAG, "onResume", activity);
    }

    public static void onStop(Activity activity) {
        CallLog.record(TAG, "onStop", activity);
    }
}
