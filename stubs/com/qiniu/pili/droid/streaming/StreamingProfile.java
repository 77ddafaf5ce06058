/*
 * Plain stand-in for Qiniu push streaming's StreamingProfile (com.qiniu.pili.droid.streaming):
 * the nested types only hold their values, the setters chain, and setPublishUrl checks the URL
 * with java.net.URI.
 */
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    /**
     * These nested constructors keep none of their arguments, unlike Qiniu's profiles, which carry
     * them.
     */
    public static class AudioProfile {
        public AudioProfile(int sampleRate, int bitrate) {
        }
    }

    public static class VideoProfile {
        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
        }
    }

    public static class AVProfile {
        public AVProfile(VideoProfile videoProfile, AudioProfile audioProfile) {
        }
    }

    public static class StreamStatusConfig {
        public StreamStatusConfig(int intervalSeconds) {
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
        }
    }

    public static class Stream {
        public Stream(JSONObject json) {
        }
    }

    /**
     * Each setter here ignores its argument and returns this; Qiniu's profile records the setting.
     */
    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        return this;
    }

    /** A URL that java.net.URI cannot parse throws URISyntaxException. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        new URI(url);
        return this;
    }
}
