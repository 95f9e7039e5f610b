package com.dorronor.shbstaff.widget;

// SKELETON: to be written
import android.app.Dialog;
import android.content.Context;

public class DownloadTTSDialog extends Dialog {
    public DownloadTTSDialog(Context context) {
        super(context);
    }
}
