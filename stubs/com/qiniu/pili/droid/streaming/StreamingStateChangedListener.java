/*
 * Plain stand-in for Qiniu push streaming's StreamingStateChangedListener
 * (com.qiniu.pili.droid.streaming), the state callback interface.
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {

    void onStateChanged(StreamingState state, Object extra);
}
