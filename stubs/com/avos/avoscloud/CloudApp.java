/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): initialisation. It keeps the
 * application context, whose files folder FileStore writes into; the keys are only logged.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class CloudApp {
    static Context context;

    public static void initialize(Context ctx, String id, String key) {
        context = ctx.getApplicationContext();
        Log.i("CloudApp", "initialize " + id);
    }
}
