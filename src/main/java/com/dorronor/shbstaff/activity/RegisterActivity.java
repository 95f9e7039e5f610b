package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.google.gson.JsonObject;

/**
 * 注册: the phone, the SMS code that UpdateMobileActivity's send button asks for, and a password;
 * the backend creates the staff account and the screen closes with RESULT_OK. The screen and its
 * code sending are UpdateMobileActivity's, with the password field shown.
 */
public class RegisterActivity extends UpdateMobileActivity {
    EditText password;

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.注册);
        currentMobile.setVisibility(View.GONE);
        updateUserPhone.setHint(R.string.launch_phone_hint);
        password = findViewById(R.id.update_user_passwd);
        password.setVisibility(View.VISIBLE);
    }

    /**
     * The path that takes the phone, the SMS code and the password.
     */
    String url() {
        return "staff/entry/register";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.register_btn) {
            super.onClick(view);
            return;
        }
        String mobile = updateUserPhone.getText().toString().trim();
        String smsCode = updateUserCode.getText().toString().trim();
        String passwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(passwd)) {
            SnackUtils.show(registerBtn, getString(R.string.账号和密码不能为空), password);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            SnackUtils.show(registerBtn, getString(R.string.请输入验证码), updateUserCode);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("sms_code", smsCode);
        jsonObject.addProperty("passwd", passwd);
        HttpUtils.requestData(url(), jsonObject.toString()).enqueue(finishOnSuccess(registerBtn));
    }
}
