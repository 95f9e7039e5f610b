package com.dorronor.shbstaff.fragment;

/**
 * The completed orders tab of the history screen.
 */
public class CompletedFragment extends HistoryOrderFragment {
    @Override
    String status() {
        return "completed";
    }
}
