/*
 * Login screen for a phone number and password. initView binds the views and subscribes to
 * protocol content, copying its URLs into Api's static fields, which the agreement links read
 * later. Every click arrives at onViewClicked: the eye icon toggles password visibility, the login
 * button checks the input and the consent box before requestLogin posts the credentials, and the
 * text links open other screens. A successful login stores the returned user, token and origin
 * both in Hawk and in Api, starts MainActivity and closes this screen.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机号和密码登录
 */
public class NewLoginActivity extends BaseActivity {

    private static final String TAG = "NewLoginActivity";
    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.p_protocol)
    TextView pProtocol;
    @BindView(R.id.p_yinsi)
    TextView pYinsi;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    private Context mContext;
    /**
     * Last user returned by the server, set only on requestLogin's success path.
     */
    private Data data;
    /**
     * Whether the password is shown in plain text. It starts false, meaning masked, and flips on
     * every tap of ivExpress.
     */
    private boolean isExpress = false;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because the required-view lookups search
        // the content view and fail if the ids are not there.
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        mContext = this;
        // The observer is tied to this activity's lifecycle. Each new ProtocolModel overwrites the
        // shared Api URLs, so an agreement link tapped before the first value arrives opens
        // whatever Api already held.
        ViewModelProviders.of(this).get(MyProtocolViewModel.class).getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {
                Log.d(TAG, "initData: 数据发生变化了... " + protocolModel.getPrivacy_protocol());
                Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                Api.privacy_policy = protocolModel.getPrivacy_policy();
                Api.protocol = protocolModel.getProtocol();
            }
        });
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_express, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_enter, R.id.p_protocol, R.id.p_yinsi})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_express:
                // The icon's selected state mirrors isExpress so its drawable can show the current
                // mode. The input type switches between the masked text-password variation and the
                // visible-password variation.
                if (isExpress) {
                    ivExpress.setSelected(false);
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.btn_login: ///登录
                // Both values are trimmed, so input made only of spaces counts as empty. For
                // example, a phone entry of "  " shows the empty-field message and sends nothing.
                String phone = cetPhone.getText().toString().trim();
                String passwd = cetPasswd.getText().toString().trim();
                // The empty-field check runs before the agreement check, so a user with blank
                // fields sees the empty message even when the box is unchecked.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd)) {
                    ToastUtil.show(mContext, getResources().getString(R.string.账号和密码不能为空));
                    return;
                }
                if (!cbCheck.isChecked()) {
                    Toast.makeText(mContext, "请先同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestLogin(phone, passwd);

                break;
            case R.id.tv_forget_pwd:  //忘记密码
                // The forget-password and register links reuse the one Intent created above and
                // only set its target class.
                intent.setClass(this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter: ///注册
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.p_protocol: ///用户协议
                intent.setClass(this, WhatSpeechActivity.class);
                // Both agreement links open WhatSpeechActivity with the address in the "url"
                // extra, taken from Api as the observer last wrote it.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.p_yinsi: //隐私政策
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }
    }

    /**
     * 点击登录访问服务器
     */
    private void requestLogin(String mobile, String passwd) {
        // JSONObject.put with a string value only fails on a null key, so the catch just logs. A
        // null Api.registrationID removes register_id from the body instead of sending it.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("mobile", mobile);
            paramJson.put("passwd", passwd);
            paramJson.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the request and dismissed on every outcome: in
        // onResponse's finally block and directly in onFailure.
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.requestData("staff/entry/login", paramJson.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Retrofit gives a null body for non-success HTTP codes. That case, and a null
                    // error field, throw here and land in the catch, which shows the generic error
                    // toast and writes the exception to a crash file.
                    StaffResponse mStaffResponse = response.body();
                    // "0" is the only code treated as success. Any other value shows the server's
                    // message in a snackbar anchored to the login button.
                    if (mStaffResponse.error.equals("0")) {
                        data = mStaffResponse.data;
                        // The token and origin are kept in Hawk for later launches and copied to
                        // Api's static fields for requests made in this process.
                        Hawk.put("user", data);  ///////将用户信息保存
                        Hawk.put("token", data.token);
                        Hawk.put("from", data.from);
                        Api.TOKEN = data.token;
                        Api.FROM = data.from;

                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.登录成功));
                        // Push delivery is resumed only if it was stopped, before this screen
                        // finishes.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        finish();

                    } else {
                        SnackUtils.show(btnLogin, mStaffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(mContext, getResources().getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Network or conversion failures arrive here without a response, so only the
                // dialog is closed and a generic network message is shown.
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(btnLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
