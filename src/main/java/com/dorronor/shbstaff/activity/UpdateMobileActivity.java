/*
 * Screen for changing the staff account's mobile number. It shows the current number from the
 * launching intent and enables the code button only when the entry has 11 characters and no
 * countdown is running. Tapping the button starts a 60-second countdown on a Timer and asks the
 * server to send an SMS code. If the reply's sms_code is "1", a handler opens an image-code popup,
 * and the code from that popup is stored and sent with a repeated SMS request. Submitting posts
 * the code and the number, and on success the new number goes back to the caller as a result.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ImageCodeUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更新手机号
 */
public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    TextView currentMobile;
    EditText updateUserPhone;
    TextView verification;
    EditText updateUserCode;
    TextView registerBtn;
    /**
     * time holds the countdown seconds. A value of 60 also means no countdown is running, which
     * the text watcher checks before it enables the button.
     */
    int time = 60;
    /**
     * Null until the image-code popup supplies a code. After that, every SMS request from this
     * screen includes it.
     */
    private String ImageCodes;
    /**
     * The running countdown's timer, cancelled when the countdown ends or the screen closes.
     */
    private Timer timer;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.手机号));
        // String concatenation turns a missing "mobile" extra into the text "null".
        currentMobile.setText(getString(R.string.您当前手机号为) + getIntent().getStringExtra("mobile"));
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: entering the 11th digit while the countdown shows 42s leaves the button
                // disabled, because time is not 60.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                // The countdown starts before the request is sent, so the button stays disabled
                // whether or not the request succeeds.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
            case R.id.register_btn:
                requestUpdateMobile("staff/account/update_mobile", updateUserCode.getText().toString().trim(),
                        updateUserPhone.getText().toString().trim());
                break;
        }
    }

    private void startTimerTask() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        timer = new Timer();
        // The first tick runs immediately, then one runs every 1000 ms. Each tick posts a UI
        // update that shows time and then decrements it, so the label reads 60s, 59s, and so on.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verification.setText(time-- + "s");
                    }
                });
                if (time <= 0) {
                    // This stops the timer and its thread, ending the ticks for this countdown,
                    // before the button can start another one.
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            // Setting time back to 60 is what lets onTextChanged enable the button
                            // again on later edits.
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if the button was never tapped. Cancelling stops ticks from posting
        // to a destroyed activity's views.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 获取验证码
     * @param mobile
     */
    private void requestSendSms(String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            if (ImageCodes != null) {
                // The body is {"mobile": ...}, and it also carries "img_code" once the popup has
                // supplied a code.
                object.put("img_code", ImageCodes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("magic/sendsms", object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        // When sms_code is "1", no success message is shown. Instead, a message
                        // with what = 1 is posted to mHandel, which opens the image-code popup.
                        if (response.body().data.sms_code.equals("1")) {
                            // Message.obtain takes a message from the system pool instead of
                            // allocating a new one.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandel.sendMessage(msg);
                        } else {
                            SnackUtils.show(verification, getString(R.string.验证码获取成功),
                                    verification);
                        }
                    } else {
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题),
                        verification);
            }
        });
    }
    /**
     * 请求修改手机号
     * @param url
     * @param sms_code
     * @param mobile
     */
    private void requestUpdateMobile(String url, final String sms_code, final String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("sms_code", sms_code);
            // Both values are sent as typed after trimming. This method does no local check, so
            // empty values reach the server.
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        Intent intent=new Intent();
                        // The caller receives type "phone" and value set to the new number, so it
                        // can tell which field changed.
                        intent.putExtra("type","phone");
                        intent.putExtra("value",mobile);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification,getString(R.string.网络出了点小问题),verification);
            }
        });
    }
    /**
     * 显示图形验证框
     */
    private void showImagePupwindows() {
        new ImageCodeUtils(UpdateMobileActivity.this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String code) {
                // The stored code is sent with this SMS request and with every later one.
                ImageCodes = code;//得到图片验证码
                requestSendSms(updateUserPhone.getText().toString());//重新请求发送短信
            }
        }).ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
    //需要图形验证码时
    private Handler mHandel = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImagePupwindows();//显示验证码界面
                    break;
            }
        }
    };
}
