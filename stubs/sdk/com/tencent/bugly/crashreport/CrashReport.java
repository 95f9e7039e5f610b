// Stand-in for the Tencent Bugly crash-report SDK: logs the call; uploads nothing,
// installs no crash handler, opens no network connection.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "initCrashReport appId=" + appId + " debug=" + debug
                + " (stand-in, no reporting)");
    }
}
