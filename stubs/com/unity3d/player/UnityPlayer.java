/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). It renders
 * nothing: the constructor records the hosting activity as currentActivity, UnitySendMessage
 * prints one line naming the scene object, the method and the value, and the lifecycle calls
 * that the activity makes do nothing. injectEvent reports every event as consumed.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String value) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + value);
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
