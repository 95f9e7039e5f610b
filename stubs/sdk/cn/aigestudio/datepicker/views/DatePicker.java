// Stand-in for the aigestudio DatePicker view: a FrameLayout around Android's own
// CalendarView. In SINGLE mode a day the user picks is reported as "year-month-day",
// month 1-based and nothing zero-padded (e.g. "2026-3-5").
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

public class DatePicker extends FrameLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final CalendarView calendarView;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;
    /** True while setDate moves the calendar, so that move is not taken for a user pick. */
    private boolean settingDate;

    public DatePicker(Context context) {
        super(context);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (settingDate || mode != DPMode.SINGLE || listener == null) {
                    return;
                }
                listener.onDatePicked(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        });
    }

    /** Shows the given month; month is 1-based (12 = December). */
    public void setDate(int year, int month) {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month must be 1..12: " + month);
        }
        Calendar today = Calendar.getInstance();
        Calendar target;
        if (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1) {
            target = today;
        } else {
            target = Calendar.getInstance();
            target.clear();
            target.set(year, month - 1, 1);
        }
        settingDate = true;
        try {
            calendarView.setDate(target.getTimeInMillis(), false, true);
        } finally {
            settingDate = false;
        }
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }
}
