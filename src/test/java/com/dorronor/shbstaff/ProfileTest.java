/*
 * Drives the staff profile screens under Robolectric against the per-test HTTP backend set up by
 * TestSupport, and checks both what the screens show and what the backend's accounts hold
 * afterwards. Each test logs the demo account in and opens UserManagerActivity through
 * openProfile. It then clicks a row and builds the screen whose Intent the shadow recorded, using
 * start, which first checks the target class. Child screens' results are handed back to their
 * parents by hand with receiveResult. waitUntil pumps the main looper until network answers have
 * been applied. Test data is changed directly on demo(), the backend's live Account, so the next
 * reload answers with it.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.dorronor.shbstaff.activity.BaseDataActivity;
import com.dorronor.shbstaff.activity.RegisterActivity;
import com.dorronor.shbstaff.activity.SetBankActivity;
import com.dorronor.shbstaff.activity.SetIdentityActivity;
import com.dorronor.shbstaff.activity.UpdateIntroActivity;
import com.dorronor.shbstaff.activity.UpdateMobileActivity;
import com.dorronor.shbstaff.activity.UpdatePasswordActivity;
import com.dorronor.shbstaff.activity.UserManagerActivity;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.simple.eventbus.EventBus;

import stub.backend.Backend;
import stub.backend.ProfileApi;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestSupport {
    /**
     * Returns the very Account object the backend keeps in its accounts map for the demo mobile,
     * so setting its fields changes what the next profile request answers.
     */
    private Backend.Account demo() {
        return backend.accounts.get(Backend.DEMO_MOBILE);
    }

    /** Logged in as the login screen leaves it (user cached in Hawk), the profile loaded. */
    private UserManagerActivity openProfile() {
        login();
        // The cached user carries only the group name, from which the screen is expected to build
        // its group line: "城东配送站" becomes "所属配送站：城东配送站".
        Data user = new Data();
        user.group = new Data.Group();
        user.group.group_name = demo().groupName;
        Hawk.put("user", user);
        UserManagerActivity a = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        // The screen counts as loaded once its progress wheel is GONE, so callers never assert on
        // the fields before the answer has filled them.
        waitUntil(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the clock run too: an earlier bar must time out and slide away first. */
    private static void waitForSnack(Activity a, String msg) {
        waitUntil(() -> {
            // idle() alone runs only tasks already due, so each round also moves the paused main
            // looper's clock on by 20 ms; a Snackbar's timeout and slide-out can then advance and
            // a queued bar can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The id is Material's own, so it is found only while a Snackbar is attached inside
            // this activity's view tree, and it is null before then.
            TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
            return t != null && msg.equals(t.getText().toString());
        });
    }

    /** A view of the popup window on screen, or null. */
    private static View popup(Activity a, int id) {
        // Popup windows are added to the window manager as separate roots, not to the activity's
        // views, so every root the shadow recorded is searched and the first match wins.
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        for (View v : wm.getViews()) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        // Null here also means the popup has been dismissed, which chooseSex checks.
        return null;
    }

    private static <T extends Activity> T start(Class<T> type, Intent started) {
        // A wrong target fails here with both class names shown; a null Intent, when nothing was
        // started, fails with a NullPointerException instead.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building from the recorded Intent passes the parent's extras on, as a real start would.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void profileShowsAccountAndReloads() {
        UserManagerActivity a = openProfile();
        assertEquals("资料管理", text(a, R.id.title_name));
        assertEquals("张师傅", text(a, R.id.user_name));
        assertEquals(Backend.DEMO_MOBILE, text(a, R.id.user_phone));
        assertEquals("所属配送站：城东配送站", text(a, R.id.tv_groupInfo));
        assertEquals("男", text(a, R.id.sex));
        // The demo account starts with verify "1" and a non-empty accountName, and the screen
        // shows both as verified.
        assertEquals("已认证", text(a, R.id.identity_status));
        assertEquals("已认证", text(a, R.id.bank_status));
        // The intro is not shown on this screen; the loaded profile is expected to leave it in
        // Global.intro, where the intro editor reads it.
        assertEquals("准时送达，服务周到", Global.intro);
        ImageView head = a.findViewById(R.id.head);
        assertTrue(head.getDrawable() instanceof BitmapDrawable);

        // "user_changed" (true) reloads: not verified, no bank account, a photo.
        demo().verify = "2";
        demo().accountName = "";
        // Points the face at a path on the running backend, so the reload has a real URL to fetch.
        demo().face = backend.url() + "magic/img_code";
        // TestSupport clears the bus's handlers before each test, so only this test's screen
        // answers the "user_changed" post.
        EventBus.getDefault().post(true, "user_changed");
        // verify "2" is expected to read as not verified, and the emptied accountName as no bank
        // card.
        waitUntil(() -> text(a, R.id.identity_status).equals("未认证"));
        assertEquals("未认证", text(a, R.id.bank_status));
        // The photo is loaded by Glide into the view (its request is the view's tag).
        waitUntil(() -> head.getTag() instanceof Request);

        // 实名认证, started with request code 1: its RESULT_OK reloads the profile.
        a.findViewById(R.id.set_identity).performClick();
        // The click only records the Intent with the shadow; nothing of the child screen runs
        // until start builds it.
        Intent started = shadowOf(a).getNextStartedActivity();
        SetIdentityActivity identity = start(SetIdentityActivity.class, started);
        assertEquals("认证状态：未认证", text(identity, R.id.identity_state));
        // An empty ID number must be refused on the form with a snackbar before anything reaches
        // the backend.
        submit(identity, "张三", "");
        waitForSnack(identity, "请输入身份证号");
        submit(identity, "张三", "11010119900307123X");
        // isFinishing is polled because the form closes only after the backend's answer arrives.
        waitUntil(identity::isFinishing);
        assertEquals("11010119900307123X", demo().idCard);
        // The form's own result code is passed back, so the profile's reload depends on the form
        // having set RESULT_OK.
        shadowOf(a).receiveResult(started, shadowOf(identity).getResultCode(), null);
        waitForSnack(a, "修改成功");
        // After a submitted ID, the reloaded profile is expected to show pending review.
        waitUntil(() -> text(a, R.id.identity_status).equals("待审核"));
    }

    @Test
    public void bankCard() {
        // This is cleared before the profile opens, so the first load already shows the bank row
        // as not verified.
        demo().accountName = "";
        UserManagerActivity profile = openProfile();
        assertEquals("未认证", text(profile, R.id.bank_status));
        profile.findViewById(R.id.set_bank).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        SetBankActivity a = start(SetBankActivity.class, started);
        assertEquals("银行卡", text(a, R.id.title_name));
        // submit takes a SetIdentityActivity, so SetBankActivity is one of its subclasses and
        // reuses the same name, number and confirm views.
        submit(a, "张师傅", "6222020200112233445");
        waitUntil(a::isFinishing);
        assertEquals("6222020200112233445", demo().cardNo);
        shadowOf(profile).receiveResult(started, shadowOf(a).getResultCode(), null);
        // The saved card is expected to make the reloaded row read verified again.
        waitUntil(() -> text(profile, R.id.bank_status).equals("已认证"));
    }

    @Test
    public void changePasswordFromProfile() {
        UserManagerActivity profile = openProfile();
        profile.findViewById(R.id.update_pwd).performClick();
        // UpdatePasswordActivity is later passed to smsCode, which takes an UpdateMobileActivity,
        // so it shares that screen's phone, code and send views.
        UpdatePasswordActivity a = start(UpdatePasswordActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals("修改密码", text(a, R.id.title_name));
        // When opened from the profile, the phone is prefilled with the logged-in mobile, unlike
        // the forgot-password form at the end of registerFromLogin.
        assertEquals(Backend.DEMO_MOBILE, text(a, R.id.update_user_phone));
        ((TextView) a.findViewById(R.id.update_user_passwd)).setText("654321");
        ((TextView) a.findViewById(R.id.update_user_code)).setText("x");
        a.findViewById(R.id.register_btn).performClick();
        // A wrong SMS code is expected to be refused with a snackbar, while the new password stays
        // typed in for the next try.
        waitForSnack(a, "短信验证码错误");

        ((TextView) a.findViewById(R.id.update_user_code)).setText(smsCode(a));
        a.findViewById(R.id.register_btn).performClick();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The backend account itself now holds the new password.
        assertEquals("654321", demo().passwd);
    }

    @Test
    public void registerFromLogin() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("注册", text(a, R.id.title_name));
        a.findViewById(R.id.register_btn).performClick();
        // With every field still empty, the first press is refused.
        waitForSnack(a, "账号和密码不能为空");

        ((TextView) a.findViewById(R.id.update_user_phone)).setText("13700000009");
        ((TextView) a.findViewById(R.id.update_user_passwd)).setText("abc123");
        ((TextView) a.findViewById(R.id.update_user_code)).setText(smsCode(a));
        a.findViewById(R.id.register_btn).performClick();
        waitUntil(a::isFinishing);
        // The backend now keys a new account under the typed mobile, and a fresh registration is
        // expected to carry verify "3".
        Backend.Account created = backend.accounts.get("13700000009");
        assertEquals("abc123", created.passwd);
        assertEquals("3", created.verify);

        // 忘记密码 is the same form, for a phone typed in
        UpdatePasswordActivity forgot = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        assertEquals("忘记密码", text(forgot, R.id.title_name));
        assertEquals("", text(forgot, R.id.update_user_phone));
    }

    private static void submit(SetIdentityActivity form, String first, String second) {
        ((TextView) form.findViewById(R.id.set_name)).setText(first);
        ((TextView) form.findViewById(R.id.set_number)).setText(second);
        // The click does not wait; callers wait for the snackbar or for the form to finish.
        form.findViewById(R.id.set_confirm).performClick();
    }

    /** Sends an SMS code to the phone on the screen, answering the picture code, and reads it. */
    private String smsCode(UpdateMobileActivity a) {
        a.findViewById(R.id.verification).performClick();
        // The send button first asks for a picture code in a popup, and the SMS is sent only after
        // that answer is confirmed.
        waitUntil(() -> popup(a, R.id.img_code_input) != null);
        // The right answer is read straight from the backend's state.
        answerPopup(a, backend.profile.imgCode);
        waitForSnack(a, "验证码获取成功");
        // The backend keeps SMS codes in a map keyed by mobile, so the test reads the code instead
        // of receiving a message.
        return backend.profile.smsCodes.get(text(a, R.id.update_user_phone));
    }

    @Test
    public void chooseSex() {
        UserManagerActivity a = openProfile();
        a.findViewById(R.id.set_sex).performClick();
        // A NullPointerException here would mean the sex popup did not open.
        popup(a, R.id.woman).performClick();
        waitUntil(() -> text(a, R.id.sex).equals("女"));
        // The woman option is stored on the backend as "2", just as the demo's "1" is shown as 男.
        assertEquals("2", demo().sex);
        // Choosing an option must also close the popup.
        assertNull(popup(a, R.id.woman));
    }

    @Test
    public void editIntro() {
        UserManagerActivity profile = openProfile();
        profile.findViewById(R.id.update_intro).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        UpdateIntroActivity a = start(UpdateIntroActivity.class, started);
        // The editor opens prefilled with the demo account's intro.
        assertEquals("准时送达，服务周到", text(a, R.id.intro));

        ((TextView) a.findViewById(R.id.intro)).setText("  ");
        a.findViewById(R.id.confirm_update).performClick();
        waitForSnack(a, "个人简介不能为空");

        ((TextView) a.findViewById(R.id.intro)).setText("风雨无阻");
        a.findViewById(R.id.confirm_update).performClick();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("风雨无阻", demo().intro);

        // The profile is handed RESULT_OK directly and is expected to reload and put the new intro
        // in Global.intro.
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> "风雨无阻".equals(Global.intro));
    }

    @Test
    public void changePhone() {
        UserManagerActivity profile = openProfile();
        // The header row opens the base-data screen, which in turn opens the mobile editor, so the
        // result climbs back through both.
        profile.findViewById(R.id.user_title_layout).performClick();
        Intent toBase = shadowOf(profile).getNextStartedActivity();
        BaseDataActivity base = start(BaseDataActivity.class, toBase);
        assertEquals("张师傅", text(base, R.id.user_name));
        assertEquals(Backend.DEMO_MOBILE, text(base, R.id.user_phone));
        base.findViewById(R.id.update_mobile).performClick();
        Intent toMobile = shadowOf(base).getNextStartedActivity();

        UpdateMobileActivity a = start(UpdateMobileActivity.class, toMobile);
        assertEquals("您当前手机号为" + Backend.DEMO_MOBILE, text(a, R.id.current_mobile));
        // A wrong picture code goes first.
        sendWithPictureCode(a, "x");
        // A wrong picture code sends nothing: a new picture is asked for.
        waitUntil(() -> popup(a, R.id.img_code_input) != null);
        assertTrue(backend.profile.smsCodes.isEmpty());
        answerPopup(a, backend.profile.imgCode);
        waitForSnack(a, "验证码获取成功");
        // After a successful send, the button shows a countdown of digits followed by "s" and
        // stays disabled while it runs.
        assertTrue(text(a, R.id.verification).matches("\\d+s"));
        assertFalse(a.findViewById(R.id.verification).isEnabled());

        ((TextView) a.findViewById(R.id.update_user_code)).setText("x");
        a.findViewById(R.id.register_btn).performClick();
        waitForSnack(a, "短信验证码错误");

        ((TextView) a.findViewById(R.id.update_user_code)).setText(backend.profile.smsCodes.get("13700000001"));
        a.findViewById(R.id.register_btn).performClick();
        waitUntil(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries type "phone" and the new number as its value, which the base-data
        // screen reads to update itself.
        assertEquals("phone", result.getStringExtra("type"));
        assertEquals("13700000001", result.getStringExtra("value"));
        // The backend now keys the same account, with its name kept, under the new mobile.
        assertEquals("张师傅", backend.accounts.get("13700000001").name);

        // The base-data screen shows it, passes it on, and the profile reloads on "user_changed".
        shadowOf(base).receiveResult(toMobile, Activity.RESULT_OK, result);
        assertEquals("13700000001", text(base, R.id.user_phone));
        assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
        // The profile learns of the change only through the "user_changed" post and then reloads
        // from the backend.
        waitUntil(() -> text(profile, R.id.user_phone).equals("13700000001"));
    }

    /** Types the new number (10 digits: send off, 11: on), sends, answers the picture popup. */
    private static void sendWithPictureCode(UpdateMobileActivity a, String code) {
        TextView phone = a.findViewById(R.id.update_user_phone);
        View send = a.findViewById(R.id.verification);
        phone.setText("1370000000");
        assertFalse(send.isEnabled());
        phone.setText("13700000001");
        assertTrue(send.isEnabled());
        send.performClick();
        waitUntil(() -> popup(a, R.id.img_code_input) != null);
        answerPopup(a, code);
    }

    private static void answerPopup(UpdateMobileActivity a, String code) {
        ((TextView) popup(a, R.id.img_code_input)).setText(code);
        popup(a, R.id.img_code_confirm).performClick();
    }
}
