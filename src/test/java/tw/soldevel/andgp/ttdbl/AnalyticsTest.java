/*
 * Analytics jobs: tracker requests sent through SdkEnterFun reach the TyrantDB tracker, and the
 * TapDB and ad SDK helpers reach their SDKs. Every stand-in logs one line per call.
 */
package tw.soldevel.andgp.ttdbl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.xd.sdklib.helper.AdSdkUtill;
import com.xd.sdklib.helper.TapDBUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test sends game requests or calls a helper directly, then compares the full list of lines
 * logged under one tag, in order, with the expected calls. Activities appear in those lines by
 * simple class name. Because the lists must match exactly, the log is cleared before each test.
 */
public class AnalyticsTest extends GameHarness {

    @Before
    public void clearLog() {
        // JUnit runs a superclass's @Before methods first, so clearing here drops anything logged
        // during setup and leaves only this test's lines.
        ShadowLog.clear();
    }

    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void initReviewPicksAppIdAndChannel() {
        // "1" selects app id 1 and "01" selects app id 2; the second entry is passed on as the
        // channel.
        sdk(18, "{\"Info\":[\"1\",\"taptap\"]}");
        sdk(18, "{\"Info\":[\"01\",\"cn\"]}");
        assertEquals(asList("init(UnityPlayerActivity, YOUR_TYRANTDB_APP_ID_1, taptap, null, false)",
                "init(UnityPlayerActivity, YOUR_TYRANTDB_APP_ID_2, cn, null, false)"), log("TyrantDB"));
    }

    @Test
    public void roleInfoSetsUserLevelAndServer() {
        // From Info: user u9 (Info[4]) with 34 (Info[1]), level 25 (Info[3]), and server "12" +
        // "Alpha", which is Info[0] joined to Info[8].
        sdk(8, "{\"Info\":[\"12\",\"34\",\"1.0\",\"25\",\"u9\",\"cn\",\"\",\"\",\"Alpha\"]}");
        assertEquals(asList("setUser(u9, TGTTypeRegistered, TGTSexUnknown, 0, 34)", "setLevel(25)",
                "setServer(12Alpha)"), log("TyrantDB"));
    }

    @Test
    public void roleInfoWithEightEntriesSetsFieldsButNoUser() {
        // With eight entries, userId is still set from Info[4], yet nothing reaches the tracker.
        sdk(8, "{\"Info\":[\"7\",\"8\",\"2.0\",\"3\",\"u1\",\"tw\",\"\",\"\"]}");
        assertEquals("u1", SdkManager.userId);
        assertEquals(asList(), log("TyrantDB"));
    }

    @Test
    public void levelFinishesOnOneAndFailsOtherwise() {
        // Each call starts the mission; "1" then finishes it and "0" fails it.
        sdk(11, "{\"Info\":[\"L3\",\"1\"]}");
        sdk(11, "{\"Info\":[\"L3\",\"0\"]}");
        assertEquals(asList("onMissionStart(L3, )", "onMissionFinish(L3)", "onMissionStart(L3, )",
                "onMissionFail(L3, )"), log("TyrantDB"));
    }

    @Test
    public void lvInfoSetsLevel() {
        sdk(12, "{\"Info\":[\"30\"]}");
        assertEquals(asList("setLevel(30)"), log("TyrantDB"));
    }

    @Test
    public void paySuccessChargesAmount() {
        sdk(20, "{\"Info\":[\"600\"]}");
        assertEquals(asList("chargeTo3rd(, 600, , )"), log("TyrantDB"));
    }

    @Test
    public void tapDBUtilForwardsCalls() {
        TapDBUtil.init(activity, "http://127.0.0.1/", "g1", "default");
        TapDBUtil.setUser("u9");
        TapDBUtil.setName("Hero");
        TapDBUtil.setLevel(25);
        TapDBUtil.setServer("12Alpha");
        TapDBUtil.onResume(activity);
        TapDBUtil.onStop(activity);
        assertEquals(asList("init(UnityPlayerActivity, http://127.0.0.1/, g1, default)", "setUser(u9)",
                "setName(Hero)", "setLevel(25)", "setServer(12Alpha)", "onResume(UnityPlayerActivity)",
                "onStop(UnityPlayerActivity)"), log("TapDB"));
    }

    @Test
    public void adSdkRegistersEachUniqueIdOnce() {
        // initAdSdk returns "Default"; sending the same unique id twice logs action 20 once but
        // action 14 for each call.
        assertEquals("Default", AdSdkUtill.initAdSdk(activity, "a1"));
        AdSdkUtill.sendSessionEvent(AdSdkUtill.EVENT_ON_RESUME, activity);
        AdSdkUtill.sendRegisterEventWithUniqueId(activity, "u9", "guest");
        AdSdkUtill.sendRegisterEventWithUniqueId(activity, "u9", "guest");
        String event = "{\"method\":\"guest\",\"isSuccess\":\"1\"}";
        assertEquals(asList("setIsDebug(false)", "init(UnityPlayerActivity, a1, default, Default)",
                "logSessionAction(25, UnityPlayerActivity)", "logAction(20, " + event + ")",
                "logAction(14, " + event + ")", "logAction(14, " + event + ")"), log("XDAdSdk"));
    }
}
