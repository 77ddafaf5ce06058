/*
 * Launching UnityPlayerActivity builds the player view and reaches the SDK hooks; input goes
 * to the player, and resume, stop and destroy reach the tracker and the speech recognizer.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends GameHarness {

    @Test
    public void launchReachesPlayerAndSdkHooks() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, UnityPlayerActivityTrans.GetContext());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        sdk(1, "");
        controller.pause().stop().destroy();
        List<String> tracked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TyrantDB")) {
            tracked.add(item.msg);
        }
        assertEquals("[onResume(UnityPlayerActivity), onStop(UnityPlayerActivity)]", tracked.toString());
    }
}
