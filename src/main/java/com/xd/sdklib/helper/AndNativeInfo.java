/*
 * Collects device and app identifiers into one JSON object: the build serial, OS version,
 * ANDROID_ID, an IMEI from a helper loaded by reflection, and the package name. Each lookup that
 * fails falls back to "" (or "unknown" for the OS version), so every key is always present. Null
 * is returned only for a null context.
 */
package com.xd.sdklib.helper;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AndNativeInfo {
    public static JSONObject getAndNativeInfo(Context activity){
        if(activity == null){
            return null;
        }
        String build_serial = "";
        try {
            // Above API 24 the public Build.SERIAL field is read. Otherwise the hidden
            // SystemProperties.get("ro.serialno") is called reflectively. Any failure leaves the
            // serial as "".
            if (android.os.Build.VERSION.SDK_INT > 24) {
                build_serial = android.os.Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method method = c.getMethod("get", String.class);
                build_serial = (String) method.invoke(c, "ro.serialno");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String version = android.os.Build.VERSION.RELEASE;
        String os_version;
        // The release string is kept only when it has 1 to 256 characters; for example, "10"
        // becomes "Android 10".
        if (version != null && version.length() != 0 && version.length() <= 256) {
            os_version = "Android " + version;
        }
        else {
            os_version = "unknown";
        }
        String ANID = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // An ANDROID_ID that is empty or longer than 64 characters is discarded and reported as
        // "".
        if (ANID != null && (ANID.length() == 0 || ANID.length() > 64)) {
            ANID = null;
        }
        String imei = "";
        try {
            // getIMEI is invoked as a static method. If the class is absent or the call fails, the
            // error is logged and imei stays "".
            Class<?> clazz = Class.forName("com.tapdb.util.deprecated.IMEI");
            Method method = clazz.getMethod("getIMEI", Context.class);
            imei = (String) method.invoke(null, activity);
        } catch (Exception e) {
            Log.e("TapDB", " getIMEI error = " + e);
            e.printStackTrace();
        }
        String app_package = activity.getPackageName();
        JSONObject and_native_info = new JSONObject();
        try {
            and_native_info.put("IMEI", imei == null ? "" : imei);
            and_native_info.put("ANID", ANID == null ? "" : ANID);
            and_native_info.put("build_serial", build_serial);
            and_native_info.put("os_version", os_version);
            and_native_info.put("app_package", app_package);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return and_native_info;
    }
}
