/*
 * Static helpers: crash logging and the version lookup depend on appContext, which BaseApplication
 * sets at start, while the round bitmap helper needs no context.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * The application, set when it starts.
     */
    public static Context appContext;

    /**
     * Appends the time and the stack trace of e to crash.log in the app's files folder.
     */
    public static void saveCrashInfo2File(Throwable e) {
        Log.e("Utils", "crash", e);
        // Before appContext is set, the crash goes only to logcat and is not written to the file.
        if (appContext == null) return;
        File file = new File(appContext.getFilesDir(), "crash.log");
        // Opened in append mode so earlier crashes stay in the file; any write error is swallowed,
        // so logging a crash never throws.
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            e.printStackTrace(out);
        } catch (Exception ignored) {
        }
    }

    /**
     * The app's version name, e.g. "1.0".
     */
    public static String getVersion() {
        try {
            // Requires appContext to be set; the lookup is of the app's own package, so the catch
            // only guards the checked exception.
            return appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The largest centred circle of bitmap, transparent outside it.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Worked example: a 200×100 bitmap gives size 100 and a circle centred at (50, 50) with
        // radius 50; the image is drawn at offset (-50, 0), so its centre lines up with the
        // circle.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, so the circle
        // must come first; without it the output stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}
