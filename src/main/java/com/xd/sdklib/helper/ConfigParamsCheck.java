/*
 * Builds a JSON description of the host app: package, version, activities, target SDK, a meta-data
 * flag and signing-certificate digests. sendConfig adds the caller's appId, channel, version and
 * TapDB flags, then posts the result as JSON through XDHTTPService. Errors are only printed. A
 * partly filled object is still sent when a lookup fails midway.
 */
package com.xd.sdklib.helper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import com.xd.sdklib.helper.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParamsCheck {

    /**
     * Both catches sit around the whole body, so a NameNotFoundException or JSONException stops
     * the remaining fields. The partly built object is still returned, and null only for a null
     * context.
     */
    private static JSONObject getManifestInfo(Context context){
        if(context == null) {
            return null;
        }
        JSONObject manifestInfo = new JSONObject();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // GET_ACTIVITIES is what fills packageInfo.activities, which is read below.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS | PackageManager.GET_ACTIVITIES);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            manifestInfo.put("packageName", packageName);
            manifestInfo.put("versionCode", versionCode);
            manifestInfo.put("versionName", versionName);
            List<String> activities = new ArrayList<>();
            ActivityInfo[] activityInfos = packageInfo.activities;
            for(ActivityInfo actInfo : activityInfos){
                activities.add(actInfo.name);
            }
            manifestInfo.put("activities", activities);
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            int targetSdkVersion = appInfo.targetSdkVersion;
            manifestInfo.put("targetSdkVersion", targetSdkVersion);
            Bundle metaData = appInfo.metaData;
            if(metaData != null){
                // Reads an application meta-data entry named "usesCleartextTraffic", not the
                // manifest attribute of that name. It defaults to false, and the key is left out
                // entirely when the app has no meta-data.
                boolean usesCleartextTraffic = metaData.getBoolean("usesCleartextTraffic", false);
                manifestInfo.put("usesCleartextTraffic", usesCleartextTraffic);
            }

            List<String> signStrings = new ArrayList<>();
            // A second lookup with GET_SIGNATURES fills the signatures array. Each certificate's
            // MD5 digest is hex-encoded into one string.
            PackageInfo pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signs = pInfo.signatures;
            for (Signature sign : signs) {
                byte[] data = sign.toByteArray();
                try {
                    MessageDigest md = MessageDigest
                            .getInstance("MD5");
                    if (md == null) {
                        continue;
                    }
                    byte[] digest = md.digest(data);
                    StringBuilder sb = new StringBuilder();
                    for (byte digestTemp : digest) {
                        sb.append(Integer.toHexString(digestTemp & 0xff | 0x100).substring(1, 3));
                    }
                    signStrings.add(sb.toString());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            if(signStrings.size() > 0) {
                // Stored as the List's toString form, such as "[abc, def]", which is a plain
                // string rather than a JSON array. The key is omitted when no digest was produced.
                manifestInfo.put("signatures", signStrings.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return manifestInfo;
    }

    public static void sendConfig(Context context, String appId, String channel, String version, boolean hasTapDb){
        JSONObject config = getManifestInfo(context);
        if(config == null){
            return;
        }
        try {
            config.put("appId", appId);
            config.put("channel", channel);
            config.put("version", version);
            // enableTapdb echoes the caller's flag, while hasTapDb reports whether the TapDB class
            // can be loaded. forName throws instead of returning null, so reaching the next line
            // means the class exists.
            config.put("enableTapdb", hasTapDb);
            boolean existsTapDb;
            try{
                Class<?> clazz = Class.forName("com.tapdb.sdk.TapDB");
                existsTapDb = clazz != null;

            }catch (ClassNotFoundException e){
                existsTapDb = false;
            }
            config.put("hasTapDb", existsTapDb);
            Log.d("configParams", config.toString());
            sendConfigRequestToServer(config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request body is the JSON text of paramsObj in UTF-8. The StringEntity constructor is what
     * can throw UnsupportedEncodingException, which means nothing is sent.
     */
    private static void sendConfigRequestToServer(JSONObject paramsObj){
        if (paramsObj == null) {
            return;
        }
        try {
            Log.d("config", "send config request");
            StringEntity entity = new StringEntity(paramsObj.toString(), "application/json", "UTF-8");
            XDHTTPService.post("http://172.26.203.157:8080/check/config",entity, "application/json;charset=utf-8", new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {
                        int code = response.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable e, JSONObject errorResponse) {
                    super.onFailure(e, errorResponse);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
