/*
 * Drives SettingActivity and the screens it opens under Robolectric against the per-test backend.
 * It covers the work/rest and vibration toggles, the volume label, the update check, the web
 * pages, feedback, the speech-engine check and logout. open logs in, builds the screen and waits
 * for the work-status label to be filled, which marks the account's status as applied. click pumps
 * the looper after each click so that debounced listeners accept the next one, and snack waits for
 * any Material Snackbar to appear. State kept between screens, such as Global.vibrator and Hawk's
 * "remind" key, is read back to check what later openings see.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.ReportServiceActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stub.backend.Backend;
import stub.backend.SettingsApi;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {

    private SettingActivity open() {
        login();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An empty label means the status answer has not been applied yet, and asserting earlier
        // would only see the screen's defaults.
        waitUntil(() -> text(a, R.id.work_status).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitUntil(() -> true); // lets the debounced click listeners take the next click
    }

    private static String snack(Activity a) {
        // This waits for any Snackbar and returns its text, not for a given message.
        waitUntil(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return text(a, com.google.android.material.R.id.snackbar_text);
    }

    @Test
    public void workAndRest() {
        SettingActivity a = open();
        ToggleButton remind = a.findViewById(R.id.remind);
        ToggleButton vibrator = a.findViewById(R.id.vibrator);
        // The demo account starts with status "1", which the screen shows as working, with remind
        // on.
        assertTrue(remind.isChecked());
        assertEquals("工作", text(a, R.id.work_status));
        assertEquals("V1.0", text(a, R.id.version));

        click(a, R.id.vibrator);
        assertTrue(vibrator.isChecked());
        // In the working state, the vibrator toggle also sets the shared Global.vibrator flag.
        assertTrue(Global.vibrator);
        // reopened while working: the saved state
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.work_status).length() > 0);
        assertTrue(((ToggleButton) again.findViewById(R.id.vibrator)).isChecked());

        click(a, R.id.remind);
        // Turning remind off switches to rest: it also clears vibration, shows a snackbar and
        // sends status "0" to the backend account.
        assertEquals("休息", text(a, R.id.work_status));
        assertFalse(vibrator.isChecked());
        assertFalse(Global.vibrator);
        assertEquals("休息中", snack(a));
        assertEquals("0", backend.accounts.get(Backend.DEMO_MOBILE).status);

        Global.vibrator = true; // saved on, but the answer says resting
        SettingActivity resting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> text(resting, R.id.work_status).length() > 0);
        // The backend's rest status wins over the saved vibrator flag when the screen opens.
        assertFalse(((ToggleButton) resting.findViewById(R.id.remind)).isChecked());
        assertFalse(((ToggleButton) resting.findViewById(R.id.vibrator)).isChecked());
        assertEquals("休息", text(resting, R.id.work_status));
        click(resting, R.id.vibrator);
        // While resting, vibration cannot be turned on: the toggle stays off and a snackbar gives
        // the reason.
        assertFalse(((ToggleButton) resting.findViewById(R.id.vibrator)).isChecked());
        assertEquals("都不提醒了为什么还要振动呢", snack(resting));

        // no network while going to work: the server still has rest, and so does the screen
        backend.stop();
        ToggleButton restingRemind = resting.findViewById(R.id.remind);
        click(resting, R.id.remind);
        // The toggle is polled because it flips back only after the failed request returns.
        waitUntil(() -> !restingRemind.isChecked());
        assertEquals("休息", text(resting, R.id.work_status));
        // Hawk.get's default of true would show if the key were missing, so false proves the rest
        // choice is still saved.
        assertFalse(Hawk.get("remind", true));
    }

    @Test
    public void volumeBar() {
        SettingActivity a = open();
        SeekBar bar = a.findViewById(R.id.setting_seekbar);
        int max = bar.getMax();
        bar.setProgress(max);
        // At full progress the label reads 100%.
        assertEquals("100%", text(a, R.id.volume_num));
        bar.setProgress(3);
        // The expected text truncates 100 / max before multiplying; for a max of 10, a progress of
        // 3 gives 3 * 10 = "30%".
        assertEquals(3 * (100 / max) + "%", text(a, R.id.volume_num));
    }

    @Test
    public void checkUpdate() {
        SettingActivity a = open();
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        // "1.10" against the shown V1.0 must count as newer, so a dialog offers the download.
        backend.settings.newestVersion = "1.10";
        click(a, R.id.check_update);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Accepting opens the backend's download page with an ACTION_VIEW intent.
        assertEquals(backend.url() + "pages/download.html", view.getDataString());

        // An equal version gives only a toast and no dialog.
        backend.settings.newestVersion = "1.0";
        click(a, R.id.check_update);
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagesAndFeedback() {
        SettingActivity a = open();
        // Api.privacy_policy is filled from the backend's magic/protocol answer, which points at
        // pages on the same server; waiting for it ensures the URLs below are the loaded ones.
        waitUntil(() -> (backend.url() + "pages/privacy_policy.html").equals(Api.privacy_policy));
        int[] rows = {R.id.r_protocol, R.id.r_yinsi, R.id.what_speech};
        // The third row has a fixed help address instead of one from the backend.
        String[] urls = {Api.protocol, Api.privacy_policy, "http://help.example/wap/news/help-596.html"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            Intent page = shadowOf(a).getNextStartedActivity();
            // Each row must open WhatSpeechActivity with its page in the "url" extra.
            assertEquals(WhatSpeechActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
        click(a, R.id.rl_feedback);
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportServiceActivity.class.getName(), feedback.getComponent().getClassName());

        Data user = new Data();
        user.mobile = Backend.DEMO_MOBILE;
        // The feedback screen prefills the phone from the cached user, so a user with the demo
        // mobile is stored before the screen is built.
        Hawk.put("user", user);
        ReportServiceActivity r = Robolectric.buildActivity(ReportServiceActivity.class, feedback).setup().get();
        assertEquals(Backend.DEMO_MOBILE, text(r, R.id.phone));
        r.findViewById(R.id.submit_bt).performClick();
        // The empty-content toast is asserted right after the click with no wait, so this check
        // must run at once, without a request.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((TextView) r.findViewById(R.id.content)).setText("地址不准");
        r.findViewById(R.id.submit_bt).performClick();
        waitUntil(r::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps feedback in arrival order, and the first entry holds this content with
        // the mobile sent along.
        SettingsApi.Feedback stored = backend.settings.feedback.get(0);
        assertEquals("地址不准", stored.content);
        assertEquals(Backend.DEMO_MOBILE, stored.mobile);
    }

    @Test
    public void speechWithoutChineseEngine() {
        SettingActivity a = open();
        click(a, R.id.speech);
        // The TextToSpeech init callback is fired by hand through the shadow, and success makes
        // the screen start the engine data check.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Although the data check passes, the screen is expected to find no engine that speaks
        // Chinese, leave the toggle off and offer a download.
        shadowOf(a).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertFalse(((ToggleButton) a.findViewById(R.id.speech)).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("没有可以播报中文的语音引擎，请下载安装语音引擎",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutClosesEveryScreen() {
        login();
        Hawk.put("user", new Data());
        // A screen opened before settings must be finished by the logout too, showing that logout
        // reaches screens other than its own.
        Activity below = Robolectric.buildActivity(WhatSpeechActivity.class,
                new Intent().putExtra("url", backend.url() + "pages/protocol.html")).setup().get();
        SettingActivity a = open();
        click(a, R.id.exit_login);
        waitUntil(a::isFinishing);
        assertTrue(below.isFinishing());
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the token both in Api and in Hawk, drops the cached user, and stops push.
        assertEquals("", Api.TOKEN);
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("user"));
        assertTrue(JPushInterface.isPushStopped(a));
    }
}
