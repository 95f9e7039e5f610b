package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.SplashActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import stub.backend.Backend;

/**
 * The host's part of starting the app (Robolectric stands in for the device): starts the backend
 * stand-in, launches SplashActivity from the launcher intent, follows the activities that the app
 * starts, and prints each screen reached with its visible texts; the screen it ends on is saved as
 * target/host/screen.png. The app's stored settings (Hawk's preferences) are kept in
 * target/host/storage.properties between starts, as a device keeps them.
 * Optional user input, -Dhost.actions="id id=text ...": tap the view with that id, or type text
 * into it, on the screen reached, one after another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final File DIR = new File("target/host");
    static final File STORAGE = new File(DIR, "storage.properties");
    /**
     * The backend's sessions (token to mobile), kept too, as a server keeps them.
     */
    static final File SESSIONS = new File(DIR, "sessions.properties");
    static final String PREFS = "Hawk2";

    /**
     * The app as the device starts it, with the storage of the previous start.
     */
    public static class HostApplication extends BaseApplication {
        @Override
        public void onCreate() {
            Properties saved = load(STORAGE);
            SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            for (String key : saved.stringPropertyNames()) {
                editor.putString(key, saved.getProperty(key));
            }
            editor.commit();
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        Api.BASE_URL = backend.url();
        Properties sessions = load(SESSIONS);
        for (String token : sessions.stringPropertyNames()) {
            backend.tokens.put(token, backend.accounts.get(sessions.getProperty(token)));
        }
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.dorronor.shbstaff", SplashActivity.class.getName());
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            List<String> actions = new ArrayList<>();
            for (String a : System.getProperty("host.actions", "").trim().split("\\s+")) {
                if (!a.isEmpty()) actions.add(a);
            }
            while (true) {
                Intent next = settle(screen);
                if (next == null) {
                    print(screen);
                    if (actions.isEmpty()) break;
                    act(screen, actions.remove(0));
                    continue;
                }
                if (next.getComponent() == null
                        || !next.getComponent().getPackageName().equals("com.dorronor.shbstaff")) {
                    print(screen);
                    System.out.println("   (the app asked the system for " + next + ")");
                    if (actions.isEmpty()) break;
                    act(screen, actions.remove(0));
                    continue;
                }
                print(screen);
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            save(screen);
            sessions.clear();
            backend.tokens.forEach((token, account) -> sessions.setProperty(token, account.mobile));
            store(sessions, SESSIONS);
        } finally {
            backend.stop();
        }
    }

    /**
     * Runs the app until it starts another activity (returned) or has been quiet for 4 s.
     */
    private static Intent settle(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) next = shadowOf(screen.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void act(Activity screen, String action) {
        String[] parts = action.split("=", 2);
        int id = screen.getResources().getIdentifier(parts[0], "id", "com.dorronor.shbstaff");
        View view = id == 0 ? null : screen.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + parts[0] + " on " + screen);
        System.out.println("-> " + action);
        if (parts.length == 2) {
            ((EditText) view).setText(parts[1]);
        } else {
            view.performClick();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        texts(screen.getWindow().getDecorView());
    }

    private static void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            System.out.println("   [page " + ((WebView) view).getUrl() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            // As shown: a password as dots.
            System.out.println("   " + (text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text)));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }

    static Properties load(File file) {
        Properties properties = new Properties();
        if (file.exists()) {
            try (FileReader in = new FileReader(file)) {
                properties.load(in);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return properties;
    }

    static void store(Properties properties, File file) throws Exception {
        try (FileWriter out = new FileWriter(file)) {
            properties.store(out, "kept between starts");
        }
    }

    private static void save(Activity screen) throws Exception {
        DIR.mkdirs();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(DIR, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Properties saved = new Properties();
        for (Map.Entry<String, ?> e : screen.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            saved.setProperty(e.getKey(), String.valueOf(e.getValue()));
        }
        store(saved, STORAGE);
        System.out.println("screen saved to " + new File(DIR, "screen.png").getPath());
    }
}
