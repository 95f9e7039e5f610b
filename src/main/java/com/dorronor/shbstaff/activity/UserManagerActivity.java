/*
 * Shows the staff account's profile and lets the user open screens to edit it, or change sex in
 * place. initView sets the layout, binds the views and subscribes to the event bus. initData then
 * queues an account request and fills the group line from the copy stored under "user".
 * requestUserData keeps the fetched account in data, stores it under "user", updates the status
 * labels and hands off to initAccount for the header and sex row. It runs again after any child
 * screen returns RESULT_OK and after a "user_changed" event carrying true; the sex popup sends its
 * choice to the server separately.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the single click handler for every view the binder wires up; the branches that read
 * data depend on requestUserData having succeeded first.
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout userTitleLayout;


    ImageView titleBack;
    ImageView head;
    TextView userName;
    TextView userPhone;
    TextView titleName;
    TextView sex;
    LinearLayout setSex;
    TextView identityStatus;
    LinearLayout setIdentity;
    TextView bankStatus;
    LinearLayout setBank;
    LinearLayout updatePwd;
    /**
     * The latest account from requestUserData; it is null until that request has succeeded, and
     * both onClick and initAccount read it.
     */
    Data data;
    PopupWindow chooseSexPop;

    LinearLayout progress;
    TextView tvGroupInfo;

    /**
     * The account read from storage in initData, kept apart from data and used only for the group
     * line.
     */
    Data userData;

    @Override
    public void initData() {
        super.initData();
        // The request is queued, so its callback runs later; the read below therefore gets the
        // account stored by an earlier successful request, not this one.
        requestUserData();

        userData = Hawk.get("user");


        // Builds the group line as the prefix resource followed by the group name, or by the
        // fallback resource when the name is null or empty.
        tvGroupInfo.setText(getString(R.string.所属配送站m) + (TextUtils.isEmpty(userData.group.group_name) ? getString(R.string.暂无所属配送站) : userData.group.group_name));

        titleName.setText(R.string.资料管理);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_manager);
        // Binding happens here, so initData, which writes to tvGroupInfo and titleName, relies on
        // initView having run first.
        ButterKnife.bind(this);
        // Registration enables changed(); it is undone in onDestroy so the bus stops holding this
        // activity.
        EventBus.getDefault().register(this);

    }

    /**
     * Receives boolean events posted under the "user_changed" tag; only true triggers a reload,
     * and false is ignored.
     */
    @Subscriber(tag = "user_changed")
    private void changed(boolean b) {
        if (b) {
            requestUserData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by whichever branch matches; branches that start no screen leave it
        // unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.user_title_layout://个人基础资料
                intent.setClass(this, BaseDataActivity.class);
                intent.putExtra("face", data.face);
                intent.putExtra("name", data.name);
                intent.putExtra("mobile", data.mobile);
                intent.putExtra("verify", data.verify);
                // Every child screen is started with request code 1, so onActivityResult handles
                // them all alike.
                startActivityForResult(intent, 1);
                break;
            case R.id.set_sex://设置性别
                showChooseSex();
                break;
            case R.id.set_identity://设置实名身份
                intent.setClass(this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_bank://设置银行卡
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_pwd://修改密码
                intent.setClass(this, UpdatePasswordActivity.class);
                intent.putExtra("phone", data.mobile);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_intro:
                intent.setClass(this, UpdateIntroActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started with code 1 that reports RESULT_OK shows the success message and
        // refetches the account so the labels reflect the change; other results change nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(setSex, getString(R.string.修改成功), null);
            requestUserData();
        }
    }

    private void showChooseSex() {
        // Each call inflates a new popup and replaces chooseSexPop, so dismiss acts only on the
        // latest one.
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // The popup fills the screen and takes focus, so a touch anywhere in it reaches the root
        // view's listener unless one of the choices handles it first.
        chooseSexPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseSexPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the root, outside the two choices, closes the popup;
                // returning false leaves the event unconsumed.
                dismiss();
                return false;
            }
        });
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        man.setText(R.string.男);
        woman.setText(R.string.女);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1 and 2 are the same values initAccount maps to the two sex labels; the
                // popup closes right after the request is queued, before any reply.
                requestUpdateSex(1);
                dismiss();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * Does nothing when no popup has been created or it is already closed, so both the touch
     * listener and the choice buttons can call it.
     */
    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }

    //修改性别
    private void requestUpdateSex(final int sex) {
        // The body is a JSON object such as {"sex":1} for the first choice.
        JSONObject obj = new JSONObject();
        try {
            obj.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/account/sex", obj.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // An error field of "0" means success, and the label is then set locally from
                    // the chosen code instead of refetching the account. A null body throws into
                    // the catch below, which shows a generic toast and writes the exception to a
                    // file.
                    if (response.body().error.equals("0")) {
                        if (sex == 1) {
                            UserManagerActivity.this.sex.setText(R.string.男);
                        } else {
                            UserManagerActivity.this.sex.setText(R.string.女);
                        }
                        SnackUtils.show(setSex, getString(R.string.修改成功), null);
                    } else {
                        SnackUtils.show(setSex, response.body().message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Transport failures only show a message, and the sex label keeps its old value.
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void requestUserData() {
        // Sends an empty body; the reply carries the whole account.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse resp = response.body();
                    if (resp.error.equals("0")) {
                        data = resp.data;
                        // Stores the account under "user", the key initData reads, and shares
                        // intro through Global.
                        Hawk.put("user", data);
                        Global.intro = data.intro;
                        // The progress layout is hidden only after a successful reply; on an error
                        // reply or a failure it stays visible.
                        progress.setVisibility(View.GONE);
                        // The verify codes map to labels: "3" and "2" give 未认证, "1" gives 已认证 and
                        // "0" gives 待审核; any other code leaves the label unchanged.
                        if (data.verify.verify.equals("3") || data.verify.verify.equals("2")) {
                            identityStatus.setText(R.string.未认证);
                        } else if (data.verify.verify.equals("1")) {
                            identityStatus.setText(R.string.已认证);
                        } else if (data.verify.verify.equals("0")) {
                            identityStatus.setText(R.string.待审核);
                        }

                        // Bank status depends only on whether an account name is present: null or
                        // empty shows 未认证, and anything else shows 已认证.
                        if (TextUtils.isEmpty(data.account_info.account_name)) {
                            bankStatus.setText(R.string.未认证);
                        } else {
                            bankStatus.setText(R.string.已认证);
                        }
                        initAccount();
                    } else {
                        SnackUtils.show(setSex, response.body().message, null);
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, including one thrown inside
                    // initAccount, is caught here so the activity keeps running, and the details
                    // go to a file.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", t.toString());
            }
        });
    }

    //初始化账户
    private void initAccount() {
        // Guards against being called before any account has been loaded.
        if (data != null) {
            // A face value that is null, empty or a single space falls back to the bundled default
            // picture, rounded to match the circular transform used for remote images.
            if (!TextUtils.isEmpty(data.face) && !TextUtils.equals(data.face, " ")) {
                Glide.with(this).load(data.face + "")
                        .transform(new GlideCircleTransform(this))
                        .into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.order_default_pic)));
            }

            userPhone.setText(data.mobile);
            userName.setText(data.name);

            // Shares the account's from value through Global, the same way intro is shared.
            Global.from = data.from;

            // A data.sex of "1" shows 男 and "2" shows 女, while anything else, an empty string
            // included, shows 未设置; a null sex throws into requestUserData's catch.
            if (data.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (data.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }
        }
    }

}
