package stub.backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the backend's settings part: the staff's work status, the newest app version with
 * its download page, and the feedback the app sends. Each backend has its own SettingsApi,
 * reached through of(backend), so a test or the demo can set the newest version.
 */
public class SettingsApi {
    private static final Map<Backend, SettingsApi> STATES =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The newest version the version path answers; at first the app's own (its manifest's
     * versionName), so there is none newer.
     */
    public volatile String newestVersion = "1.0";
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();

    public static class Feedback {
        public final String content;
        public final String mobile;

        Feedback(String content, String mobile) {
            this.content = content;
            this.mobile = mobile;
        }
    }

    public static SettingsApi of(Backend b) {
        return STATES.get(b);
    }

    static void register(Backend b) {
        SettingsApi api = new SettingsApi();
        STATES.put(b, api);
        // body {"status":1} working, {"status":0} resting, as staff/account/index answers it.
        b.post("staff/account/set_status", call -> {
            call.staff.status = call.text("status");
            return new JsonObject();
        });
        b.post("magic/version", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", api.newestVersion);
            data.addProperty("download_url", b.url() + "pages/download.html");
            return data;
        });
        b.page("pages/download.html", q -> Backend.html("V" + api.newestVersion, "安装包下载"));
        b.post("magic/feedback", call -> {
            if (call.text("content").isEmpty()) throw new Backend.Refused("内容不能为空");
            api.feedback.add(new Feedback(call.text("content"), call.text("mobile")));
            return new JsonObject();
        });
    }
}
