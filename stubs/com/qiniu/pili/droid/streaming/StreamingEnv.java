/*
 * Plain stand-in for Qiniu push streaming's StreamingEnv (com.qiniu.pili.droid.streaming): init
 * sets nothing up.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
