// Stand-in for the JPush push SDK: keeps the push-stopped flag in memory; no push service.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static volatile boolean debugMode;
    private static volatile boolean pushStopped;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Leaves the stopped flag as it is; there is no service to start. */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init (stand-in, no push service)");
        }
    }

    public static void stopPush(Context context) {
        pushStopped = true;
        if (debugMode) {
            Log.d(TAG, "push stopped");
        }
    }

    public static void resumePush(Context context) {
        pushStopped = false;
        if (debugMode) {
            Log.d(TAG, "push resumed");
        }
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
