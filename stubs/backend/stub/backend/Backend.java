package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: a small HTTP server on this machine's loopback address that
 * keeps accounts, tokens and everything else in memory and computes every answer from the
 * requests. The app POSTs a JSON body to a path and gets {"error":"0","message":..,"data":{..}}
 * back; error "0" is success. Every staff/* path but login, register and password needs a token
 * from staff/entry/login in the "token" header. GET serves the stand-in's own pages and pictures.
 */
public class Backend {
    /**
     * Answers one POST path: returns the "data" object, or throws Refused for an error answer.
     */
    public interface Route {
        JsonObject handle(Call call) throws Refused;
    }

    /**
     * Answers one GET path with its bytes.
     */
    public interface Page {
        Content get(String query) throws IOException;
    }

    public static class Content {
        final String type;
        final byte[] bytes;

        public Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /**
     * An error answer with its message.
     */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /**
     * One request: its JSON body (empty when none was sent) and, on staff/* paths, the logged-in
     * staff account.
     */
    public static class Call {
        public final JsonObject body;
        public final Account staff;

        Call(JsonObject body, Account staff) {
            this.body = body;
            this.staff = staff;
        }

        public String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    /**
     * A staff account with its profile.
     */
    public static class Account {
        public final int id;
        public String mobile;
        public String passwd;
        public String name;
        public String face = "";
        public String sex = "0";
        public String intro = "";
        public String status = "1";
        public String verify = "1";
        public String accountName = "";
        public String cardNo = "";
        public String realName = "";
        public String idCard = "";
        public String groupName = "";
        public String from = "staff";

        Account(int id, String mobile, String passwd, String name) {
            this.id = id;
            this.mobile = mobile;
            this.passwd = passwd;
            this.name = name;
        }
    }

    public static final String DEMO_MOBILE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    /**
     * A second account, with no messages, orders or comments.
     */
    public static final String NEW_MOBILE = "13900000000";

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /**
     * The logged-in sessions: token to account.
     */
    public final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /**
     * The areas' own state, for tests to read and set.
     */
    public final OrdersApi orders;
    public final MessagesApi messages;
    public final SettingsApi settings;
    public final ProfileApi profile;

    private Backend(int port) throws IOException {
        Account demo = addAccount(DEMO_MOBILE, DEMO_PASSWORD, "张师傅");
        demo.face = "";
        demo.sex = "1";
        demo.intro = "准时送达，服务周到";
        demo.accountName = "张师傅";
        demo.groupName = "城东配送站";
        addAccount(NEW_MOBILE, DEMO_PASSWORD, "李师傅").verify = "0";

        post("staff/entry/login", call -> {
            Account a = accounts.get(call.text("mobile"));
            if (a == null || !a.passwd.equals(call.text("passwd"))) {
                throw new Refused("手机号或密码错误");
            }
            JsonObject data = profile(a);
            data.addProperty("token", tokenFor(a.mobile));
            return data;
        });
        post("staff/entry/logout", call -> {
            tokens.values().remove(call.staff);
            return new JsonObject();
        });
        post("staff/account/index", call -> profile(call.staff));
        post("magic/protocol", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("protocol", url() + "pages/protocol.html");
            data.addProperty("privacy_protocol", url() + "pages/privacy_protocol.html");
            data.addProperty("privacy_policy", url() + "pages/privacy_policy.html");
            return data;
        });
        page("pages/protocol.html", q -> html("用户协议", "使用本应用即表示同意本协议。"));
        page("pages/privacy_protocol.html", q -> html("用户隐私协议", "我们只收集配送所需的信息。"));
        page("pages/privacy_policy.html", q -> html("隐私政策", "位置信息仅用于派单与导航。"));

        orders = OrdersApi.register(this);
        messages = MessagesApi.register(this);
        settings = SettingsApi.register(this);
        profile = ProfileApi.register(this);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts a backend on a free loopback port.
     */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The base URL the app is to use, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Account addAccount(String mobile, String passwd, String name) {
        Account a = new Account(accounts.size() + 1, mobile, passwd, name);
        accounts.put(mobile, a);
        return a;
    }

    /**
     * A new token for the account with this mobile, as a login gives.
     */
    public String tokenFor(String mobile) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accounts.get(mobile));
        return token;
    }

    public void post(String path, Route route) {
        routes.put(path, route);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    public static Content html(String title, String text) {
        String s = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Content("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The profile fields that staff/account/index and the login answer.
     */
    public JsonObject profile(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("name", a.name);
        data.addProperty("mobile", a.mobile);
        data.addProperty("face", a.face);
        data.addProperty("sex", a.sex);
        data.addProperty("intro", a.intro);
        data.addProperty("status", a.status);
        data.addProperty("from", a.from);
        JsonObject verify = new JsonObject();
        verify.addProperty("verify", a.verify);
        data.add("verify", verify);
        JsonObject accountInfo = new JsonObject();
        accountInfo.addProperty("account_name", a.accountName);
        data.add("account_info", accountInfo);
        JsonObject group = new JsonObject();
        group.addProperty("group_name", a.groupName);
        data.add("group", group);
        return data;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("GET".equals(ex.getRequestMethod())) {
                Page page = pages.get(path);
                if (page == null) {
                    send(ex, 404, new Content("text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
                } else {
                    send(ex, 200, page.get(ex.getRequestURI().getQuery()));
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, new Content("text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            JsonObject answer = new JsonObject();
            try {
                Account staff = null;
                if (path.startsWith("staff/") && !path.matches("staff/entry/(login|register|password)")) {
                    staff = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                    if (staff == null) throw new Refused("请重新登录");
                }
                JsonObject data;
                synchronized (this) {
                    data = route.handle(new Call(body, staff));
                }
                answer.addProperty("error", "0");
                answer.addProperty("message", "ok");
                answer.add("data", data);
            } catch (Refused r) {
                answer.addProperty("error", "1");
                answer.addProperty("message", r.getMessage());
                answer.add("data", new JsonObject());
            }
            System.out.println("backend: " + path + " " + text + " -> " + answer.get("error").getAsString()
                    + " " + answer.get("message").getAsString());
            send(ex, 200, new Content("application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new Content("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange ex, int status, Content content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", content.type);
        ex.sendResponseHeaders(status, content.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content.bytes);
        }
    }

    /**
     * Runs the backend alone on the given port (default 8080) until stopped.
     */
    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + b.url());
    }
}
