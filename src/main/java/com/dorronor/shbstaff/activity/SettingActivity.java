/*
 * Settings screen for a staff account: work or rest status, vibration, speech output, music
 * volume, update check, logout, and links to help and protocol pages. initView binds the layout
 * and watches a view model whose protocol URLs are copied into static Api fields. initData loads
 * the account and restores the volume and the switch states. The work toggle changes local state
 * at once, and requestWorkStatus rolls it back through workStatusFailed if the request fails.
 * Switching speech on starts a TextToSpeech engine, and its data check comes back in
 * onActivityResult.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.title_back) ImageView titleBack;
  @BindView(R.id.title_name) TextView titleName;
  @BindView(R.id.remind) ToggleButton remind;
  @BindView(R.id.vibrator) ToggleButton vibrator;
  @BindView(R.id.warning_layout) RelativeLayout warningLayout;
  @BindView(R.id.check_update) RelativeLayout checkUpdate;
  @BindView(R.id.exit_login) TextView exitLogin;
  @BindView(R.id.setting_seekbar) SeekBar settingSeekbar;
  @BindView(R.id.volume_num) TextView volumeNum;
  @BindView(R.id.version) TextView version;
  @BindView(R.id.work_status) TextView workStatus;
  @BindView(R.id.speech) ToggleButton speech;
  @BindView(R.id.what_speech) TextView whatSpeech;
  @BindView(R.id.r_protocol) RelativeLayout rProtocol;
  @BindView(R.id.r_yinsi) RelativeLayout rYinsi;
  private static final String TAG = "SettingActivity";


  /**
   * Highest STREAM_MUSIC index, which is also the seek bar maximum, so each progress step maps
   * onto one system volume step.
   */
  int streamMaxVolume;
  /**
   * Integer percent per volume step. Because it truncates, the label shows "100%" only through the
   * explicit maximum check.
   */
  int percentPerStep;
  int pixelsPerStep;
  /**
   * Shared layout params for volumeNum; their leftMargin is moved so that the label follows the
   * seek bar thumb.
   */
  RelativeLayout.LayoutParams paramsStrength;
  DisplayMetrics displayMetrics;
  int width;
  ProgressDialog downloadDialog;

  /**
   * Request code for the TTS data check that checkTts starts and onActivityResult matches.
   */
  private static final int CHECK_CODE = 0x1;
  /**
   * Account data from the last successful requestAccount; it stays null until that request
   * succeeds.
   */
  Data data;
  /**
   * Engine created each time speech is switched on. The previous engine is shut down before a new
   * one is made, and onDestroy shuts down the last.
   */
  TextToSpeech tts;

  @Override public void initView() {
    // The layout has to be set before ButterKnife.bind, because bind looks up every bound id in
    // it.
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    MyProtocolViewModel model = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
    // Each new ProtocolModel overwrites the static URLs that the r_yinsi and r_protocol clicks
    // read. Those links open whatever was received last, or the earlier Api values if nothing has
    // arrived yet.
    model.getContent().observe(this, new Observer<ProtocolModel>() {
      @Override
      public void onChanged(@Nullable ProtocolModel protocolModel) {
        Log.d(TAG, "initData: 数据发生变化了... " + protocolModel.getPrivacy_protocol());
        Api.privacy_protocol = protocolModel.getPrivacy_protocol();
        Api.privacy_policy = protocolModel.getPrivacy_policy();
        Api.protocol = protocolModel.getProtocol();
      }
    });
  }

  @Override public void initData() {
    super.initData();
    titleName.setText(R.string.设置);
    // The request runs asynchronously. The switches below are set from local state first, and the
    // account response may overwrite them later.
    requestAccount();
    version.setText("V" + Utils.getVersion());
    downloadDialog = new ProgressDialog(this);
    downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的形式为水平进度条
    downloadDialog.setCancelable(false);//设置是否可以通过点击Back键取消
    downloadDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
    downloadDialog.setTitle(R.string.正在下载);
    whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    if (Global.vibrator) {
      vibrator.setChecked(true);
    } else {
      vibrator.setChecked(false);
    }
    if (Global.speech) {
      speech.setChecked(true);
    } else {
      speech.setChecked(false);
    }
    paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    displayMetrics = getResources().getDisplayMetrics();
    width = displayMetrics.widthPixels;
    final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Pixels per volume step for placing the percentage label. For example, if the width less
    // CommonUtilsKt.dp2px(51, this) is 927 px and the max volume is 15, each step is 61 px.
    pixelsPerStep = (width - CommonUtilsKt.dp2px(51, this)) / streamMaxVolume;
    settingSeekbar.setMax(streamMaxVolume);
    // The stored "volume" defaults to half the maximum by integer division, e.g. 7 when the
    // maximum is 15. The same value is applied to the music stream with flag 0, so no system
    // volume UI appears.
    settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
    am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);
    paramsStrength.leftMargin = settingSeekbar.getProgress() * pixelsPerStep;
    volumeNum.setLayoutParams(paramsStrength);
    // With a maximum of 15 this is 100 / 15 = 6, so progress 7 shows "42%". The maximum itself
    // would give 90%, hence the separate "100%" case.
    percentPerStep = 100 / streamMaxVolume;
    if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
      volumeNum.setText("100%");
    } else {
      volumeNum.setText(settingSeekbar.getProgress() * percentPerStep + "%");
    }
    volumeNum.setLayoutParams(paramsStrength);
    // The listener is attached after the initial setProgress, so restoring the saved value does
    // not save or apply it again. Every later change, whether from the user or not, is saved,
    // applied to the system volume, and moves and relabels volumeNum.
    settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Hawk.put("volume", progress);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        paramsStrength.leftMargin = progress * pixelsPerStep;
        percentPerStep = 100 / streamMaxVolume;
        volumeNum.setLayoutParams(paramsStrength);
        if (progress == seekBar.getMax()) {
          volumeNum.setText("100%");
        } else {
          volumeNum.setText(progress * percentPerStep + "%");
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  /**
   * Loads the account and sets the work toggle and label from data.status: "1" means working and
   * anything else means resting, which turns the vibration switch off too. The toggles stay as
   * they are unless error is "0".
   */
  private void requestAccount() {
    CustomeroadingIndicatorDialog.showProgressDialog(this);
    HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
      @Override
      public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
        try {
          StaffResponse mStaffResponse = response.body();
          // A null body or a null error field throws inside the try, which shows the error toast
          // and writes the crash file. The finally block dismisses the loading dialog on every
          // response, and onFailure dismisses it when the network fails.
          if (mStaffResponse.error.equals("0")) {
            data = mStaffResponse.data;
            if (data.status.equals("1")) {
              remind.setChecked(true);
              workStatus.setText(R.string.工作);
            } else {
              remind.setChecked(false);
              workStatus.setText(R.string.休息);
              vibrator.setChecked(false);
            }
          }
        } catch (Exception e) {
          ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
          Utils.saveCrashInfo2File(e);
        } finally {
          CustomeroadingIndicatorDialog.dismiss();
        }
      }

      @Override
      public void onFailure(Call<StaffResponse> call, Throwable t) {
        CustomeroadingIndicatorDialog.dismiss();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This is reached after checkTts, which runs from the engine's onInit on SUCCESS, so tts
    // exists by then.
    if (requestCode == CHECK_CODE) {
      // 这里判断是否安装了TTS数据
      if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
        // 已经安装语言数据
        int result = tts.setLanguage(Locale.CHINA);
        // 判断语言是否支持
        if (result == TextToSpeech.LANG_MISSING_DATA
            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
          // If one of the listed engine apps is installed, the user is sent to accessibility
          // settings with a hint; otherwise a dialog offers a download. In both cases the switch
          // goes back off.
          if (isTTSApp()) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            Toast.makeText(this, R.string.文字转语音, Toast.LENGTH_LONG).show();
          } else {
            new DownloadTTSDialog(this).show();
          }
          speech.setChecked(false);
        } else {
          // Only this branch turns speech on: the data check passed and Chinese is supported, so
          // the choice is saved and published through Global.speech.
          speech.setChecked(true);
          Global.speech = true;
          Hawk.put("speech", true);
        }
      } else {
        // The data check did not pass, so the switch is reset and the system TTS data installer
        // opens. The user has to switch speech on again afterwards.
        speech.setChecked(false);
        // 如果没有安装语言数据
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        this.startActivity(installIntent);// 跳转到系统的TTS页面来安装语音包
      }
    }
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent();
    // ToggleButton flips its checked state before its click listener runs, so isChecked in the
    // cases below already gives the new state.
    switch (v.getId()) {
      case R.id.title_back:
        finish();
        break;
      // Switching between work and rest updates the label, the stored remind flag and the
      // "request_new_order" event before the server answers; requestWorkStatus reverses them on
      // failure. Going to rest also forces vibration off.
      case R.id.remind:
        if (remind.isChecked()) {
          Hawk.put("remind", true);
          workStatus.setText(R.string.工作);
          EventBus.getDefault().post(true, "request_new_order");
          requestWorkStatus("staff/account/set_status", 1);
        } else {
          Hawk.put("remind", false);
          workStatus.setText(R.string.休息);
          if (vibrator.isChecked()) {
            vibrator.setChecked(false);
            Hawk.put("vibrator", false);
            Global.vibrator = false;
          }
          EventBus.getDefault().post(false, "request_new_order");
          requestWorkStatus("staff/account/set_status", 0);
        }
        break;
      case R.id.vibrator:
        // Vibration can only be enabled while remind is on. Otherwise the toggle is reset and a
        // snackbar anchored on remind explains why.
        if (remind.isChecked()) {
          if (vibrator.isChecked()) {
            Hawk.put("vibrator", true);
            Global.vibrator = true;
          } else {
            Hawk.put("vibrator", false);
            Global.vibrator = false;
          }
        } else {
          vibrator.setChecked(false);
          Global.vibrator = false;
          SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
        }
        break;
      case R.id.check_update:
        // Relies on MainActivity.instance being set.
        MainActivity.instance.upData(this, true);
        break;
      case R.id.exit_login:
        requestLoginOut();
        break;
      case R.id.what_speech:
        // Opens a fixed help page. The privacy and protocol cases below reuse the intent made at
        // the top and take their URLs from Api.
        intent = new Intent(this, WhatSpeechActivity.class);
        intent.putExtra("url", "http://help.example/wap/news/help-596.html");
        startActivity(intent);
        break;
      case R.id.r_yinsi:
        intent.setClass(SettingActivity.this, WhatSpeechActivity.class);
        intent.putExtra("url", Api.privacy_policy);
        startActivity(intent);
        break;
      case R.id.r_protocol:
        intent.setClass(SettingActivity.this, WhatSpeechActivity.class);
        intent.putExtra("url", Api.protocol);
        startActivity(intent);
        break;
      case R.id.rl_feedback:
        startActivity(new Intent(this, ReportServiceActivity.class));
        break;
      case R.id.speech:
        if (speech.isChecked()) {
          // The engine starts asynchronously, and the data check is only requested once onInit
          // reports SUCCESS; an engine that fails turns the switch off again. An earlier engine
          // is released first.
          if (tts != null) {
            tts.shutdown();
          }
          tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
              if (status == TextToSpeech.SUCCESS) {
                //验证安装包
                checkTts();
              } else {
                speech.setChecked(false);
              }
            }
          });
        } else {
          // Switching off only clears the saved choice. The engine stays alive until the next
          // switch-on or onDestroy shuts it down.
          Global.speech = false;
          Hawk.put("speech", false);
        }
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (tts != null) {
      tts.shutdown();
    }
  }

  /**
   * Logout always completes on the device: both a server success and a failure call loginOut, and
   * a failure also shows a network snackbar.
   */
  private void requestLoginOut() {
    CustomeroadingIndicatorDialog.showProgressDialog(this);
    HttpUtils.httpRequest("staff/entry/logout", "", new HttpRequestCallback() {
      @Override
      public void onSuccess(StaffResponse staffResponse) {
        try {
          loginOut();
        } catch (Exception e) {
          ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
          Utils.saveCrashInfo2File(e);
        } finally {
          CustomeroadingIndicatorDialog.dismiss();
        }
      }

      @Override
      public void onFailure(int code, String msg) {
        CustomeroadingIndicatorDialog.dismiss();
        loginOut();
        SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
      }
    });
  }

  /**
   * The login intent is built before ActivityCollector.finishAll. After that, the stored user,
   * token, upload token and register id are cleared, push stops, false is posted to
   * "request_new_order" and Api.TOKEN is emptied, so SplashActivity routes away from MainActivity
   * on the next launch.
   */
  private void loginOut() {
    Intent intent = new Intent(this, NewLoginActivity.class);
    ActivityCollector.finishAll();
    Hawk.put("user", null);
    Hawk.put("token", null);
    //登录极光注册的唯一识别码置空
    Hawk.put("upload_token", null);
    Hawk.put("register_id", null);
    JPushInterface.stopPush(getApplicationContext());
    EventBus.getDefault().post(false, "request_new_order");
    Api.TOKEN = "";
    startActivity(intent);
  }

  /**
   * Sends the body {"status":1} for work or {"status":0} for rest. A success message is shown only
   * when error is "0". On a refusal or a network failure the server keeps the old status, and so
   * do the toggle, the label, the stored state and the home screen's orders.
   */
  private void requestWorkStatus(String url, final int status) {
    JSONObject map = new JSONObject();
    try {
      map.put("status", status);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpUtils.requestData(url, map.toString()).enqueue(new Callback<StaffResponse>() {
      @Override public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
        try {
          if (response.body().error.equals("0")) {
            if (status == 1) {
              SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
            } else {
              SnackUtils.show(exitLogin, getString(R.string.休息中), null);
            }
          } else {
            workStatusFailed(status, response.body().message);
          }
        } catch (Exception e) {
          // A null body also lands here: the error toast appears, and workStatusFailed is not
          // called.
          ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
          Utils.saveCrashInfo2File(e);
        }
      }

      @Override public void onFailure(Call<StaffResponse> call, Throwable e) {
        workStatusFailed(status, getString(R.string.网络出了点小问题));
      }
    });
  }

  /**
   * Restores the state from before the request by inverting the requested status. For example, a
   * failed switch to work (status 1) gives working false: the toggle turns off, the label shows
   * rest, the stored remind flag becomes false and false is posted to "request_new_order".
   */
  private void workStatusFailed(int status, String message) {
    boolean working = status != 1;
    remind.setChecked(working);
    workStatus.setText(working ? R.string.工作 : R.string.休息);
    Hawk.put("remind", working);
    EventBus.getDefault().post(working, "request_new_order");
    SnackUtils.show(exitLogin, message, null);
  }

  /**
   * Asks the engine to verify its voice data; the answer arrives in onActivityResult under
   * CHECK_CODE.
   */
  public void checkTts() {
    Intent intent = new Intent();
    intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
    startActivityForResult(intent, CHECK_CODE);
  }

  /**
   * 检查设备是否安装了TTS相关引擎app
   */
  public boolean isTTSApp() {
    // Scans the installed packages and stops at the first one that matches either listed engine
    // package name, ignoring case. With no match the result stays false.
    boolean isInstall = false;
    List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++) {
      PackageInfo packageInfo = packages.get(i);
      if (packageInfo.packageName.equalsIgnoreCase("com.iflytek.speechcloud")
          || packageInfo.packageName.equalsIgnoreCase("com.google.android.tts")) {
        isInstall = true;
        break;
      } else {
        isInstall = false;
      }
    }
    return isInstall;
  }
}
