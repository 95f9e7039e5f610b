package com.dorronor.shbstaff.activity;

// SKELETON: to be written
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TongJiActivity extends BaseActivity {
    ImageView titleBack;
    TextView titleName;
    TextView orderCount;
    TextView incomeCount;
    FrameLayout content;

    @Override
    public void initView() {
    }

    public void onClick(View view) {
    }
}
