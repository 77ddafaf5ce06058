/*
 * Creates and keeps the one WeChat open SDK API object that share requests are sent through.
 */
package com.xd.sdklib.helper.api;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIHelper {

    private static IWXAPI wxApi;

    /**
     * The signature check is off (false): with it on, requests are dropped unless the installed
     * WeChat app's signature checks out.
     */
    public static void registerWXAPI(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        wxApi.registerApp(appId);
    }

    /** Null until registerWXAPI has run. */
    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
