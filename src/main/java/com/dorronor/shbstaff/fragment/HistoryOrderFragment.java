/*
 * Shows one tab's order list: a subclass supplies the status, and each load posts that status with
 * the current filter fields to the history endpoint and redraws the rows from the answer. The
 * fields start as today's date with an empty order number and times. setDate switches to one day
 * and clears the rest, while a filter result empties the date and takes the three returned values;
 * both then reload. The first load happens in onCreateView, because requestOrders does nothing
 * until the list view exists.
 */
package com.dorronor.shbstaff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Order;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One tab of the history screen: the staff's orders of one status on the chosen day (today at
 * first), or for the conditions the filter screen returned.
 */
public abstract class HistoryOrderFragment extends Fragment {
    /**
     * Set in onCreateView and null before it; requestOrders uses that null to tell whether the
     * view exists yet.
     */
    private LinearLayout orderList;
    private TextView noOrder;
    /**
     * "year-month-day"; empty while the filter's conditions apply.
     */
    private String date = new SimpleDateFormat("yyyy-M-d").format(new Date());
    private String orderNum = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * The order status this tab lists.
     */
    abstract String status();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_order, container, false);
        orderList = view.findViewById(R.id.order_list);
        noOrder = view.findViewById(R.id.no_order);
        requestOrders();
        return view;
    }

    /**
     * Clearing the order number and time range leaves the day as the only non-empty condition. If
     * the view does not exist yet, the reload is skipped and onCreateView later loads with this
     * date.
     */
    public void setDate(String date) {
        this.date = date;
        orderNum = "";
        startTime = "";
        endTime = "";
        requestOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's request with an OK result changes the conditions; a cancelled
        // filter leaves the list as it was.
        if (requestCode == HistoryOrderActivity.REQUEST_CODE_FILTER_CONDITION && resultCode == Activity.RESULT_OK) {
            // An empty date marks that the filter's conditions apply, as the field's note says;
            // the three values below replace any earlier ones.
            date = "";
            orderNum = data.getStringExtra("order_num");
            startTime = data.getStringExtra("start_time");
            endTime = data.getStringExtra("end_time");
            requestOrders();
        }
    }

    private void requestOrders() {
        // Before the view exists onCreateView loads with the conditions set by then.
        if (orderList == null) {
            return;
        }
        // All five fields are sent on every request, empty ones included: on first display a
        // completed tab sends status "completed", today's date in yyyy-M-d form and three empty
        // strings.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status());
        jsonObject.addProperty("date", date);
        jsonObject.addProperty("order_num", orderNum);
        jsonObject.addProperty("start_time", startTime);
        jsonObject.addProperty("end_time", endTime);
        HttpUtils.httpRequest("staff/waimai/order/history", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // The answer can arrive after the fragment has left its activity; then there is no
                // context for a toast and the rows would not be seen, so it is dropped.
                if (!isAdded()) {
                    return;
                }
                // On a non-zero error the backend's message is shown and the rows from the
                // previous load stay.
                if ("0".equals(response.error)) {
                    showOrders(response.data.orders);
                } else {
                    ToastUtil.show(getContext(), response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Same guard as in onSuccess: a failure that arrives after the fragment has gone
                // is ignored.
                if (isAdded()) {
                    ToastUtil.show(getContext(), msg);
                }
            }
        });
    }

    private void showOrders(List<Order> orders) {
        // Rows are rebuilt from scratch on each answer, so no row from earlier conditions is left
        // behind.
        orderList.removeAllViews();
        for (Order order : orders) {
            orderList.addView(orderRow(orderList, order));
        }
        // The empty-state text shows only when the answer holds no orders and is hidden again on
        // the next non-empty answer.
        noOrder.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One order's row (item_history_order) for the list parent, as the history tabs and the home
     * screen show it.
     */
    public static View orderRow(ViewGroup parent, Order order) {
        // The parent's context is used so the row inflates with the same theme as the list it goes
        // into.
        Context context = parent.getContext();
        // With attachToRoot false the row gets the parent's layout params but is not added; the
        // caller adds it, as showOrders does.
        View row = LayoutInflater.from(context).inflate(R.layout.item_history_order, parent, false);
        ((TextView) row.findViewById(R.id.order_num)).setText(context.getString(R.string.订单号format, order.order_id));
        ((TextView) row.findViewById(R.id.order_addr)).setText(order.addr);
        ((TextView) row.findViewById(R.id.order_time)).setText(CommonUtilsKt.timeFormat(order.dateline, "yyyy-MM-dd HH:mm", true));
        ((TextView) row.findViewById(R.id.order_amount)).setText(context.getString(R.string.金额format, CommonUtilsKt.priceFormat(order.amount)));
        return row;
    }
}
