package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.google.gson.JsonObject;

/**
 * 实名认证: the state that "verify" gives, with the profile's labels, then the real name and the ID
 * number; the backend keeps them and marks the account as awaiting review, and the screen closes
 * with RESULT_OK. An empty field shows its hint.
 */
public class SetIdentityActivity extends BaseActivity {
    TextView titleName;
    TextView state;
    EditText first;
    EditText second;
    TextView confirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        titleName = findViewById(R.id.title_name);
        state = findViewById(R.id.identity_state);
        first = findViewById(R.id.set_name);
        second = findViewById(R.id.set_number);
        confirm = findViewById(R.id.set_confirm);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        confirm.setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.实名认证);
        String verify = ((Data.Verify) getIntent().getSerializableExtra("verify")).verify;
        int label = verify.equals("1") ? R.string.已认证 : verify.equals("0") ? R.string.待审核 : R.string.未认证;
        state.setText(getString(R.string.认证状态format, getString(label)));
    }

    /**
     * The path that takes the form, then the keys of its two fields.
     */
    String[] request() {
        return new String[]{"staff/account/identity", "name", "id_card"};
    }

    private void submit() {
        String[] request = request();
        JsonObject jsonObject = new JsonObject();
        EditText[] fields = {first, second};
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i].getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                SnackUtils.show(confirm, fields[i].getHint().toString(), fields[i]);
                return;
            }
            jsonObject.addProperty(request[i + 1], text);
        }
        HttpUtils.requestData(request[0], jsonObject.toString()).enqueue(finishOnSuccess(confirm));
    }
}
