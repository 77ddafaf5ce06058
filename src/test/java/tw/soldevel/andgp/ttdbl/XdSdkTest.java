/*
 * XD SDK jobs through SdkEnterFun: Init sets up the SDK, Login answers a guest, Logout done, Buy
 * unpaid, Share sends the WeChat request; and the device id outlives cleared preferences.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xd.sdk.Device;
import com.xd.xdsdk.XDCore;
import com.xd.xdsdk.XDPlatform;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Covers the XD SDK jobs that go through SdkEnterFun.
 */
public class XdSdkTest extends GameHarness {

    /**
     * Every test starts with Init, sent with the body "{}".
     */
    @Before
    public void init() {
        sdk(1, "{}");
    }

    @Test
    public void initSetsUpTheSdk() {
        assertTrue(XDCore.isInited());
        // Init stores the activity itself as the SDK's context.
        assertSame(activity, XDPlatform._context);
    }

    @Test
    public void loginAnswersGuest() {
        sdk(2, "");
        // A guest login is answered with the device id.
        assertEquals(Arrays.asList(Device.instance().getId()), heard("LoginCallBack"));
    }

    @Test
    public void logoutAnswersDone() {
        sdk(3, "");
        assertEquals(Arrays.asList("done"), heard("LogoutCallBack"));
    }

    @Test
    public void buyAnswersUnpaid() {
        // Buy takes two Info values, and Unity hears "unpaid".
        sdk(6, "{\"Info\":[\"gem60\",\"6\"]}");
        assertEquals(Arrays.asList("unpaid"), heard("PayCallBack"));
    }

    @Test
    public void shareTextAndWebPage() throws Exception {
        // Share type 0 is text and type 4 a web page; the title and text, or the URL, must appear
        // in the extras of the request that starts.
        sdk(32, "{\"type\":0,\"title\":\"Hello title\",\"text\":\"Come play\"}");
        String extras = waitForStart().getExtras().toString();
        assertTrue(extras, extras.contains("Hello title") && extras.contains("Come play"));
        sdk(32, "{\"type\":4,\"title\":\"Web title\",\"webPageUrl\":\"https://example.com/x\"}");
        extras = waitForStart().getExtras().toString();
        assertTrue(extras, extras.contains("Web title") && extras.contains("https://example.com/x"));
    }

    @Test
    public void imageShareWithMissingOrUndecodableThumbTellsUnity() throws Exception {
        // A text file serves as a thumb that exists but is not an image.
        File notImage = new File(activity.getCacheDir(), "thumb.txt");
        Files.write(notImage.toPath(), "text".getBytes("UTF-8"));
        // For each thumb, the test waits up to 50 × 100 ms for one more ShareCallBack, so the two
        // answers arrive in order.
        for (String thumb : new String[] {"/no/thumb.png", notImage.getPath()}) {
            int before = heard("ShareCallBack").size();
            sdk(32, "{\"type\":1,\"imagePath\":\"/no/image.png\",\"thumbPath\":\"" + thumb + "\"}");
            for (int i = 0; i < 50 && heard("ShareCallBack").size() == before; i++) {
                Thread.sleep(100);
            }
        }
        assertTrue(heard("ShareCallBack").get(0).contains("FileNotFoundException"));
        assertTrue(heard("ShareCallBack").get(1).contains("IOException: not an image"));
    }

    @Test
    public void deviceIdSurvivesClearedPreferences() throws Exception {
        // Resetting the singleton through reflection makes the next instance() read its id again,
        // both before and after the "xdsdk" preferences are cleared.
        Field instance = Device.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        String id = Device.instance().getId();
        activity.getSharedPreferences("xdsdk", 0).edit().clear().commit();
        instance.set(null, null);
        assertEquals(id, Device.instance().getId());
    }

    /** The WeChat request, skipping the permission request that Init starts. */
    private Intent waitForStart() throws Exception {
        // Polls up to 50 times, 100 ms apart, running the looper each time, and keeps the first
        // started intent that has a component; intents without a component are skipped.
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            started = next != null && next.getComponent() != null ? next : started;
        }
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", started.getComponent().getClassName());
        return started;
    }
}
