/*
 * Loads messages page by page from "staff/mesg/items" into data, which the adapter shows, and
 * marks messages read through "staff/mesg/read". Every page load goes through requestMessage. It
 * blocks overlapping loads with canLoadMore, disables the list while a load is pending and ignores
 * answers for a page that is no longer current. resetData restarts from page 1. It runs at start,
 * on pull-to-refresh and after each successful read request, so read flags are reloaded from the
 * server.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.MessageItemAdapter;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged message list. Pull-to-refresh reloads from page 1, stopping at the bottom requests the
 * next page, and tapping an item with is_read "0" sends a read request; tapping a comment's
 * message opens the reply to it.
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_message)
    LinearLayout noMessage;
    /**
     * Page of the latest request: the scroll listener pre-increments it, resetData sets it back to
     * 1, and answers are compared against it to find stale ones.
     */
    int page = 1;
    /**
     * All loaded items across pages, appended in page order; item clicks index into it by list
     * position.
     */
    List<Items> data = new ArrayList<>();
    MessageItemAdapter adapter;
    /**
     * True while no request is pending: requestMessage sets it to false and its answer back to
     * true, so each bottom stop between two requests asks for the following page.
     */
    boolean canLoadMore = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        //消息列表
        resetData();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        titleName.setText(R.string.消息提示);

        adapter = new MessageItemAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Only a stop with the last row visible loads more. Example: with 20 rows
                        // loaded and page at 1, a stop that shows position 19 asks for page 2. An
                        // empty list gives -1 on both sides, so a stop there also asks for the
                        // next page.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            Log.d("112233", "ok");
                            if (canLoadMore) {
                                // The pre-increment updates page before the request, so the
                                // answer's mpage equals page unless a reload happens meanwhile.
                                requestMessage("staff/mesg/items", ++page);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (data.get(position).is_read.equals("0")) {
                    // A successful read request reloads the list from page 1, even while the reply
                    // screen opened below is on top.
                    requestMsgRead("staff/mesg/read", data.get(position).msg_id);
                }
                // A message about a customer's comment opens the reply to that comment.
                if (!TextUtils.isEmpty(data.get(position).comment_id)) {
                    startActivity(new Intent(MessageActivity.this, ReplyActivity.class)
                            .putExtra("comment_id", data.get(position).comment_id));
                }
            }
        });
    }

    /**
     * Sends the given string as msg_id. On success it reloads from page 1 through resetData so
     * that changed read flags show. A server error shows its message in a snackbar. Any exception
     * while handling the answer, such as a missing body, is shown as a toast and written out by
     * Utils.saveCrashInfo2File.
     */
    private void requestMsgRead(String url, String msg_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msg_id);
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        resetData();
                    } else {
                        SnackUtils.show(messageList, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(MessageActivity.this.getApplicationContext(), MessageActivity.this.getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);

            }
        });

    }

    private void resetData() {
        // Rows are cleared before the request is sent, so they are gone from data even if the
        // request then fails.
        if (data.size() != 0) {
            data.clear();
        }
        page = 1;
        requestMessage("staff/mesg/items", 1);
    }

    /**
     * mpage is final so that the callback can compare it with the current page.
     */
    private void requestMessage(String api, final int mpage) {
        // Stops further bottom-stop loads and disables the list until an answer or a failure
        // re-enables both.
        canLoadMore = false;
        messageList.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", mpage);
        HttpUtils.requestData(api, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A page asked for before a reload from page 1 is stale: only the newest
                    // request's page is shown.
                    if (mpage != page) return;
                    // Only the current page's answer reopens loading and ends the refresh spinner.
                    canLoadMore = true;
                    refreshLayout.setRefreshing(false);
                    StaffResponse staffResponse = response.body();
                    // error "0" means success; any other value shows the server's message and
                    // leaves data unchanged.
                    if (staffResponse.error.equals("0")) {
                        // An empty first page shows the empty view over an emptied list. An empty
                        // later page just adds nothing.
                        if (staffResponse.data.items.size() == 0 && mpage == 1) {
                            noMessage.setVisibility(View.VISIBLE);
                            adapter.setData(data);
                            messageList.setEnabled(true);
                            return;
                        }
                        noMessage.setVisibility(View.GONE);
                        data.addAll(staffResponse.data.items);
                        adapter.setData(data);
                    } else {
                        SnackUtils.show(messageList, staffResponse.message, null);
                    }
                    messageList.setEnabled(true);
                } catch (Exception e) {
                    ToastUtil.show(MessageActivity.this.getApplicationContext(), MessageActivity.this.getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A failure re-enables loading without rolling page back. Example: if the request
                // for page 3 fails, page stays 3, and the next bottom stop asks for page 4.
                canLoadMore = true;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
                messageList.setEnabled(true);

            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Joins every unread msg_id in data, each followed by a comma: unread ids 7 and 9
                // give "7,9,". With none unread, an empty string is sent. Only rows from pages
                // already loaded are included.
                StringBuffer stringBuffer = new StringBuffer();

                for (Items m :
                        data) {
                    if (m.is_read.equals("0")) {
                        stringBuffer.append(m.msg_id + ",");
                    }
                }
                requestMsgRead("staff/mesg/read", stringBuffer.toString());
                break;
        }
    }
}
