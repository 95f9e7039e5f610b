/*
 * Drives the home screen: entries to the other screens, a live list of running orders and a
 * version check. initView registers for event-bus posts and for screen on/off broadcasts, and
 * onDestroy undoes both and shuts down the speech engine. Each onResume and each
 * "request_new_order" post either fetches the delivering orders or clears the list. showOrders
 * rebuilds the rows and compares their ids with the previous set to decide whether to alert.
 * upData compares the server's version with the installed one and can show its dialog on any given
 * context.
 */
package com.dorronor.shbstaff.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.fragment.HistoryOrderFragment;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.Order;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The home screen: the staff's running orders, each opening its transfer, above an entry to each
 * of the staff's screens. The orders load while the staff works (SettingActivity's
 * "request_new_order"); one that the list did not hold vibrates and is spoken when those settings
 * are on. The location permission check of its base runs here; while it lives, screen off starts
 * the one-pixel LockScreenActivity and screen on closes it.
 */
public class MainActivity extends CheckPermissionsActivity {
    /**
     * Set to the most recent MainActivity in initView.
     */
    public static MainActivity instance;
    private LinearLayout orderList;
    private TextView noOrder;
    /**
     * The ids of the orders the list holds.
     */
    private Set<String> shown = new HashSet<>();
    /**
     * Created lazily by speakNewOrder and shut down in onDestroy.
     */
    private TextToSpeech tts;

    public void upData(Context context, boolean showNewest) {
        // A newer version than this app's is offered for download in a dialog on context;
        // otherwise, when showNewest, a toast says this is the newest.
        HttpUtils.httpRequest("magic/version", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse result) {
                // A non-zero error is dropped silently, as are network failures below.
                if (!"0".equals(result.error)) return;
                if (isNewer(result.data.version, Utils.getVersion())) {
                    showUpdateDialog(context, result.data);
                } else if (showNewest) {
                    ToastUtil.show(context, R.string.setting_newest);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static void showUpdateDialog(Context context, Data data) {
        // The download button hands the URL to ACTION_VIEW, leaving the fetching to whatever app
        // handles it; Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.setting_new_version, data.version))
                .setPositiveButton(R.string.setting_download, (dialog, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(data.download_url))))
                .setNegativeButton(R.string.取消, null)
                .show();
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9".
     */
    private static boolean isNewer(String newest, String current) {
        String[] a = newest.split("\\.");
        String[] b = current.split("\\.");
        // A missing part counts as 0, so "1.2" against "1.2.0" compares equal and gives false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? CommonUtilsKt.toIntValue(a[i]) : 0;
            int y = i < b.length ? CommonUtilsKt.toIntValue(b[i]) : 0;
            // The first differing part decides: "2.0.1" against "2.1" stops at index 1 with 0 < 1,
            // so it is not newer.
            if (x != y) return x > y;
        }
        // Equal versions are not newer, so no dialog is shown.
        return false;
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Starts on each screen-off for as long as this receiver is registered, that is,
                // from initView until onDestroy.
                startActivity(new Intent(MainActivity.this, LockScreenActivity.class));
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // Screen-on reaches the one-pixel screen through a tagged event, since this screen
                // holds no reference to it.
                EventBus.getDefault().post("finish_one_pixel", "finish_one_pixel");
            }
        }
    };

    @Override
    public void initView() {
        // Assigned first, before any view exists.
        instance = this;
        setContentView(R.layout.activity_main);
        findViewById(R.id.title_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        open(R.id.main_message, MessageActivity.class);
        open(R.id.main_history, HistoryOrderActivity.class);
        open(R.id.main_tongji, TongJiActivity.class);
        open(R.id.main_user, UserManagerActivity.class);
        open(R.id.main_setting, SettingActivity.class);
        orderList = findViewById(R.id.main_orders);
        noOrder = findViewById(R.id.main_no_order);
        // Registration is what lets requestNewOrder receive "request_new_order" posts.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on/off broadcasts reach only receivers registered in code, hence registerReceiver
        // here rather than in the manifest.
        registerReceiver(screenReceiver, filter);
    }

    private void open(int entryId, final Class<?> screen) {
        findViewById(entryId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored "remind" flag, which is true when never set, picks loading or clearing, so
        // each return to this screen refreshes the list.
        requestNewOrder(Hawk.get("remind", true));
    }

    /**
     * Work started (true) loads the running orders; rest (false) empties the list.
     */
    @Subscriber(tag = "request_new_order")
    private void requestNewOrder(boolean working) {
        if (working) {
            requestOrders();
        } else {
            // An empty list also empties shown, so the next load counts every order it holds as
            // new.
            showOrders(new ArrayList<>());
        }
    }

    private void requestOrders() {
        JsonObject jsonObject = new JsonObject();
        // Asks only for orders in the delivering state.
        jsonObject.addProperty("status", "delivering");
        HttpUtils.httpRequest("staff/waimai/order/history", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse result) {
                if ("0".equals(result.error)) {
                    // A non-zero error or a failure leaves the list as it was.
                    showOrders(result.data.orders);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showOrders(List<Order> orders) {
        Set<String> ids = new HashSet<>();
        // Rows are rebuilt from scratch on every load.
        orderList.removeAllViews();
        for (Order order : orders) {
            ids.add(order.order_id);
            View row = HistoryOrderFragment.orderRow(orderList, order);
            // Each row captures its own order, so the "shippingId" sent always matches the tapped
            // row.
            row.setOnClickListener(v -> startActivity(new Intent(this, ChangeOrderReasonActivity.class)
                    .putExtra("shippingId", order.order_id)));
            orderList.addView(row);
        }
        noOrder.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        // Only additions count: with shown {A,B}, a new set {B} gives false, while {B,C} gives
        // true because C is absent. The first load after launch counts any order as new.
        boolean newOrder = !shown.containsAll(ids);
        shown = ids;
        // The two Global flags gate vibration and speech independently; the vibration lasts half a
        // second.
        if (newOrder && Global.vibrator) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
        }
        if (newOrder && Global.speech) {
            speakNewOrder();
        }
    }

    /**
     * The engine starts on the first call and speaks once it is ready.
     */
    private void speakNewOrder() {
        // The first call only creates the engine; its init callback sets Chinese and calls back
        // in, which then takes the else branch and speaks.
        if (tts == null) {
            tts = new TextToSpeech(this, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    speakNewOrder();
                }
            });
        } else {
            // QUEUE_ADD plays announcements one after another instead of cutting off the one being
            // spoken.
            tts.speak(getString(R.string.main_new_order), TextToSpeech.QUEUE_ADD, null, "new_order");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of these undoes a registration made in initView.
        unregisterReceiver(screenReceiver);
        EventBus.getDefault().unregister(this);
        if (tts != null) {
            tts.shutdown();
        }
    }
}
