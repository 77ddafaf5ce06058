/*
 * Receives the outcome of an XDHTTPService request on the main thread. The base methods only log
 * it; callers override them and may call super.
 */
package com.xd.sdklib.helper.http;

import android.util.Log;

import org.json.JSONObject;

public class JsonHttpResponseHandler {

    private static final String TAG = "JsonHttpResponseHandler";

    /** The answer body, parsed as a JSON object. */
    public void onSuccess(JSONObject response) {
        Log.d(TAG, "onSuccess " + response);
    }

    /** e is what went wrong; errorResponse is always null here, since error bodies are not read. */
    public void onFailure(Throwable e, JSONObject errorResponse) {
        Log.d(TAG, "onFailure " + e);
    }
}
