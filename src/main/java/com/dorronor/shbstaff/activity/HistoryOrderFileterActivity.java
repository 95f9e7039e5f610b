/*
 * Builds a history filter and hands it back to the caller. onViewClicked fills the two date labels
 * from a quick week or month range or from a date picker, and clears them and the order number on
 * reset. On search or confirm it returns the trimmed order number and the labels' text exactly as
 * shown.
 */
package com.dorronor.shbstaff.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

import java.util.Calendar;

/**
 * Filter of the history screen: an order number or a range of days ("year-month-day"), returned
 * with RESULT_OK in the extras "order_num", "start_time" and "end_time".
 */
public class HistoryOrderFileterActivity extends BaseActivity {
    ImageView imageView;
    ImageView ivBack;
    TextView tvTitle;
    EditText etSearchOrderNum;
    ImageView ivSearch;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvReset;
    TextView tvConfirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order_fileter);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.订单筛选);
    }

    public void onViewClicked(View view) {
        // Each click gets a fresh calendar set to now; the date picker's callback writes into this
        // same instance.
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("order_num", etSearchOrderNum.getText().toString().trim());
                // An unset label sends an empty string, and the two dates are passed as they
                // stand, without being put in order.
                intent.putExtra("start_time", tvStartTime.getText().toString());
                intent.putExtra("end_time", tvEndTime.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_week:
                // Monday to Sunday: DAY_OF_WEEK runs from Sunday (1) to Saturday (7).
                calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                // For example, on a Wednesday (DAY_OF_WEEK 4) the step above goes back (4 + 5) % 7
                // = 2 days to Monday; on a Sunday (1) it goes back 6.
                tvStartTime.setText(day(calendar));
                // Six days after Monday is that week's Sunday; add() rolls over into the next
                // month or year when needed.
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                tvEndTime.setText(day(calendar));
                break;
            case R.id.tv_month:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                tvStartTime.setText(day(calendar));
                // getActualMaximum gives the month's real length, such as 29 for February in a
                // leap year.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                tvEndTime.setText(day(calendar));
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // The tapped label receives the picked date; the dialog opens on today, not on the
                // label's current text.
                TextView time = (TextView) view;
                new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
                    // The picker's month is zero-based like Calendar's, so day() adds one for
                    // display.
                    calendar.set(year, month, dayOfMonth);
                    time.setText(day(calendar));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_reset:
                etSearchOrderNum.setText("");
                tvStartTime.setText("");
                tvEndTime.setText("");
                break;
        }
    }

    private static String day(Calendar calendar) {
        // Calendar months are zero-based, hence the +1; no part is zero-padded, so the fifth of
        // March prints as year-3-5.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
