/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): initialisation. It keeps the
 * application context, whose files folder FileStore writes into, and the app id and key.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class CloudApp {
    static Context context;
    static String appId;
    static String appKey;

    public static void initialize(Context ctx, String id, String key) {
        context = ctx.getApplicationContext();
        appId = id;
        appKey = key;
        Log.i("CloudApp", "initialize " + id);
    }
}
