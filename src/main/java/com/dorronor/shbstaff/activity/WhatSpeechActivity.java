package com.dorronor.shbstaff.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * Shows the page of the "url" extra (agreement, privacy policy, help) under a title bar that
 * takes the page's title.
 */
public class WhatSpeechActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_what_speech);
        final TextView titleName = findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.wv_content);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleName.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
