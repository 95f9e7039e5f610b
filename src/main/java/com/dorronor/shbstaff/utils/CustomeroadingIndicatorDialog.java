/*
 * Keeps at most one non-cancelable progress dialog in a static field: showing a new one first
 * dismisses the previous, and dismiss closes it and clears the field, so repeated dismiss calls do
 * nothing.
 */
package com.dorronor.shbstaff.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one loading indicator shown while a request runs.
 */
public class CustomeroadingIndicatorDialog {
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
