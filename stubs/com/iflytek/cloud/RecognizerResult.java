/*
 * Plain stand-in for iFlytek's recognition result: holds the result JSON string.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
