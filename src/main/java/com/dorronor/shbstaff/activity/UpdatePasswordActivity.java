package com.dorronor.shbstaff.activity;

import com.dorronor.shbstaff.R;

/**
 * 修改密码 from the profile, with its "phone" filled in, or 忘记密码 from login, typed: the phone,
 * its SMS code and the new password, which the backend stores. RegisterActivity's form.
 */
public class UpdatePasswordActivity extends RegisterActivity {
    @Override
    public void initData() {
        super.initData();
        String phone = getIntent().getStringExtra("phone");
        titleName.setText(phone == null ? R.string.launch_forget_pwd : R.string.修改密码);
        updateUserPhone.setText(phone);
        password.setHint(R.string.请输入新密码);
    }

    @Override
    String url() {
        return "staff/entry/password";
    }
}
