/*
 * Shows history orders in two tabs, completed first and abnormal second, under a date label that
 * starts at today. Tapping the date opens a single-date picker in a dialog, and the picked date
 * goes to the label and to both fragments. The filter icon opens HistoryOrderFileterActivity for a
 * result. Any activity result is passed on to the fragment of the tab currently showing. initView
 * must run before initData because initData writes into the bound views.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.fragment.AbnormalFragment;
import com.dorronor.shbstaff.fragment.CompletedFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity {

    /**
     * Request code used when opening the filter screen; onActivityResult does not check it and
     * forwards every result.
     */
    public static final int REQUEST_CODE_FILTER_CONDITION = 291;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    private int pageNum = 1;
    /**
     * Today's date, set in initData; month keeps Calendar's zero-based value, so it is shifted by
     * one wherever it is shown or passed to the picker.
     */
    int year, month, day;
    List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter adapter;

    private AbnormalFragment abnormalFragment;
    private CompletedFragment completedFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.历史订单);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: on 5 March, month is 2, so the label reads "3-5".
        tvDate.setText((month + 1) + "-" + day);

        completedFragment = new CompletedFragment();
        abnormalFragment = new AbnormalFragment();
        fragments.add(completedFragment);
        fragments.add(abnormalFragment);
        // The list order fixes the tab order: position 0 is the completed fragment and position 1
        // the abnormal one. onActivityResult relies on this when it indexes fragments by the
        // pager's current item.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, this);
        tabViewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(tabViewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentItem = tabViewpager.getCurrentItem();
        // Only the fragment on the visible tab receives the result; the other fragment never sees
        // it.
        fragments.get(currentItem).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.title_back, R.id.ll_select_date, R.id.iv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_date:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is set, so the picker replaces the
                // layout the dialog installs when it is shown.
                dialog.show();
                DatePicker picker = new DatePicker(this);
                picker.setDate(year, month + 1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // The label keeps the part after the first dash; if the string has no
                        // dash, indexOf gives -1 and the whole string is kept.
                        tvDate.setText(date.substring(date.indexOf("-") + 1));
                        // Both fragments get the full picked string, not the shortened label text.
                        completedFragment.setDate(date);
                        abnormalFragment.setDate(date);
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            case R.id.iv_select:
                startActivityForResult(new Intent(this, HistoryOrderFileterActivity.class), REQUEST_CODE_FILTER_CONDITION);
                break;
        }
    }
}
