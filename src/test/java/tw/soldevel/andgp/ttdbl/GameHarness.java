/*
 * Shared by the tests and the start: launches UnityPlayerActivity under Robolectric, sends
 * requests the way Unity does, and reads back what Unity heard from the UnityPlayer stand-in's
 * output lines.
 */
package tw.soldevel.andgp.ttdbl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    private static final String HEARD = "UnitySendMessage CS2LuaEventsEntryInstance ";
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    protected UnityPlayerActivity activity;

    @Before
    public void launch() {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                stdout.write(b);
            }
        }, true));
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    /** Sends one request as Unity's SdkEnterFun does and runs the main looper until it is idle. */
    protected void sdk(int id, String json) {
        UnityPlayerActivity.SdkEnterFun(id, json);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values Unity heard for one method, oldest first. */
    protected List<String> heard(String method) {
        List<String> values = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith(HEARD + method + " ")) {
                values.add(line.substring(HEARD.length() + method.length() + 1));
            }
        }
        return values;
    }

    /** Everything printed since launch, log lines included. */
    protected String printed() {
        return printed.toString();
    }
}
