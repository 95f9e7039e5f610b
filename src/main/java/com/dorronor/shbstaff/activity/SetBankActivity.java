package com.dorronor.shbstaff.activity;

import android.text.InputType;
import android.view.View;

import com.dorronor.shbstaff.R;

/**
 * 银行卡: the account name and the card number, which the backend keeps; the profile's bank label
 * then shows the card as set. SetIdentityActivity's form without the state line.
 */
public class SetBankActivity extends SetIdentityActivity {
    @Override
    public void initData() {
        // Not SetIdentityActivity's: no "verify" comes here.
        titleName.setText(R.string.银行卡);
        state.setVisibility(View.GONE);
        first.setHint(R.string.请输入开户名);
        second.setHint(R.string.请输入银行卡号);
        second.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    String[] request() {
        return new String[]{"staff/account/bank", "account_name", "card_no"};
    }
}
