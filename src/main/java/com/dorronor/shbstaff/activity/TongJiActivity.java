/*
 * Fetches the staff's statistics once in initData and keeps the response in statistics. The two
 * totals act as tabs, and showDays rebuilds one TextView in content that lists each day's figure
 * for the chosen tab. onClick switches tabs, which has an effect only after the fetch has
 * succeeded. A refusal or network failure shows a toast instead.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.DayStatistics;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

/**
 * The staff's order count and income; the chosen one's figures day by day in content (the order
 * count at first).
 */
public class TongJiActivity extends BaseActivity {
    ImageView titleBack;
    TextView titleName;
    TextView orderCount;
    TextView incomeCount;
    FrameLayout content;
    /**
     * Null until the request succeeds; showDays does nothing before then.
     */
    private Data statistics;

    @Override
    public void initView() {
        setContentView(R.layout.activity_tong_ji);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Does not call super, whose body in BaseActivity is empty.
        titleName.setText(R.string.统计);
        HttpUtils.httpRequest("staff/waimai/order/statistics", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                if ("0".equals(response.error)) {
                    statistics = response.data;
                    orderCount.setText(getString(R.string.订单量format, statistics.order_count));
                    incomeCount.setText(getString(R.string.收入format, CommonUtilsKt.priceFormat(statistics.income_count)));
                    // The order-count tab is the one opened first.
                    showDays(true);
                } else {
                    ToastUtil.show(TongJiActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure's msg is shown as it came.
                ToastUtil.show(TongJiActivity.this, msg);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_count:
                showDays(true);
                break;
            case R.id.income_count:
                showDays(false);
                break;
        }
    }

    /**
     * One line a day: the order count or the income.
     */
    private void showDays(boolean orders) {
        if (statistics == null) {
            return;
        }
        // Exactly one of the two totals is selected, marking the active tab.
        orderCount.setSelected(orders);
        incomeCount.setSelected(!orders);
        StringBuilder text = new StringBuilder();
        // Each day adds one line ending in '\n', so n days give n lines plus a trailing newline.
        for (DayStatistics day : statistics.days) {
            text.append(orders ? getString(R.string.日订单量format, day.day, day.order_count)
                    : getString(R.string.日收入format, day.day, CommonUtilsKt.priceFormat(day.income_count))).append('\n');
        }
        TextView days = new TextView(this);
        // The padding is 16dp on every side, and half of it (8dp in pixels) goes to extra line
        // spacing.
        int padding = CommonUtilsKt.dp2px(16, this);
        days.setPadding(padding, padding, padding, padding);
        days.setLineSpacing(padding / 2f, 1);
        days.setText(text);
        // The old view is removed first, so switching tabs replaces the list rather than stacking
        // a second one.
        content.removeAllViews();
        content.addView(days);
    }
}
