package com.dorronor.shbstaff.activity;

// SKELETON: to be written
public class BaseDataActivity extends BaseActivity {
    @Override
    public void initView() {
    }
}
