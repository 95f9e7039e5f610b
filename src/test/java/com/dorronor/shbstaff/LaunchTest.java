/*
 * Robolectric tests that drive the start-up screens and shared helpers against the backend field,
 * using login, waitUntil and backend inherited from TestSupport. They cover splash routing by
 * saved state, the consent screen, the login form's checks and saved session, login screen fields
 * and links, home entries and the denied-location path, lock screen on screen off and on, and
 * CommonUtilsKt helpers. start runs an activity through its full start-up, click drains the main
 * looper after a click, and next reads the class of the next started screen. Network answers
 * arrive through the main looper, so tests wait with waitUntil rather than asserting straight
 * after a click.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorronor.shbstaff.activity.*;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestSupport {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the view hierarchy is ready
     * when it returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idling the main looper runs the tasks the click posted that are due now, so their effects
     * can be asserted right after.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so repeated calls walk through the
     * started screens and give null once none are left.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void splashRoutesAfterThreeSeconds() throws InterruptedException {
        // Each splash decides at once; their 3 s timers start 1 s apart, so they fire in turn.
        SplashActivity first = start(SplashActivity.class, null);
        // one the user closes at once opens nothing
        org.robolectric.android.controller.ActivityController<SplashActivity> closed =
                Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // Real sleeps, because the splash timers run on wall-clock time here and the elapsed check
        // below measures it.
        Thread.sleep(1000);
        // From here the consent counts as given; the first splash has already chosen the consent
        // screen.
        Hawk.put("is_first_enter", false);
        // No token is saved yet, so this splash takes the login route.
        SplashActivity noToken = start(SplashActivity.class, null);
        Thread.sleep(1000);
        // A saved login is read back when the app starts again.
        Hawk.put("token", backend.tokenFor(Backend.DEMO_MOBILE));
        // Cleared so that only BaseApplication.onCreate reading Hawk can give this splash a
        // session.
        Api.TOKEN = "";
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        // Taken just before the third splash starts, so the elapsed check proves that splash
        // waited its full 3 s.
        long t = System.currentTimeMillis();
        SplashActivity withToken = start(SplashActivity.class, null);
        assertTrue(BaseApplication.useAgent.endsWith("com.dorronor.android"));
        waitUntil(withToken::isFinishing);
        assertTrue(System.currentTimeMillis() - t >= 3000);
        // The two earlier splashes, started about 2 s and 1 s before, have finished too.
        assertTrue(first.isFinishing() && noToken.isFinishing());
        // Robolectric hands out the started intents latest first.
        assertEquals(MainActivity.class.getName(), next(withToken));
        assertEquals(NewLoginActivity.class.getName(), next(noToken));
        assertEquals(ProtocolActivity.class.getName(), next(first));
        // The destroyed splash's timer must start nothing.
        assertNull(next(closed.get()));
    }

    @Test
    public void consentConfirmOpensLoginAndCancelCloses() {
        ProtocolActivity a = start(ProtocolActivity.class, null);
        assertEquals("shbstaff用户隐私协议", ((TextView) a.findViewById(R.id.p_title)).getText().toString());
        WebView page = a.findViewById(R.id.p_content);
        // The page loads only after its address arrives, hence the wait before the URL is
        // compared.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(backend.url() + "pages/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Confirm stores the consent, opens the login screen and closes the consent screen.
        click(a, R.id.b_confirm);
        assertFalse(Hawk.get("is_first_enter", true));
        assertEquals(NewLoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());

        ProtocolActivity b = start(ProtocolActivity.class, null);
        // Cancel closes the screen without opening another one.
        click(b, R.id.b_cancel);
        assertTrue(b.isFinishing());
        assertNull(next(b));
    }

    @Test
    public void loginChecksFormThenSavesSession() {
        NewLoginActivity a = start(NewLoginActivity.class, null);
        EditText phone = a.findViewById(R.id.cet_phone), passwd = a.findViewById(R.id.cet_passwd);
        // With both fields empty, login stops at the first check before the agreement box is
        // looked at.
        click(a, R.id.btn_login);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText(Backend.DEMO_MOBILE);
        passwd.setText("000000");
        // Filled fields with the agreement box unticked are still blocked before any request.
        click(a, R.id.btn_login);
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        // No idle needed: ticking the box posts no work.
        a.findViewById(R.id.cb_check).performClick();
        click(a, R.id.btn_login);
        // A wrong password reaches the backend, whose message appears in a Snackbar; no screen
        // opens.
        waitUntil(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("手机号或密码错误",
                ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(next(a));

        // The demo password succeeds: the token lands in Api.TOKEN and in Hawk, the login screen
        // finishes and the home screen opens.
        passwd.setText(Backend.DEMO_PASSWORD);
        click(a, R.id.btn_login);
        waitUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), next(a));
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, Hawk.get("token"));
    }

    @Test
    public void loginFieldsAndLinks() {
        // Cleared so the later wait proves this screen fetched the protocol addresses itself.
        Api.protocol = null;
        NewLoginActivity a = start(NewLoginActivity.class, null);
        EditText passwd = a.findViewById(R.id.cet_passwd);
        ImageView express = a.findViewById(R.id.iv_express);
        // Each tap toggles the selected state and switches the field between visible and hidden
        // password input.
        click(a, R.id.iv_express);
        assertTrue(express.isSelected());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, passwd.getInputType());
        click(a, R.id.iv_express);
        assertFalse(express.isSelected());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, passwd.getInputType());

        // The phone field's clear control shows while it has focus and text, and a tap on it empties it.
        EditText phone = a.findViewById(R.id.cet_phone);
        phone.requestFocus();
        // Focus alone, with empty text, shows no clear control.
        assertNull(phone.getCompoundDrawablesRelative()[2]);
        phone.setText("138");
        assertNotNull(phone.getCompoundDrawablesRelative()[2]);
        // x lies 2 px inside the right padding edge, so it falls within the total right padding
        // that includes the drawable.
        float x = phone.getWidth() - phone.getPaddingRight() - 2, y = phone.getHeight() / 2f;
        // DOWN and UP are both dispatched as in a real tap; the field acts on UP.
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("", phone.getText().toString());

        click(a, R.id.tv_forget_pwd);
        assertEquals(UpdatePasswordActivity.class.getName(), next(a));
        click(a, R.id.tv_enter);
        assertEquals(RegisterActivity.class.getName(), next(a));
        // Waits until the addresses are stored in Api before the links are clicked.
        waitUntil(() -> Api.protocol != null);
        click(a, R.id.p_protocol);
        Intent page = shadowOf(a).getNextStartedActivity();
        // The agreement link passes its address as the "url" extra.
        assertEquals(backend.url() + "pages/protocol.html", page.getStringExtra("url"));
        click(a, R.id.p_yinsi);
        assertEquals(Api.privacy_policy, shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        // Reuses the agreement link's intent to check that the web screen loads the url extra it
        // is given.
        WhatSpeechActivity w = start(WhatSpeechActivity.class, page);
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) w.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void homeEntriesAndDeniedLocationOpensSettings() {
        // A session is needed for the home screen.
        login();
        MainActivity m = start(MainActivity.class, null);
        assertSame(m, MainActivity.instance);
        int[] ids = {R.id.main_message, R.id.main_history, R.id.main_tongji, R.id.main_user, R.id.main_setting};
        Class<?>[] screens = {MessageActivity.class, HistoryOrderActivity.class, TongJiActivity.class,
                UserManagerActivity.class, SettingActivity.class};
        // Entries and screens are paired by index; each click must open exactly its screen.
        for (int i = 0; i < ids.length; i++) {
            click(m, ids[i]);
            assertEquals(screens[i].getName(), next(m));
        }

        // The home screen asks for location among the permissions it requests at start.
        String[] asked = shadowOf(m).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Denying every requested permission shows the notice dialog; its OK closes it and opens
        // the app's system settings page.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        m.onRequestPermissionsResult(0, asked, denied);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(m.getString(R.string.notifyMsg), ((TextView) d.findViewById(R.id.message_tv)).getText().toString());
        d.findViewById(R.id.ok).performClick();
        assertFalse(d.isShowing());
        Intent settings = shadowOf(m).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dorronor.shbstaff", settings.getDataString());
    }

    @Test
    public void screenOffStartsLockScreenAndScreenOnClosesIt() {
        login();
        MainActivity m = start(MainActivity.class, null);
        Application app = RuntimeEnvironment.getApplication();
        // The home screen reacts to screen-off by starting the lock screen; idling delivers the
        // broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(m).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        LockScreenActivity l = start(LockScreenActivity.class, lock);
        // Screen-on must finish the lock screen started from that intent.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(l.isFinishing());
    }

    /**
     * hdpi sets density 1.5, which the dp2px check below relies on.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void commonUtilsHelpers() {
        assertEquals(12, CommonUtilsKt.toIntValue("12"));
        // 2147483648 is one above Integer.MAX_VALUE; it yields 0 rather than a wrapped value.
        assertEquals(0, CommonUtilsKt.toIntValue("2147483648"));
        assertEquals(0, CommonUtilsKt.toIntValue(null));
        assertEquals(2.5, CommonUtilsKt.toDoubleValue("2.5"), 0);
        assertEquals(0, CommonUtilsKt.toDoubleValue("x"), 0);
        // The same digits that would overflow an int fit in a long.
        assertEquals(9000000000L, CommonUtilsKt.toLongValue("9000000000"));
        assertEquals(0L, CommonUtilsKt.toLongValue(null));
        // Two decimals rounded half up, as in NumberFormatUtils.format: 0.125 gives "0.13"; null
        // gives "0.00".
        assertEquals("3.00", CommonUtilsKt.priceFormat("3"));
        assertEquals("0.13", CommonUtilsKt.priceFormat("0.125"));
        assertEquals("0.00", CommonUtilsKt.priceFormat(null));
        Application app = RuntimeEnvironment.getApplication();
        // 3 dp × 1.5 = 4.5, and the helper yields 4.
        assertEquals(4, CommonUtilsKt.dp2px(3, app));
        // true reads the value as seconds and false as milliseconds: 5 s and 5000 ms both give
        // second field "05"; null gives null.
        assertEquals("05", CommonUtilsKt.timeFormat("5", "ss", true));
        assertEquals("05", CommonUtilsKt.timeFormat("5000", "ss", false));
        assertNull(CommonUtilsKt.timeFormat(null, "ss", true));

        // The dialer intent carries a tel: URI and FLAG_ACTIVITY_NEW_TASK, which starting from an
        // application context needs; an empty number starts nothing.
        CommonUtilsKt.dialPhone("10086", app);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CommonUtilsKt.dialPhone("", app);
        assertNull(shadowOf(app).getNextStartedActivity());

        StyleSpan bold = new StyleSpan(1);
        // The span covers only the appended text: the prefix has two characters, so "9.9" spans 2
        // to 5.
        android.text.SpannableStringBuilder s = CommonUtilsKt.appendSpan("价格", "9.9", bold, 0x21);
        assertEquals("价格9.9", s.toString());
        assertEquals(2, s.getSpanStart(bold));
        assertEquals(5, s.getSpanEnd(bold));

        ImageView iv = new ImageView(app);
        ColorDrawable old = new ColorDrawable(0xFF00FF00);
        iv.setImageDrawable(old);
        // An empty URL leaves the current drawable in place.
        CommonUtilsKt.loadPhoto(iv, "");
        assertSame(old, iv.getDrawable());

        FragmentActivity f = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // obtainViewModel must give back the same instance for the same activity.
        MyProtocolViewModel vm = CommonUtilsKt.obtainViewModel(f, MyProtocolViewModel.class);
        assertSame(vm, CommonUtilsKt.obtainViewModel(f, MyProtocolViewModel.class));
    }
}
