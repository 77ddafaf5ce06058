/*
 * Helper library jobs as a caller uses them: the config check reaches the server replacement over
 * HTTP (or fails), each pay channel tags the order for the billing stand-in, and the guest id
 * is kept in the preferences and a file.
 */
package com.xd.sdklib.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import configcheck.ConfigCheckServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs each helper job under Robolectric and reads its outcome from the captured log. The config
 * tests point XDHTTPService at a local server through xd.http.host and wait with waitForAnswer,
 * which also runs the main looper so the posted callback fires; clearHost undoes the property.
 */
@RunWith(RobolectricTestRunner.class)
public class XdHelperTest {

    /**
     * Gives the app a one-byte signing certificate before each test; the MD5 checked in the first
     * test comes from it.
     */
    @Before
    public void signApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {5})};
    }

    @After
    public void clearHost() {
        // A system property is JVM-wide, so a port left set would steer later requests to a
        // stopped server.
        System.clearProperty("xd.http.host");
    }

    @Test
    public void sendConfigReachesServerAndHandlerGetsCode() throws Exception {
        HttpServer server = ConfigCheckServer.start(0);
        // The port is read back from the running server, so the request reaches whatever port it
        // bound.
        System.setProperty("xd.http.host", "127.0.0.1:" + server.getAddress().getPort());
        ConfigParamsCheck.sendConfig(RuntimeEnvironment.getApplication(), "app1", "ch", "1.0", true);
        String answer = waitForAnswer();
        // Stopping before the asserts frees the port even if one of them fails.
        server.stop(0);
        assertEquals("onSuccess {\"code\":0}", answer);
        // MD5 of the one-byte certificate {5}, two hex digits a byte.
        assertTrue(ShadowLog.getLogsForTag("configParams").get(0).msg.contains("[8bb6c17838643f9691cc6a4de6c51709]"));
    }

    @Test
    public void refusedPostReachesOnFailure() throws Exception {
        HttpServer server = ConfigCheckServer.start(0);
        // Starting and then stopping the server leaves a port with nothing listening, so the POST
        // is refused and XDHTTPService passes the ConnectException to onFailure.
        server.stop(0);
        System.setProperty("xd.http.host", "127.0.0.1:" + server.getAddress().getPort());
        ConfigParamsCheck.sendConfig(RuntimeEnvironment.getApplication(), "app1", "ch", "1.0", true);
        assertTrue(waitForAnswer().startsWith("onFailure java.net.ConnectException"));
    }

    @Test
    public void payChannelsTagTheOrder() throws Exception {
        for (IPayChannel channel : new IPayChannel[] {new Alipay(), new UPPay(), new WeChat()}) {
            channel.pay(new JSONObject().put("productId", "gem60"));
        }
        List<String> orders = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XDPayActivity")) {
            // The order is taken as the second space-separated token, so the logged JSON must hold
            // no spaces; the lines keep call order, so index 0 is Alipay, 1 UPPay and 2 WeChat.
            orders.add(new JSONObject(item.msg.split(" ")[1]).toString());
        }
        assertEquals(3, orders.size());
        assertTrue(orders.get(0).contains("\"paymentType\":\"alipay\""));
        assertTrue(orders.get(1).contains("\"subPayment\":\"upacp\""));
        assertTrue(orders.get(2).contains("\"subPayment\":\"wx\""));
    }

    @Test
    public void guestIdComesBackFromItsFileAndAnEmptyFileMeansNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The guest id file lives under external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GuestId guest = new GuestId(app, "t1");
        guest.setGuestId("g1");
        // Wiping the preferences before reading shows that the id outlives them.
        app.getSharedPreferences("XDGuestIdPrefsFile", 0).edit().clear().commit();
        assertEquals("g1", guest.getGuestId());
        guest.cleanGuestId();
        // After cleanGuestId, an empty file at the id's path must read as no id, returned as "".
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zenlelix/XDGuestIdPrefsFile_t1.xd").createNewFile());
        assertEquals("", guest.getGuestId());
    }

    private String waitForAnswer() throws Exception {
        // Up to 50 rounds of 100 ms, about five seconds; each round idles the main looper so the
        // callback posted by XDHTTPService runs. On timeout it returns null, which fails the
        // calling test.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JsonHttpResponseHandler");
            if (!logs.isEmpty()) {
                return logs.get(0).msg;
            }
        }
        return null;
    }
}
