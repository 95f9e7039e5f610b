package com.dorronor.shbstaff.activity;

// SKELETON: to be written
public class LookImageActivity extends BaseActivity {
    @Override
    public void initView() {
    }
}
