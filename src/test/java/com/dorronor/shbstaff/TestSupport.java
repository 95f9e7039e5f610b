package com.dorronor.shbstaff;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorronor.shbstaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, the app pointed at it.
 */
public abstract class TestSupport {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        Api.BASE_URL = backend.url();
        // Robolectric keeps Material's snackbar queue between tests, and a bar that an earlier
        // test left showing would hold back every later one: start with none.
        Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        Method getInstance = manager.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        for (String name : new String[]{"currentSnackbar", "nextSnackbar"}) {
            Field field = manager.getDeclaredField(name);
            field.setAccessible(true);
            field.set(getInstance.invoke(null), null);
        }
        // The event bus too outlives a test: the screens of earlier tests must not answer its posts.
        ReflectionHelpers.<List<?>>getField(EventBus.getDefault(), "handlers").clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Logs the demo staff in as the login screen does.
     */
    protected void login() {
        login(Backend.DEMO_MOBILE);
    }

    protected void login(String mobile) {
        Api.TOKEN = backend.tokenFor(mobile);
        Hawk.put("token", Api.TOKEN);
        Hawk.put("is_first_enter", false);
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it), failing after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
