/*
 * Plain stand-in for the XD SDK's billing screen (com.xd.sdklib.helper.XDPayActivity): it charges
 * nothing, logs the order it was given and answers unpaid.
 */
package com.xd.sdklib.helper;

import android.util.Log;

import org.json.JSONObject;

public class XDPayActivity {

    public static void payForAlipay(JSONObject order) {
        Log.i("XDPayActivity", "payForAlipay " + order + " unpaid");
    }
}
