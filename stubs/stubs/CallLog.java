/*
 * Shared by the analytics and ad stand-ins in stubs/: records one call as one log line,
 * "method(arg, arg, ...)", under the stand-in's tag. Contexts are named by their class.
 */
package stubs;

import android.content.Context;
import android.util.Log;

public class CallLog {

    public static void record(String tag, String method, Object... args) {
        StringBuilder line = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i] instanceof Context ? args[i].getClass().getSimpleName() : args[i];
            line.append(i > 0 ? ", " : "").append(arg);
        }
        Log.i(tag, line.append(')').toString());
    }
}
