package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;

/**
 * The picture code the server asks for before it sends an SMS code: a popup with the server's
 * code picture and an input; its confirm hands the typed code to the listener.
 */
public class ImageCodeUtils {
    public interface SandSmsCodeListener {
        void SendSmsCode(String code);
    }

    private final Context context;
    private final SandSmsCodeListener listener;

    public ImageCodeUtils(Context context, SandSmsCodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void ShowImageCodePoouWindow(View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_code_pop, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg));
        final EditText input = view.findViewById(R.id.img_code_input);
        // The server draws a new code for each request, so no cached picture may be shown.
        Glide.with(context).load(Api.BASE_URL + "magic/img_code")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) view.findViewById(R.id.img_code_pic));
        view.findViewById(R.id.img_code_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                listener.SendSmsCode(input.getText().toString().trim());
            }
        });
        pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
