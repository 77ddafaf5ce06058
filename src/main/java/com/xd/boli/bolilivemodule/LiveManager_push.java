/*
 * Builds and drives one shared manager for publishing a live stream, all through static state.
 * push_init must run first so that the streaming environment is initialised and a context is
 * stored for the manager constructor. A manager is then made from either a stream JSON string or a
 * plain publish URL. Both paths take a fresh profile from push_getProfile, prepare the manager,
 * attach the state listener and store it in the static field used by start, stop and the pushing
 * query. The listener keeps isStreaming in step with the state the manager reports.
 */
package com.xd.boli.bolilivemodule;

import android.content.Context;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveManager_push {

    static final String TAG = "LiveManager_push";
    private  static JSONObject jsonObject;
    private  static Context mContext;
    private static MediaStreamingManager mediaStreamingManager;
    /**
     * Written only by the state listener, and false until the first state callback arrives.
     */
    private static boolean  isStreaming ;
    /**
     * Builds a new profile on every call, so managers never share one. The video profile receives
     * 1000 * 1024 = 1024000 and the audio profile 96 * 1024 = 98304.
     */
    private static StreamingProfile push_getProfile(){
        StreamingProfile profile = new StreamingProfile();
        StreamingProfile.AudioProfile audioProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        StreamingProfile.VideoProfile videoProfile = new StreamingProfile.VideoProfile(30, 1000 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(videoProfile, audioProfile);
        profile.setVideoQuality(22)
                .setAudioQuality(11)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(avProfile)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        // Runs after the chained setters, so the audio quality the profile ends up with is 0, not
        // the 11 set above.
        profile.setAudioQuality(0);
        return profile;
    }

    /**
     * Parses the whole argument as one JSON object and also keeps it in a static field. On a
     * JSONException this returns null, and the caller then sets a null stream on the profile.
     */
    private static StreamingProfile.Stream push_getStream(String streamJsonStr){
        StreamingProfile.Stream stream = null;
        try{
            jsonObject = new JSONObject(streamJsonStr);
            stream = new StreamingProfile.Stream(jsonObject);
        }catch ( JSONException e ) {
            e.printStackTrace();
        }
        return stream;
    }
    /**
     * Replaces the static manager on every call, destroying the previous one, so later start,
     * stop and query calls act only on the newest manager. The prepare call here is what
     * push_startSession later relies on.
     */
    private static MediaStreamingManager push_getMediaStreamingManager(StreamingProfile profile, StreamingProfile.Stream stream) {
        if (profile!=null){
            profile.setStream(stream);
        }
        if (mediaStreamingManager!=null){
            mediaStreamingManager.destroy();
        }
        mediaStreamingManager = new MediaStreamingManager(mContext, AVCodecType.SW_AUDIO_CODEC); // 音频编码方式 软编码
        mediaStreamingManager.prepare(profile);
        mediaStreamingManager.setStreamingStateListener(streamingStateChangedListener);
        return mediaStreamingManager;
    }
    /**
     * Does the same work as the method above, except that the profile must already carry its
     * target, here a publish URL set by the caller.
     */
    private static MediaStreamingManager push_getMediaStreamingManagerByProfiles(StreamingProfile profile) {
        if (mediaStreamingManager!=null){
            mediaStreamingManager.destroy();
        }
        mediaStreamingManager = new MediaStreamingManager(mContext, AVCodecType.SW_AUDIO_CODEC); // 音频编码方式 软编码
        mediaStreamingManager.prepare(profile);
        mediaStreamingManager.setStreamingStateListener(streamingStateChangedListener);
        return mediaStreamingManager;
    }
    // 导出方法 ↓
    public static void push_init(Context context){
        mContext = context;
        StreamingEnv.init(mContext);
    }

/*************************************push*************************************/
    public static MediaStreamingManager push_getMediaStreamingManagerByStreamJsonString(String streamJsonStr){
        StreamingProfile.Stream stream = push_getStream(streamJsonStr);
        return push_getMediaStreamingManager(push_getProfile(),stream);
    }
    /**
     * When setPublishUrl throws URISyntaxException, no manager is built, the static field keeps
     * any older manager, and null is returned.
     */
    public static MediaStreamingManager push_getMediaStreamingManagerByPushUrl(String url){
        MediaStreamingManager streamingManager = null;
        StreamingProfile streamingProfile = push_getProfile();
        try {
            streamingProfile.setPublishUrl(url);
            streamingManager = push_getMediaStreamingManagerByProfiles(streamingProfile);
            streamingManager.setNativeLoggingEnabled(false);//不写入日志
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return streamingManager;
    }

    /**
     * Does nothing until a manager has been built.
     */
    public static void push_startSession(){
            if (mediaStreamingManager!=null) {
                mediaStreamingManager.startStreaming();
            }
    }

    // 正在推流
    public static int push_isPushing(){
        // Returns 1 only when a manager exists and the last state callback was an active one. With
        // no manager it returns 0, even if the flag is still set from earlier.
        if (mediaStreamingManager!=null){
            return  isStreaming?1:0;
        }
        return 0;
    }

    public static void push_stopSession(){
        if (mediaStreamingManager!=null){
            mediaStreamingManager.stopStreaming();
        }

    }

    private static StreamingStateChangedListener streamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState state, Object extra) {
            // Clearing the flag first means that any state other than PREPARING, READY, CONNECTING
            // or STREAMING leaves it false.
            isStreaming = false;
            switch (state) {
                case PREPARING:
                    isStreaming = true;
                    break;
                case READY:
                    isStreaming = true;
                    break;
                case CONNECTING:
                    isStreaming = true;
                    break;
                case STREAMING:
                    isStreaming = true;
                    break;
                default:
                    break;
            }
        }
    };



}
