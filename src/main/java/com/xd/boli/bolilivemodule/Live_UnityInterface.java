/*
 * Exposes static entry points, each taking a string, that forward to the push and play managers.
 * JSON parameters are parsed here and only the needed field is passed on; a parse error is printed
 * and the call does nothing further. initEnv must run before _unity_api_play_init, because that
 * call passes the stored context to play_init.
 */
package com.xd.boli.bolilivemodule;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Live_UnityInterface {

    static final String TAG = "Live_UnityInterface";
    private  static Context mContext;

    public static void initEnv(Context context) {
        Log.i(TAG, "initEnv:");
        mContext = context;
    }
    public static int _unity_api_isSupportLive(){
        // Returns 0 below API level 15 (ICE_CREAM_SANDWICH_MR1) and 1 on everything newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
           return 0;
        }
        return 1;
    }
    /**
     * Reads the PushUrl field, builds a manager from it and starts the session. getString throws
     * JSONException when the key is absent, so a missing field ends in the catch with nothing
     * started.
     */
    public static void _unity_api_push_startPush(String params){
        JSONTokener jsonTokener = new JSONTokener(params);
        try {
            JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
            String publish_url = jsonObject.getString("PushUrl");
                    if (publish_url!=null){
                        LiveManager_push.push_getMediaStreamingManagerByPushUrl(publish_url);
                    }else {
                        LiveManager_push.push_getMediaStreamingManagerByStreamJsonString("");
                    }
            LiveManager_push.push_startSession();
        }catch ( JSONException e ) {
            e.printStackTrace();
        }
    }
    public static void _unity_api_push_stopPush(String params){
        LiveManager_push.push_stopSession();
    }
    public static int _unity_api_push_isPushing(String params){
        return  LiveManager_push.push_isPushing();
    }
    public static void _unity_api_push_init(String params){


    }
    public static void _unity_api_play_init(String params){

        LiveManager_play.play_init(mContext);
    }
    /**
     * Prepares the player for PlayUrlString and calls play_livePlay right away; the prepared
     * callback in LiveManager_play starts playback once preparation finishes.
     */
    public static void _unity_api_play_startPlay(String params){
        JSONTokener jsonTokener = new JSONTokener(params);
        try {
            JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
            String playUrlString = jsonObject.getString("PlayUrlString");
                        if (playUrlString!=null){
                            LiveManager_play.play_getPlayerWithPlayUrl(playUrlString);
                            LiveManager_play.play_livePlay();
                        }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

    }
    public static void _unity_api_play_stopPlay(String params){
        // Releases the player, so the next start builds a new one.
        LiveManager_play.play_destroyPlayer();
    }

    public static int _unity_api_push_isPlaying(String params){
        return LiveManager_play.play_isPlaying();
    }
}
