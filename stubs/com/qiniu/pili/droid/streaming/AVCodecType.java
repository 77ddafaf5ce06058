/*
 * Plain stand-in for Qiniu push streaming's AVCodecType (com.qiniu.pili.droid.streaming): the
 * encoder choice given to MediaStreamingManager.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_AUDIO_CODEC
}
