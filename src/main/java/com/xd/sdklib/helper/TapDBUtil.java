/*
 * Forwards calls to the TapDB analytics SDK by reflection, naming com.tapdb.sdk.TapDB only as a
 * string and never at compile time. Every public method resolves the class afresh through
 * getTapDBClass, looks up a static method by name and exact parameter types, and invokes it with a
 * null receiver. Nothing is cached between calls. Any lookup or invocation failure reaches the
 * caller as an unchecked RuntimeException.
 */
package com.xd.sdklib.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class TapDBUtil {

    private static final String TAG = "TapDBUtil";

    /**
     * Class.forName either returns the loaded class or throws. When the SDK is absent, the
     * ClassNotFoundException is printed and rethrown as a RuntimeException rather than producing
     * null.
     */
    private static Class getTapDBClass() {
        try {
            Class clazz = Class.forName("com.tapdb.sdk.TapDB");
            if (clazz != null) {
                logInfo("get TapDB class success");
                return clazz;
            } else {
                logInfo("get TapDB class fail");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("get TapDB class fail");
            throw new RuntimeException(e);
        }
    }


    public static void init(Context context, String url, String gameId, String channel) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                // getMethod finds public methods only and needs the exact list Context, String,
                // String, String; a different SDK signature throws NoSuchMethodException.
                Method method = tapDBClass.getMethod("init", Context.class, String.class, String.class, String.class);
                // The null receiver works only for a static init on TapDB. Exceptions thrown
                // inside it arrive wrapped in InvocationTargetException.
                method.invoke(null, context, url, gameId, channel);
                logInfo("init success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("init fail");
            throw new RuntimeException(e);
        }
    }

    public static void setLevel(int level) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                // int.class, not Integer.class, is required to match a primitive parameter. invoke
                // boxes the argument and unboxes it for the call.
                Method method = tapDBClass.getMethod("setLevel", int.class);
                method.invoke(null, level);
                logInfo("setLevel success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("setLevel fail");
            throw new RuntimeException(e);
        }
    }

    public static void setUser(String uid) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                Method method = tapDBClass.getMethod("setUser", String.class);
                method.invoke(null, uid);
                logInfo("setUser success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("setUser fail");
            throw new RuntimeException(e);
        }
    }

    public static void onResume(final Activity activity) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                Method method = tapDBClass.getMethod("onResume", Activity.class);
                method.invoke(null, activity);
                logInfo("onResume success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("onResume fail");
            throw new RuntimeException(e);
        }
    }

    public static void onStop(final Activity activity) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                Method method = tapDBClass.getMethod("onStop", Activity.class);
                method.invoke(null, activity);
                logInfo("onStop success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("onStop fail");
            throw new RuntimeException(e);
        }
    }

    public static void setServer(String url) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                Method method = tapDBClass.getMethod("setServer", String.class);
                method.invoke(null, url);
                logInfo("setServer success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("setServer fail");
            throw new RuntimeException(e);
        }
    }

    public static void setName(String name) {
        try {
            Class tapDBClass = getTapDBClass();
            if (tapDBClass != null) {
                Method method = tapDBClass.getMethod("setName", String.class);
                method.invoke(null, name);
                logInfo("setName success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("setName fail");
            throw new RuntimeException(e);
        }
    }


    /**
     * Static flag read by logInfo. While it is false, the success and fail messages are dropped
     * and only printStackTrace output appears.
     */
    private static boolean IS_DEBUG = false;

    /**
     * Writes at debug level under TAG, and only when IS_DEBUG is set.
     */
    private static void logInfo(String msg) {
        if (IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }

}
