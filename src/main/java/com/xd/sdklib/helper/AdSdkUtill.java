/*
 * Loads a channel and channel name from the JSON asset "adConfig" and caches them in static
 * fields. It forwards SDK init, the debug flag, session events and action events to
 * com.xd.ads.XDAdSdk through reflection, so the app still runs when that class is absent;
 * reflection failures are only logged. initAdSdk is meant to run first: sendEvent, sendIsDebug and
 * sendRegisterEventWithUniqueId do nothing while either cached value is null or empty.
 */
package com.xd.sdklib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSdkUtill {
    private static final String TAG = "AdSdkUtil";
    /**
     * Cached config values shared by every method; null until getAdChannel, getChannelName or
     * initAdSdk parses them, and checked together by isChannelInvalid.
     */
    private static String channel;
    private static String channelName;

    /**
     * Action codes passed as the int argument of the XDAdSdk logging calls; inside this class only
     * EVENT_REGISTER and EVENT_LOGIN are sent.
     */
    public static final int EVENT_REGISTER = 20;// 注册
    public static final int EVENT_LOGIN = 14;// 登录
    public static final int EVENT_ON_RESUME = 25;///SessionEvent
    public static final int EVENT_ON_PAUSE = 26;///SessionEvent
    public static final int EVENT_UNIQUE_ID = 19;

    /**
     * Returns the whole asset as one string with line breaks dropped, because readLine strips them
     * and nothing is added between lines. It returns null when the asset is missing or unreadable,
     * and the reader is closed in finally either way.
     */
    private static String getSDKConfig(Context context){
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(assetManager.open("adConfig"));
            bf = new BufferedReader(inputReader);
            // 读取数据到可变字符缓冲中
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            Log.e(TAG, "get sdk config file error = " + e.getMessage());
            e.printStackTrace();
        }finally{
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getChannelName(Context context){
        // The asset is parsed only while the cache is null. A config without a "channelName" key
        // makes getString throw and leaves the cache null, so every later call reads the asset
        // again; getAdChannel below does the same for "channel".
        if(channelName == null) {
            String sdkConfig = getSDKConfig(context);
            if (sdkConfig == null) {
                return null;
            }
            try {
                JSONObject configJson = new JSONObject(sdkConfig);
                channelName = configJson.getString("channelName");
            } catch (JSONException e) {
                Log.e(TAG, " AdSdk 渠道配置文件格式出错");
                e.printStackTrace();
            }
        }
        return channelName;
    }

    public static String getAdChannel(Context context){
        if(channel == null) {
            String sdkConfig = getSDKConfig(context);
            if (sdkConfig == null) {
                return null;
            }
            try {
                JSONObject configJson = new JSONObject(sdkConfig);
                channel = configJson.getString("channel");
            } catch (JSONException e) {
                Log.e(TAG, " AdSdk 渠道配置文件格式出错");
                e.printStackTrace();
            }
        }
        return channel;
    }

    public static String initAdSdk(Context context, String appId){
        // Unlike the getters, this always re-reads the asset and overwrites the caches. If
        // "channel" is missing, getString throws before channelName and the debug flag are
        // touched, so they keep their earlier values.
        String sdkConfig = getSDKConfig(context);
        if(sdkConfig == null){
            return null;
        }
        try {
            JSONObject configJson = new JSONObject(sdkConfig);
            channel = configJson.getString("channel");
            channelName = configJson.getString("channelName");
            // optBoolean gives false when the key is absent. sendIsDebug runs only after both
            // fields are set, so its validity check can pass.
            boolean isDebug = configJson.optBoolean("isDebug");
            sendIsDebug(isDebug);
        } catch (JSONException e) {
            Log.e(TAG, " AdSdk 配置文件格式出错");
        }

        // Without a usable channel the SDK is never initialised, and the returned name may be null
        // or empty.
        if (isChannelInvalid()) {
            return channelName;
        }
        try {
            Log.d(TAG, " get channel = " + channel + " channelName = " + channelName);
            Class<?> clazz = Class.forName("com.xd.ads.XDAdSdk");
            Method method = clazz.getMethod("init", Context.class, String.class, String.class, String.class);
            // init is static, hence the null receiver. A missing class, a missing method or an
            // exception thrown inside init all end in the catch below.
            method.invoke(null,context, appId, channel, channelName);
        } catch (Exception e) {
            Log.e(TAG, "未导入AdSdk jar包");
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * Has no channel check, so session events are forwarded even before initAdSdk has run.
     */
    public static void sendSessionEvent(int eventType, Context act){
        try{
            Log.d(TAG, " send SessionEvent = " + eventType);
            Class<?> clazz = Class.forName("com.xd.ads.XDAdSdk");
            Method method = clazz.getMethod("logSessionAction", int.class, Context.class);
            method.invoke(null, eventType, act);
        }catch (Exception e){
            Log.e(TAG, " send session event error = " + e);
            e.printStackTrace();
        }
    }

    public static void sendEvent(int eventType, String json){
        if (isChannelInvalid()) {
            return;
        }
        try{
            Log.d(TAG, " send Event = " + eventType);
            Class<?> clazz = Class.forName("com.xd.ads.XDAdSdk");
            Method method = clazz.getMethod("logAction", int.class, String.class);
            method.invoke(null, eventType, json);
        }catch (Exception e){
            Log.e(TAG, " send session event error = " + e);
            e.printStackTrace();
        }
    }

    public static void sendIsDebug(boolean isDebug){
        if (isChannelInvalid()) {
            return;
        }
        try{
            Log.d(TAG, " set debug " + isDebug);
            Class<?> clazz = Class.forName("com.xd.ads.XDAdSdk");
            Method method = clazz.getMethod("setIsDebug", boolean.class);
            method.invoke(null, isDebug);
        }catch (Exception e){
            Log.e(TAG, " set debug " + " error = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Seen ids are kept as one comma-joined string under key "id" in the "uniqueId" preferences.
     * Example: with "a,b" stored, uniqueId "c" stores "a,b,c" and sends REGISTER then LOGIN, while
     * uniqueId "b" sends only LOGIN. The id is recorded before any event goes out, so a failed
     * send still marks it as seen.
     */
    public static void sendRegisterEventWithUniqueId(Context context, String uniqueId, String method){
        if (isChannelInvalid()) {
            return;
        }
        SharedPreferences pf = context.getSharedPreferences("uniqueId", Context.MODE_PRIVATE);
        String uniqueIds = pf.getString("id", null);
        boolean needSendRegisterEvent;
        if(uniqueIds == null){
            //当前登录账号从未登录过
            SharedPreferences.Editor editor = pf.edit();
            editor.putString("id", uniqueId);
            editor.apply();
             needSendRegisterEvent = true;
        }else{
            List<String> uniqueList = Arrays.asList(uniqueIds.split(","));
            if(uniqueList.indexOf(uniqueId) < 0){
                //当前登录的账号是首次登录
                SharedPreferences.Editor editor = pf.edit();
                editor.putString("id", uniqueIds + "," + uniqueId);
                editor.apply();
                needSendRegisterEvent = true;
            }else{
                //该账号不是首次登录
                needSendRegisterEvent = false;
            }
        }

        // Both events carry the same payload, {"method": method, "isSuccess": "1"}, and the
        // register event always comes before the login event.
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("method", method);
            eventJson.put("isSuccess", "1");
            if(needSendRegisterEvent) {
                sendEvent(EVENT_REGISTER, eventJson.toString());
            }
            sendEvent(EVENT_LOGIN, eventJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isChannelInvalid() {
        return channel == null || channel.length() == 0 || channelName == null || channelName.length() == 0;
    }
}
