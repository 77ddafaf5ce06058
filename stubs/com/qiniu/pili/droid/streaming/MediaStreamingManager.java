/*
 * Plain stand-in for Qiniu push streaming's MediaStreamingManager (com.qiniu.pili.droid.streaming).
 * It sends nothing: each call posts the states a real session passes through to the listener on
 * the main looper, READY after prepare, CONNECTING then STREAMING on startStreaming and SHUTDOWN on
 * stopStreaming; destroy ends the reports.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MediaStreamingManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener listener;

    public MediaStreamingManager(Context context, AVCodecType codecType) {
    }

    public boolean prepare(StreamingProfile profile) {
        report(StreamingState.READY);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.listener = listener;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public boolean startStreaming() {
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        report(StreamingState.SHUTDOWN);
        return true;
    }

    /** Releases the session: its listener hears no more states. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final StreamingState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state, null);
                }
            }
        });
    }
}
