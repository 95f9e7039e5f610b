// Stand-in for the Umeng analytics SDK configuration: remembers whether it was
// pre-initialised and initialised; sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Only records preInit and init calls as flags, ignoring context and pushSecret, and logs them if
 * logging was enabled.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static volatile boolean logEnabled;
    private static volatile boolean preInitialized;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        preInitialized = true;
        if (logEnabled) {
            Log.d(TAG, "preInit appKey=" + appKey + " channel=" + channel);
        }
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
            String pushSecret) {
        initialized = true;
        if (logEnabled) {
            Log.d(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType
                    + (preInitialized ? "" : " (without preInit)"));
        }
    }
}
