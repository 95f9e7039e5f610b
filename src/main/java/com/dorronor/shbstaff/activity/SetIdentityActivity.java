package com.dorronor.shbstaff.activity;

import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * A plain titled screen; the back arrow closes it.
 */
public class SetIdentityActivity extends BaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_titled);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.实名认证);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }
}
