/*
 * Plain stand-in for iFlytek's recognizer init callback: onInit gets 0 on success.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
