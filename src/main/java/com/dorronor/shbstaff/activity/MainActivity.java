package com.dorronor.shbstaff.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

import org.simple.eventbus.EventBus;

/**
 * The home screen: an entry to each of the staff's screens. The location permission check of its
 * base runs here; while it lives, screen off starts the one-pixel LockScreenActivity and screen on
 * closes it.
 */
public class MainActivity extends CheckPermissionsActivity {
    public static MainActivity instance;

    public void upData(Context context, boolean showNewest) {
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                startActivity(new Intent(MainActivity.this, LockScreenActivity.class));
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                EventBus.getDefault().post("finish_one_pixel", "finish_one_pixel");
            }
        }
    };

    @Override
    public void initView() {
        instance = this;
        setContentView(R.layout.activity_main);
        findViewById(R.id.title_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        open(R.id.main_message, MessageActivity.class);
        open(R.id.main_history, HistoryOrderActivity.class);
        open(R.id.main_tongji, TongJiActivity.class);
        open(R.id.main_user, UserManagerActivity.class);
        open(R.id.main_setting, SettingActivity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    private void open(int entryId, final Class<?> screen) {
        findViewById(entryId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
    }
}
