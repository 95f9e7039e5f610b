package com.dorronor.shbstaff.activity;

import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * A plain titled screen; the back arrow closes it.
 */
public class RegisterActivity extends BaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_titled);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.注册);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }
}
