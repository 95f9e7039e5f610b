package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.R;

/**
 * Shown when no installed text-to-speech engine speaks Chinese: offers the download page of an
 * engine that does (one of those SettingActivity.isTTSApp looks for).
 */
public class DownloadTTSDialog extends AlertDialog {
    private static final String TTS_URL =
            "https://play.google.com/store/apps/details?id=com.google.android.tts";

    public DownloadTTSDialog(final Context context) {
        super(context);
        setMessage(context.getString(R.string.setting_no_chinese_tts));
        setButton(BUTTON_POSITIVE, context.getString(R.string.setting_go_download),
                (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TTS_URL))));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.取消), (OnClickListener) null);
    }
}
