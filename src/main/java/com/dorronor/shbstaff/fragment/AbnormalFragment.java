package com.dorronor.shbstaff.fragment;

/**
 * The abnormal orders tab of the history screen.
 */
public class AbnormalFragment extends HistoryOrderFragment {
    @Override
    String status() {
        return "abnormal";
    }
}
