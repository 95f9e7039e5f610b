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
import android.widget.AdapterView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import stub.backend.Backend;

/**
 * The host's part of starting the app (Robolectric stands in for the device): starts the backend
 * stand-in, launches SplashActivity from the launcher intent, follows the activities that the app
 * starts, goes back to the screen below when one finishes (with its result, when it was started for
 * one), and prints each screen reached with its visible texts; the screen it ends on is saved as
 * target/host/screen.png. The app's stored settings (Hawk's preferences) are kept in
 * target/host/storage.properties between starts, as a device keeps them; the backend's accounts
 * and sessions in target/host/ too, as a server keeps them.
 * Optional user input, -Dhost.actions="id id=text ...": tap the view with that id, or type text
 * into it, on the screen reached (or the dialog or popup over it), one after another; the text
 * "@picture" types the code that the picture code shows, "@sms" the SMS code that the phone typed
 * on the screen got, as the user reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final File DIR = new File("target/host");
    static final File STORAGE = new File(DIR, "storage.properties");
    /**
     * The backend's sessions (token to mobile) and accounts (id to account), kept too, as a server
     * keeps them.
     */
    static final File SESSIONS = new File(DIR, "sessions.properties");
    static final File ACCOUNTS = new File(DIR, "accounts.properties");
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
        Properties accounts = load(ACCOUNTS);
        for (String id : accounts.stringPropertyNames()) {
            // A seeded account takes the saved state in place (its orders name it); another is added.
            Backend.Account saved = Backend.GSON.fromJson(accounts.getProperty(id), Backend.Account.class);
            Backend.Account a = backend.accounts.values().stream().filter(x -> x.id == saved.id).findFirst()
                    .orElse(saved);
            backend.accounts.values().remove(a);
            for (Field f : Backend.Account.class.getFields()) {
                if (!Modifier.isFinal(f.getModifiers())) f.set(a, f.get(saved));
            }
            backend.accounts.put(a.mobile, a);
        }
        Properties sessions = load(SESSIONS);
        for (String token : sessions.stringPropertyNames()) {
            // A session whose account is gone is dropped, as a server drops it.
            Backend.Account a = backend.accounts.get(sessions.getProperty(token));
            if (a != null) backend.tokens.put(token, a);
        }
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.dorronor.shbstaff", SplashActivity.class.getName());
            Deque<Screen> below = new ArrayDeque<>();
            Screen top = new Screen(Robolectric.buildActivity(SplashActivity.class, launcher).setup(), -1);
            Activity screen = top.controller.get();
            List<String> actions = new ArrayList<>();
            for (String a : System.getProperty("host.actions", "").trim().split("\\s+")) {
                if (!a.isEmpty()) actions.add(a);
            }
            while (true) {
                IntentForResult started = settle(screen);
                Intent next = started == null ? null : started.intent;
                if (next == null && screen.isFinishing()) {
                    print(screen);
                    top = back(top, below);
                    if (top == null) break; // the app has closed
                    screen = top.controller.get();
                    continue;
                }
                if (next == null) {
                    print(screen);
                    if (actions.isEmpty()) break;
                    act(screen, actions.remove(0), backend);
                    continue;
                }
                if (next.getComponent() == null
                        || !next.getComponent().getPackageName().equals("com.dorronor.shbstaff")) {
                    print(screen);
                    System.out.println("   (the app asked the system for " + next + ")");
                    if (actions.isEmpty()) break;
                    act(screen, actions.remove(0), backend);
                    continue;
                }
                print(screen);
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                top.controller.pause().stop();
                below.push(top);
                top = new Screen(Robolectric.buildActivity(cls, next).setup(), started.requestCode);
                screen = top.controller.get();
            }
            save(screen);
            sessions.clear();
            backend.tokens.forEach((token, account) -> sessions.setProperty(token, account.mobile));
            store(sessions, SESSIONS);
            accounts.clear();
            backend.accounts.values().forEach(a -> accounts.setProperty(String.valueOf(a.id), Backend.GSON.toJson(a)));
            store(accounts, ACCOUNTS);
        } finally {
            backend.stop();
        }
    }

    /**
     * A screen on the stack: its activity, and the request code it was started with (-1: none).
     */
    static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Closes the finished top screen and brings back the nearest screen below it that is not
     * finishing (taken off below and returned), handing it top's result when top was started for
     * one. Null when every screen below is finishing too.
     */
    private static Screen back(Screen top, Deque<Screen> below) {
        Activity done = top.controller.get();
        top.controller.pause().stop().destroy();
        while (!below.isEmpty() && below.peek().controller.get().isFinishing()) {
            below.pop().controller.destroy();
        }
        if (below.isEmpty()) return null;
        Screen screen = below.pop();
        if (top.requestCode >= 0) {
            shadowOf(screen.controller.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
        }
        screen.controller.restart().resume();
        return screen;
    }

    /**
     * Runs the app until it starts another activity (returned) or has been quiet for 4 s.
     */
    private static IntentForResult settle(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The started activities are kept in two lists, with and without the request code.
            IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The screen's windows, topmost first: the dialogs and popups it shows, then its own.
     */
    private static List<View> windows(Activity screen) {
        List<View> all = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        List<View> shown = new ArrayList<>(all.subList(Math.max(0, all.indexOf(screen.getWindow().getDecorView())), all.size()));
        Collections.reverse(shown);
        return shown;
    }

    /**
     * Finds the view in the topmost window that has it ("id#n": the n-th such view there, as a list
     * row's); an id is the app's or else Android's (a dialog's "button1"). A tap lands on the list
     * row or the nearest clickable view that holds it, as a touch does.
     */
    private static void act(Activity screen, String action, Backend backend) {
        String[] parts = action.split("=", 2);
        String[] name = parts[0].split("#", 2);
        int id = screen.getResources().getIdentifier(name[0], "id", "com.dorronor.shbstaff");
        if (id == 0) id = screen.getResources().getIdentifier(name[0], "id", "android");
        int n = name.length == 2 ? Integer.parseInt(name[1]) : 1;
        View view = null;
        for (View window : windows(screen)) {
            List<View> found = new ArrayList<>();
            if (view == null && id != 0) find(window, id, found);
            if (found.size() >= n) view = found.get(n - 1);
        }
        if (view == null) throw new IllegalArgumentException("no view " + parts[0] + " on " + screen);
        System.out.println("-> " + action);
        if (parts.length == 2) {
            // What the user reads off the device: the code the picture shows, the SMS the phone got.
            String text = parts[1].equals("@picture") ? backend.profile.imgCode : parts[1];
            if (text.equals("@sms")) {
                int phone = screen.getResources().getIdentifier("update_user_phone", "id", "com.dorronor.shbstaff");
                text = backend.profile.smsCodes.get(((TextView) screen.findViewById(phone)).getText().toString());
            }
            ((EditText) view).setText(text);
        } else {
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
    }

    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        List<View> windows = windows(screen);
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) System.out.println("   --- over it:");
            texts(windows.get(i));
        }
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
