/*
 * Feedback form that prefills the stored user's mobile number, takes a message, and posts both to
 * the "magic/feedback" endpoint. onCreate calls initView, which inflates, binds and makes the back
 * view finish the screen. It then calls initData, which sets the title, fills the phone and
 * attaches the submit listener. Submitting requires both fields to be non-empty and sends them as
 * JSON. An error code of "0" shows a toast and finishes; any other code leaves the screen open.
 * Request failures are only logged.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReportServiceActivity extends AppCompatActivity {

    TextView tvTitle;
    TextView mTvPhone;
    EditText mEdContent;
    RecyclerView mPhoneView;
    TextView mTvSubmit;
    View titleBack;

    private static final int REQUEST_CODE_GALLERY = 0x12;
    public static final String PREVIEW = "PREVIEW";
    public static final String NODATA = "NODATA";
    public static final String DELETE = "DELETE";
    private ArrayList<String> mphotoDatalist = new ArrayList<>();
    private String staffid;
    private String shopid;
    private String orderId;
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because initData writes to the views it binds.
        initView();
        initData();
    }



    protected void initData() {
        tvTitle.setText("意见反馈");
        // This requires a Data object stored in Hawk under "user"; Hawk.get returns null when the
        // key is absent, and reading mobile would then throw.
        phoneNum = Hawk.<Data>get("user").mobile;
        BindViewData();
        // Despite its name, this path only attaches the submit listener.
        inintPhoto();
    }

    private void inintPhoto() {
        inintEvent();
    }

    private void inintEvent() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequertData();
            }
        });
    }

    private void RequertData() {
        // TextUtils.isEmpty is true only for null or zero length, so unlike the reply screen a
        // message of only spaces passes this check.
        if (TextUtils.isEmpty(mEdContent.getText()) || TextUtils.isEmpty(mTvPhone.getText().toString())) {
            ToastUtil.show(ReportServiceActivity.this, "内容不能为空！");
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("content", mEdContent.getText().toString());
                json.put("mobile", mTvPhone.getText().toString());
                // The body is a JSON string of the form {"content": text, "mobile": phone}, and
                // the outcome arrives later through the callback.
                HttpUtils.httpRequest("magic/feedback", json.toString(),
                        new HttpRequestCallback() {
                            @Override
                            public void onSuccess(StaffResponse result) {
                                // Comparing from the literal side keeps this check from throwing
                                // when result.error is null.
                                if ("0".equals(result.error)) {
                                    ToastUtil.show(ReportServiceActivity.this, "反馈成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(int errorno, String strMsg) {
                                // A failure is written to the log only, so the user sees no
                                // message and the form stays filled.
                                Log.e("TAG", "onFailure: " + errorno + "," + strMsg);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ArrayList<String> trueData(ArrayList<String> list) {
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a).equals("photo")) {
                list.remove(a);
            }
        }
        return list;
    }

    // 绑定数据
    private void BindViewData() {
        mTvPhone.setText(phoneNum);
    }



    protected void initView() {
        setContentView(R.layout.activity_report_service);
        ButterKnife.bind(this);
        // The back view simply closes the screen without setting a result.
        titleBack.setOnClickListener((v) -> {
            finish();
        });
    }
}
