/*
 * Keeps one shared live-stream player in static state so that callers can set it up once, open a
 * URL, check playback and tear it down. play_init must run first: it stores the context and builds
 * the AVOptions that play_prepare passes to the player constructor, and without it play_prepare
 * throws a NullPointerException. play_getPlayerWithPlayUrl stores the URL, releases any earlier
 * player and runs play_prepare, which creates a player and starts asynchronous preparation; the
 * prepared callback then starts playback. An error callback or play_destroyPlayer releases the
 * player and clears the field, so each URL gets a fresh player.
 */
package com.xd.boli.bolilivemodule;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;

public class LiveManager_play {

    private static String playUrl;
    private static AVOptions avOptions;
    private static PLMediaPlayer plMediaPlayer;
    private static Context mContext;

    /**
     * Creates the player only when the field is null, wiring every listener and a partial wake
     * lock, and gives it the data source. Exceptions from setDataSource or prepareAsync are
     * printed and swallowed, so the caller still receives the player but gets no prepared callback.
     */
    private static void play_prepare(){
        if (plMediaPlayer==null){
            plMediaPlayer = new PLMediaPlayer(mContext.getApplicationContext(),avOptions);
            plMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            plMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            plMediaPlayer.setOnErrorListener(mOnErrorListener);
            plMediaPlayer.setOnInfoListener(mOnInfoListener);
            plMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            plMediaPlayer.setWakeMode(mContext.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        }

        try {
            plMediaPlayer.setDataSource(playUrl);
            plMediaPlayer.prepareAsync();
        } catch ( IllegalArgumentException e ) {
            e.printStackTrace();
        } catch ( IllegalStateException e ) {
            e.printStackTrace();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Stops, releases and nulls the player in that order. Nulling lets play_prepare build a new
     * player and turns the start and status calls into no-ops until then; repeated calls do
     * nothing once the field is null.
     */
    private static void play_release() {
        if (null != plMediaPlayer) {
            plMediaPlayer.stop();
            plMediaPlayer.release();
            plMediaPlayer = null;
        }
    }

    /******************************listener *****************************************/
    private static PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        // The listener fields are static initialisers, so they are already set when play_prepare
        // registers them. This one starts playback once asynchronous preparation finishes, so
        // callers never wait for preparation themselves.
        @Override
        public void onPrepared(int preparedTime) {
            plMediaPlayer.start();
        }
    };
    private static PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
        }
    };
    private static PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
        }
    };
    private static PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
        }
    };
    private static PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public  boolean onError(int errorCode) {
            // Every error code takes the default branch, so any error releases the player and the
            // method returns true.
            switch ( errorCode ) {
                default:
                    play_release();
                    break;
            }
            return true;
        }
    };

/******************************************导出方法*****************************************/
        public static void play_init(Context context){
            mContext = context;
            avOptions= new AVOptions();
            // These options reach the player only when play_prepare constructs it. With the
            // multiplications worked out, the timeout is 10000 and the maximum cache buffer
            // duration is 4000.
            avOptions.setInteger("live-streaming", 1);//直播
            avOptions.setInteger("fast-open", 1);//直播快速打开
            avOptions.setInteger("open-retry-times", 5);
            avOptions.setInteger("log-level", 4);
            avOptions.setInteger("timeout", 10 * 1000);
            avOptions.setInteger("cache-buffer-duration", 500);
            avOptions.setInteger("max-cache-buffer-duration", 4 * 1000);
            avOptions.setInteger("live-streaming", 1);//直播
            avOptions.setInteger("accurate-seek", 1);
            avOptions.setInteger("video-data-callback", 1);
            avOptions.setInteger("video-data-callback", 1);//video数据回调
            // Requests lasting audio focus for the music stream with no focus-change listener, so
            // a later loss of focus is never reported back here.
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        public static PLMediaPlayer play_getPlayerWithPlayUrl(String url){
            playUrl = url;
            // A player takes one data source, so an earlier one is released and a new one built.
            play_release();
            play_prepare();
            return plMediaPlayer;
        }
        public static void play_livePlay(){
            if (plMediaPlayer!=null) {
                plMediaPlayer.start();
            }
        }
        public static int play_isPlaying(){
            // Returns 1 only when a player exists and reports that it is playing; otherwise it
            // returns 0, including after a release.
            return plMediaPlayer!=null && plMediaPlayer.isPlaying()?1:0;
        }
        public static void play_destroyPlayer(){
            play_release();
        }


}
