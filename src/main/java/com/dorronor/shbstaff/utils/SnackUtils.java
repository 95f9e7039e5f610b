package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

public class SnackUtils {
    /**
     * Shows msg in a Snackbar on view's screen. When input is given, its soft keyboard is closed
     * first so that the bar is not hidden behind it.
     */
    public static void show(View view, String msg, View input) {
        if (input != null) {
            InputMethodManager imm = (InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
