/*
 * Plain stand-in for Qiniu push streaming's StreamingState (com.qiniu.pili.droid.streaming): the
 * states MediaStreamingManager reports to its listener.
 */
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING,
    READY,
    CONNECTING,
    STREAMING,
    SHUTDOWN
}
