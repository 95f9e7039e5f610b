/*
 * Shows a portrait activity one pixel wide and one pixel high at the top-left corner. It appears
 * over the lock screen and dismisses the keyguard. It registers with the default EventBus on
 * creation and finishes when a String event tagged "finish_one_pixel" arrives. onDestroy
 * unregisters it.
 */
package com.dorronor.shbstaff.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LockScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置该Activity的显示方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //锁屏时也显示该Activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //设置Activity的显示大小为左上角1像素
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = 1;
        params.height = 1;
        getWindow().setAttributes(params);    //设置Activity属性
        // Registration comes after the window setup, and the matching unregister in onDestroy
        // stops finished instances from receiving events.
        EventBus.getDefault().register(this);
        Log.e("onCreate", "Activity创建");

    }

    @Subscriber(tag = "finish_one_pixel")
    public void onFinishOnePixelActivity(String msg) {

        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消事件绑定
        EventBus.getDefault().unregister(this);
        Log.e("onDestroy", "Activity销毁");

    }

}
