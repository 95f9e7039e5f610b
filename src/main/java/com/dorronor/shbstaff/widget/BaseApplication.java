package com.dorronor.shbstaff.widget;

import android.app.Application;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

public class BaseApplication extends Application {
    /**
     * The WebView's user agent plus the app's mark, sent with every request.
     */
    public static String useAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.appContext = this;
        Hawk.init(this).build();
        // A saved login survives a restart.
        Api.TOKEN = Hawk.get("token", "");
        Api.FROM = Hawk.get("from", "");
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
        CommonUtilsKt.preInitThirdLibrary(this);
        // The third-party libraries start only once the privacy policy has been accepted.
        if (!Hawk.get("is_first_enter", true)) {
            CommonUtilsKt.initThirdLibrary(this);
        }
    }
}
