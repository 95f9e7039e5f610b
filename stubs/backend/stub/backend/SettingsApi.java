package stub.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the backend's settings part: the staff's work status, the newest app version with
 * its download page, and the feedback the app sends. Each backend has its own SettingsApi,
 * (backend.settings), so a test can set the newest version.
 */
public class SettingsApi {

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

    static SettingsApi register(Backend b) {
        SettingsApi api = new SettingsApi();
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
        return api;
    }
}
