package com.dorronor.shbstaff.activity;

// SKELETON: to be written
public class WhatSpeechActivity extends BaseActivity {
    @Override
    public void initView() {
    }
}
