/*
 * Screen for editing the staff member's personal introduction. initView inflates the layout and
 * binds the views, and initData then sets the title and fills the editor from Global.intro. On
 * confirm, the trimmed text is checked for emptiness, sent as JSON to the update_intro endpoint,
 * and the screen closes with RESULT_OK when the server reports success.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    EditText intro;
    TextView confirmUpdate;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_intro);
        // Binding has to follow setContentView, because every view lookup needs the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.个人简介);
        if (!TextUtils.isEmpty(Global.intro)){
            intro.setText(Global.intro);
            // The cursor is moved to the end of the prefilled text, so typing continues after it.
            intro.setSelection(Global.intro.length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                String intros = intro.getText().toString().trim();
                // Text made only of whitespace trims to empty and is rejected here, and no request
                // is sent.
                if (TextUtils.isEmpty(intros)){
                    SnackUtils.show(confirmUpdate,getString(R.string.个人简介不能为空),intro);
                    return;
                }
                JsonObject jsonObject = new JsonObject();
                // The request body has the form {"intro": "<trimmed text>"}.
                jsonObject.addProperty("intro",intros);
                HttpUtils.requestData("staff/account/update_intro",jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        try{
                            StaffResponse staffResponse = response.body();
                            // An error value of "0" counts as success, and RESULT_OK tells the
                            // launching screen that the intro changed.
                            if (staffResponse.error.equals("0")){
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                SnackUtils.show(confirmUpdate,staffResponse.message,intro);
                            }
                        }catch (Exception e){
                            ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(confirmUpdate,getString(R.string.网络出了点小问题),null);
                    }
                });
                break;
        }
    }
}
