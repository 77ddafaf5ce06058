/*
 * Live push and play through Live_UnityInterface, called as Unity's CallStatic does.
 */
package tw.soldevel.andgp.ttdbl;

import static com.xd.boli.bolilivemodule.Live_UnityInterface.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pili.pldroid.player.PLMediaPlayer;
import com.xd.boli.bolilivemodule.LiveManager_play;

import org.junit.Test;

public class LiveTest extends GameHarness {

    @Test
    public void pushStartsOnlyWithGoodPushUrl() {
        // A return of 1 means live streaming is supported.
        assertEquals(1, _unity_api_isSupportLive());
        // A body without PushUrl, and a URL that contains a space, both leave pushing at 0.
        _unity_api_push_startPush("{}");
        _unity_api_push_startPush("{\"PushUrl\":\"rtmp://127.0.0.1/live/s 1\"}");
        // Runs the main looper so that posted start work has run before isPushing is read.
        idle();
        assertEquals(0, _unity_api_push_isPushing(""));
        // A well-formed rtmp URL starts the push, and stopPush ends it after the looper runs.
        _unity_api_push_startPush("{\"PushUrl\":\"rtmp://127.0.0.1/live/s1\"}");
        idle();
        assertEquals(1, _unity_api_push_isPushing(""));
        _unity_api_push_stopPush("");
        idle();
        assertEquals(0, _unity_api_push_isPushing(""));
    }

    @Test
    public void playRunsUntilStoppedAndANewUrlPlaysOnANewPlayer() {
        sdk(1, "");
        _unity_api_play_init("");
        // The first player is fetched for another URL, and starting s1 through startPlay must
        // leave it stopped.
        PLMediaPlayer first = LiveManager_play.play_getPlayerWithPlayUrl("rtmp://127.0.0.1/live/s0");
        idle();
        _unity_api_play_startPlay("{\"PlayUrlString\":\"rtmp://127.0.0.1/live/s1\"}");
        idle();
        assertFalse(first.isPlaying());
        // Despite its push prefix, this call reports the play state, and stopPlay clears it
        // without a looper run.
        assertEquals(1, _unity_api_push_isPlaying(""));
        _unity_api_play_stopPlay("");
        assertEquals(0, _unity_api_push_isPlaying(""));
    }
}
