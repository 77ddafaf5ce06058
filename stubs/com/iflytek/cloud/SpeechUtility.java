/*
 * Plain stand-in for iFlytek's cloud speech SDK entry point. createUtility contacts no service.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
