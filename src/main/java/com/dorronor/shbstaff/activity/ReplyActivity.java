/*
 * Lets a staff user read one customer comment and post a reply to it. initData reads the comment
 * id from the launching intent, fetches the comment detail and fills in the author, text, rating,
 * time, avatar and photo grid. It uses views bound in initView, so initView must run first.
 * Tapping confirm checks the trimmed reply text and posts it. On success it sets RESULT_OK with a
 * message, posts an EventBus event tagged "reply_ok" and finishes. Both requests run
 * asynchronously through Retrofit and report problems with a snackbar or a toast.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.OrderDetailPicAdapter;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.dorronor.shbstaff.widget.GridViewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回复评论
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are not private because the generated binder in this package assigns them
     * directly.
     */
    ImageView titleBack;
    TextView titleName;
    EditText replyContentEt;
    TextView confirmReply;
    ImageView evaluationHead;
    TextView evaluationName;
    TextView evaluationTime;
    TextView evaluationContent;
    RatingBar evaluationStar;
    LinearLayout progressWheel;
    GridViewForScrollView commentPics;
    /**
     * The empty default is replaced in initData by the intent extra, which is null when the
     * launcher did not supply it.
     */
    String comment_id = "";//评论id
    String replyContent = "";//回复内容
    /**
     * Holds the comment detail. It stays null until a detail response with error "0" arrives, and
     * the photo click handler reads its photos.
     */
    Data data;
    OrderDetailPicAdapter picAdapter;


    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.回复);
        comment_id = getIntent().getStringExtra("comment_id");
        // The detail request starts before picAdapter is created below. This is fine because
        // Retrofit on Android delivers the callback on the main thread, after initData has
        // returned.
        requestCommentDetail("staff/comment/detail", comment_id);//评论详情
        picAdapter = new OrderDetailPicAdapter(ReplyActivity.this);
        commentPics.setAdapter(picAdapter);
        // Items exist only after the detail callback has filled the adapter, and that callback
        // also sets data, so data is non-null when a picture can be tapped.
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReplyActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pics", data.photos);
                intent.putExtras(bundle);
                // The tapped position becomes the viewer's start page: tapping the third picture
                // passes page 2 along with the whole photo list.
                intent.putExtra("page", i);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_reply);
        // Binding has to follow setContentView, or the ids would not resolve and the required-view
        // lookups would fail.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_reply://确定回复
                // Trimming means a reply of only spaces counts as empty and is rejected before any
                // request is sent.
                replyContent = replyContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(replyContent)) {
                    SnackUtils.show(confirmReply, getString(R.string.回复内容不能为空), confirmReply);
                    return;
                }
                requestReply("staff/comment/reply", comment_id, replyContent);
                break;
        }
    }

    /**
     * 评论详情
     */
    private void requestCommentDetail(String url, String comment_id) {
        // The request body is a JSON string of the form {"comment_id": id}.
        JSONObject json = new JSONObject();
        try {
            json.put("comment_id", comment_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // body() is null for a non-success HTTP response; the result.error access then
                    // throws and lands in the catch block below.
                    StaffResponse result = response.body();
                    // The spinner is hidden before the error code is checked, so it goes away on
                    // both success and server error; on a network failure it stays visible.
                    progressWheel.setVisibility(View.GONE);
                    // The string "0" is the server's success code; any other value shows the
                    // server's message instead.
                    if (result.error.equals("0")) {
                        data = result.data;
                        evaluationName.setText(result.data.member_name);
                        evaluationContent.setText(result.data.content);
                        // The score arrives as a string, e.g. "4" gives progress 4; a non-numeric
                        // score throws NumberFormatException, which the catch below handles.
                        evaluationStar.setProgress(Integer.parseInt(result.data.score));
                        evaluationTime.setText(CommonUtilsKt.timeFormat(result.data.dateline, "yyyy-MM-dd HH:mm", true));
                        // String concatenation turns a null member_face into the text "null"
                        // rather than passing null to load.
                        Glide.with(ReplyActivity.this).load("" + result.data.member_face)
                                .transform(new GlideCircleTransform(ReplyActivity.this)).into(evaluationHead);
                        //填充图片列表
                        if (result.data.photos.size() == 0) {
                            // An empty photo list hides the grid entirely; otherwise the adapter
                            // receives the list and the grid shows it.
                            commentPics.setVisibility(View.GONE);
                        } else {
                            picAdapter.setData(result.data.photos);
                        }
                    } else {
                        SnackUtils.show(confirmReply, result.message, confirmReply);
                    }
                } catch (Exception e) {
                    // Any exception while reading the response gives a generic toast, and the
                    // exception is handed to the crash-file helper.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A transport failure only shows a snackbar; the spinner and the empty detail
                // fields stay as they were.
                SnackUtils.show(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }
        });
    }


    /**
     * 回复
     */
    private void requestReply(String url, final String comment_id, String reply) {
        // The request body carries both the comment id and the trimmed reply text, e.g.
        // {"comment_id": id, "reply": text}.
        JSONObject json = new JSONObject();
        try {
            json.put("comment_id", comment_id);
            json.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse result = response.body();
                    if (result.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("type", getString(R.string.回复评论成功));
                        // The result is set before finish so the launching screen receives
                        // RESULT_OK with the "type" message in onActivityResult.
                        setResult(RESULT_OK, intent);
                        // The event tagged "reply_ok" also reaches subscribers that did not start
                        // this screen for a result.
                        EventBus.getDefault().post(getString(R.string.回复评论成功), "reply_ok");
                        finish();
                    } else {
                        // On a server error the screen stays open with the text intact, so the
                        // user can try again.
                        SnackUtils.show(confirmReply, result.message, confirmReply);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }
        });
    }


}
