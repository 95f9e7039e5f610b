/*
 * Shows the privacy agreement. onCreate sets the layout, binds the views, fills the title from a
 * format string with the app name and then starts observing protocol content. Each content update
 * writes the agreement URLs into Api's static fields and loads the privacy policy into the web
 * view. Confirming records acceptance in Hawk, initializes third-party libraries and opens the
 * login screen; cancelling only closes this screen.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.orhanobut.hawk.Hawk;

public class ProtocolActivity extends BaseActivity {

    private static final String TAG = "ProtocolActivity";
    @BindView(R.id.p_title)
    TextView pTitle;
    @BindView(R.id.p_content)
    WebView pContent;
    @BindView(R.id.b_confirm)
    TextView bConfirm;
    @BindView(R.id.b_cancel)
    TextView bCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);

        pTitle.setText(String.format(getString(R.string.用户隐私协议), getString(R.string.app_name)));
        // initData is called here after binding, because its observer loads into pContent, which
        // must already be bound.
        initData();
    }

    /**
     * Left empty because onCreate does the view setup itself.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ViewModelProviders.of(this).get(MyProtocolViewModel.class).getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {
                Log.d(TAG, "initData: 数据发生变化了... " + protocolModel.getPrivacy_protocol());
                Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                Api.privacy_policy = protocolModel.getPrivacy_policy();
                Api.protocol = protocolModel.getProtocol();
                // The page reloads on every change, always with the privacy policy address and
                // never the other two.
                pContent.loadUrl(Api.privacy_policy);
            }
        });
    }

    @OnClick({R.id.b_confirm, R.id.b_cancel})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.b_confirm: ////如果同意，去跳转到登录页面
                // The flag is saved before the libraries start. The activity finishes after
                // launching login, so pressing back does not return here.
                Hawk.put("is_first_enter", false);
                CommonUtilsKt.initThirdLibrary(getApplication());
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.b_cancel:
                // Cancel closes the screen without writing is_first_enter.
                finish();
                break;
        }
    }
}
