/*
 * The start: plays Unity's part. It launches UnityPlayerActivity and runs the commands file named
 * by -Dcommands, one command a line:
 *   SdkEnterFun <id> <json>
 *   CallStatic <class> <method> [args...]   (@activity passes the current activity; ints and
 *                                           booleans are read from their text)
 * After each command it runs the main looper, prints each activity started, and answers each one
 * started for a result with RESULT_OK (a pick gets a content Uri), as the gallery, crop and
 * camera screens would: a file:// output named in the request gets a few bytes written to it.
 * Run it with: mvn -q test -Dtest=UnityStart -Dcommands=FILE
 */
package tw.soldevel.andgp.ttdbl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class UnityStart extends GameHarness {

    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
            String[] words = line.trim().split(" ");
            if (words[0].equals("SdkEnterFun")) {
                String[] request = line.trim().split(" ", 3);
                sdk(Integer.parseInt(request[1]), request.length > 2 ? request[2] : "");
            } else if (words[0].equals("CallStatic")) {
                callStatic(words);
            }
            Thread.sleep(200);
            answerStartedActivities();
        }
    }

    private void callStatic(String[] words) throws Exception {
        int count = words.length - 3;
        for (Method method : Class.forName(words[1]).getMethods()) {
            if (method.getName().equals(words[2]) && method.getParameterCount() == count) {
                Object[] args = new Object[count];
                for (int i = 0; i < count; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    args[i] = words[i + 3].equals("@activity") ? activity
                            : type == int.class ? Integer.valueOf(words[i + 3])
                            : type == boolean.class ? Boolean.valueOf(words[i + 3]) : words[i + 3];
                }
                Object result = method.invoke(null, args);
                idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("CallStatic " + words[2] + " returned " + result);
                }
                return;
            }
        }
        System.out.println("CallStatic: no method " + words[1] + "." + words[2] + " with " + count + " arguments");
    }

    private void answerStartedActivities() throws Exception {
        idle();
        ShadowActivity shadow = shadowOf(activity);
        printStarted(shadow);
        ShadowActivity.IntentForResult request;
        while ((request = shadow.getNextStartedActivityForResult()) != null) {
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null && "file".equals(output.getScheme())) {
                Files.write(Paths.get(output.getPath()), "output of the start".getBytes());
            }
            Intent data = new Intent();
            if (Intent.ACTION_PICK.equals(request.intent.getAction())) {
                data.setData(Uri.parse("content://media/external/images/media/1"));
            }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
            idle();
            printStarted(shadow);
        }
    }

    private static void printStarted(ShadowActivity shadow) {
        Intent started;
        while ((started = shadow.getNextStartedActivity()) != null) {
            Bundle extras = started.getExtras();
            if (extras != null) {
                extras.keySet(); // unparcels the copy, so that its contents print
            }
            System.out.println("StartActivity " + started + " " + extras);
        }
    }
}
