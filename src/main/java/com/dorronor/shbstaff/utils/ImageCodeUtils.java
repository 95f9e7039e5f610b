package com.dorronor.shbstaff.utils;

// SKELETON: to be written
import android.content.Context;
import android.view.View;

public class ImageCodeUtils {
    public interface SandSmsCodeListener {
        void SendSmsCode(String code);
    }

    public ImageCodeUtils(Context context, SandSmsCodeListener listener) {
    }

    public void ShowImageCodePoouWindow(View anchor) {
    }
}
