/*
 * Plain stand-in for the XD SDK's sign-in and billing entry (com.xd.xdsdk.XDCore). init stores the
 * activity in XDPlatform and the callback; login always signs in a guest under the device id,
 * logout always succeeds and pay never charges: every order answers unpaid.
 */
package com.xd.xdsdk;

import android.app.Activity;
import android.util.Log;

import com.xd.sdk.Device;

import org.json.JSONObject;

public class XDCore {

    private static final String TAG = "XDCore";
    private static boolean inited;
    private static XDCallback callback;

    public interface XDCallback {
        void onLoginSucceed(String token);
        void onLogoutSucceed();
        void onPayFailed(String msg);
    }

    public static void init(Activity activity, String appId, XDCallback xdCallback) {
        XDPlatform._context = activity;
        callback = xdCallback;
        inited = true;
        Log.i(TAG, "init " + appId);
    }

    public static boolean isInited() {
        return inited;
    }

    // The guest token is the device id, so the same device signs in as the same guest.
    public static void login() {
        callback.onLoginSucceed(Device.instance().getId());
    }

    public static void logout() {
        callback.onLogoutSucceed();
    }

    public static void pay(JSONObject order) {
        Log.i(TAG, "pay " + order + " unpaid");
        callback.onPayFailed("unpaid");
    }
}
