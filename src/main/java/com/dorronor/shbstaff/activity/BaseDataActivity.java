/*
 * Fills the profile fields from the intent in initData once initView has wired the back and mobile
 * rows. Changing the mobile is a round trip: onClick starts UpdateMobileActivity with request code
 * 1 and the number now shown, and onActivityResult takes the new number from the "value" extra.
 * The screen then refreshes itself, tells other screens over the event bus and marks its own
 * result for its caller.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;

import org.simple.eventbus.EventBus;

/**
 * Base data of the profile: avatar, name and mobile from the "face", "name" and "mobile" extras.
 * The mobile row opens UpdateMobileActivity; a changed number is shown, announced with
 * "user_changed" and passed on to the caller as RESULT_OK.
 */
public class BaseDataActivity extends BaseActivity implements View.OnClickListener {
    ImageView head;
    TextView userName;
    TextView userPhone;

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_data);
        head = findViewById(R.id.head);
        userName = findViewById(R.id.user_name);
        userPhone = findViewById(R.id.user_phone);
        // Both rows share this screen's onClick, which tells them apart by view id.
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.update_mobile).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(R.id.title_name)).setText(R.string.基础资料);
        String face = getIntent().getStringExtra("face");
        // As on the profile screen: no photo shows the rounded default picture.
        if (!TextUtils.isEmpty(face) && !TextUtils.equals(face, " ")) {
            // Glide loads the URL asynchronously and crops it to a circle before setting it on
            // head.
            Glide.with(this).load(face).transform(new GlideCircleTransform(this)).into(head);
        } else {
            // The bundled default is decoded from resources here rather than loaded through Glide.
            head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
        }
        userName.setText(getIntent().getStringExtra("name"));
        userPhone.setText(getIntent().getStringExtra("mobile"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.update_mobile:
                Intent intent = new Intent(this, UpdateMobileActivity.class);
                // Sends the number currently shown, not the original extra, so a second change
                // starts from the result of the first.
                intent.putExtra("mobile", userPhone.getText().toString());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request sent in onClick; a cancelled or data-less result leaves the
        // shown number unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            userPhone.setText(data.getStringExtra("value"));
            EventBus.getDefault().post(true, "user_changed");
            // Set without data, so the caller only learns that something changed; a later back
            // press still delivers RESULT_OK, because the result persists until finish.
            setResult(RESULT_OK);
        }
    }
}
