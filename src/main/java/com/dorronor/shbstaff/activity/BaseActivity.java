/*
 * Sets up the shared lifecycle of the app's screens: onCreate adds each screen to
 * ActivityCollector, then calls the subclass's initView() to build views and initData() to fill
 * them, and onDestroy removes the screen again. finishOnSuccess builds one Retrofit callback that
 * form screens pass to their StaffResponse request, so every form handles success, refusal and
 * failure the same way.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every screen: onCreate runs initView() and then initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this);
        // initData runs after initView, so subclasses can use the views found there; both run on
        // every creation, including after a configuration change.
        initView();
        initData();
    }

    public abstract void initView();

    /**
     * Empty by default, for screens whose content comes only from their layout.
     */
    public void initData() {
    }

    /**
     * The answer to a form's request: success closes the screen with RESULT_OK; a refusal shows the
     * server's message in a bar on view.
     */
    Callback<StaffResponse> finishOnSuccess(final View view) {
        return new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Only an error field of "0" is success, and any other value is a refusal; a
                    // missing body or error field throws into the catch below.
                    if (response.body().error.equals("0")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SnackUtils.show(view, response.body().message, null);
                    }
                } catch (Exception e) {
                    // A malformed answer leaves the screen open, shows a generic toast and writes
                    // the exception to a file.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A network failure also leaves the screen open, with a bar on view.
                SnackUtils.show(view, getString(R.string.网络出了点小问题), null);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
