/*
 * Splash screen that picks the next screen, plays a launch animation and records a user agent,
 * then switches screens after three seconds. initData chooses MainActivity when Api.TOKEN is set,
 * and otherwise ProtocolActivity on first entry or NewLoginActivity. It schedules the switch on a
 * Timer that onDestroy cancels.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "jyw";
    private ImageView splashImg;
    //是否是第一次进入
    private boolean isFirstEnter;
    private Timer my_timer;

    @Override
    public void initData() {
        super.initData();
        final Intent intent = new Intent();
        if (TextUtils.isEmpty(Api.TOKEN)) {
            // Defaults to true when the key has never been stored; this class only reads it.
            isFirstEnter=Hawk.get("is_first_enter",true);
            Log.d(TAG, "onCreate: "+isFirstEnter);
            if (isFirstEnter){
                intent.setClass(SplashActivity.this,ProtocolActivity.class);
            }else {
                intent.setClass(SplashActivity.this,NewLoginActivity.class);
            }
        } else {
            intent.setClass(SplashActivity.this, MainActivity.class);
        }

        my_timer = new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread 3 s after initData, then closes the splash so Back
                // does not return to it. A splash closed before then cancels it in onDestroy.
                startActivity(intent);
                finish();
            }
        };
        my_timer.schedule(task,3000);
        // findViewById depends on initView having already set the layout.
        splashImg = findViewById(R.id.splash_img);
        //初始化动画类别
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        //给组件设置动画
        splashImg.startAnimation(animation);
        // The WebView's default user-agent string, with a fixed suffix appended, is kept in
        // BaseApplication.useAgent.
        BaseApplication.useAgent =  getUserAgent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        my_timer.cancel();
    }

    @Override
    public void initView() {
        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    public String getUserAgent() {
        return new WebView(this).getSettings().getUserAgentString() + "com.dorronor.android";
    }
}
