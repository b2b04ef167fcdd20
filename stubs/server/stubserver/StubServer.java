/*
 * Stand-in for the app's backend (BuildConfig.DLFADDRESS), the Aliyun OSS bucket and the offer-wall
 * hosts of constant/HttpUrl: a small HTTP server on loopback with in-memory state. Replies are the
 * app's BaseResult JSON {code, msg, data} with the codes of constant/HttpEngine. Each area of the
 * app has its own class here that registers the endpoints of its jobs (LoginApi, MainApi, ...).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    public static final Gson GSON = new Gson();

    /** One user of the app, with the state every area reads. Money is kept in cents. */
    public static class User {
        public int uid;
        public String token, tel, wx, aliAccount, aliName, nickname, avatar = "";
        public long balance, today, total;
        public int isVip = 10, rewardStatus = 10, bindTel = 10, bindWx = 10, bindAli = 10;
        public int inviter;
        /** When a VIP day given as a reward ends (0: none); past it the user is no VIP any more. */
        public long vipUntil;
        public long joined = System.currentTimeMillis();
    }

    /** A task of the catalogue that the task lists, the daily alert and the claims share. */
    public static class Task {
        public int highId, type = 10;
        public String name, issue;
        public long price, clubPrice;
        /** What the details screen shows: text, icon, link, QR image, text to copy. */
        public String detail = "", icon = "", url = "", image = "", copy = "";
        /** Steps {text, image url or ""}, example screenshots (one upload each), inputs {name, title}. */
        public final List<String[]> steps = new ArrayList<>(), inputs = new ArrayList<>();
        public final List<String> examples = new ArrayList<>();

        public Task(int highId, String name, String issue, long price, long clubPrice) {
            this.highId = highId;
            this.name = name;
            this.issue = issue;
            this.price = price;
            this.clubPrice = clubPrice;
        }
    }

    /** A reply other than success: code and message of constant/HttpEngine. */
    public static class Reply extends Exception {
        public final int code;

        public Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its params as strings, and the user its token names (null when none). */
    public static class Call {
        public final Map<String, String> params;
        public final User user;

        Call(Map<String, String> params, User user) {
            this.params = params;
            this.user = user;
        }

        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public User user() throws Reply {
            if (user == null) {
                throw new Reply(208, "请求未登录");
            }
            return user;
        }
    }

    public interface Route {
        Object handle(Call call) throws Reply;
    }

    final HttpServer http;
    final Map<String, Route> routes = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> byToken = new ConcurrentHashMap<>();
    /** Uploaded objects by path (bucket/objectKey). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Every sum paid to a user: {uid, type (1 task, 2 apprentice, 3 other), title, cents, time}. */
    public final List<Object[]> incomes = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    /** STS access key ids issued by "sts"; an upload must be signed with one of them. */
    public final Map<String, String> stsKeys = new ConcurrentHashMap<>();
    public final LoginApi login;
    public final MainApi main;
    public final MyApi my;
    public final InviteApi invite;
    public final FoundApi found;
    public final PublishApi publish;
    public final TaskApi task;
    public final VideoApi video;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        tasks.add(new Task(1, "下载注册小说APP", "小说APP", 300, 450));
        tasks.add(new Task(2, "关注公众号并截图", "公众号", 150, 220));
        tasks.add(new Task(3, "填写问卷调查", "问卷", 500, 750));
        route("sts", c -> {
            c.user();
            String id = "STS" + md5(String.valueOf(System.nanoTime())).substring(0, 12);
            stsKeys.put(id, md5(id + "secret"));
            // STS credentials stop working once their expiration passes; the PUT check here never
            // looks at it, so an issued key id keeps working.
            return map("accessKeyId", id, "accessKeySecret", stsKeys.get(id), "securityToken", md5(id),
                    "expiration", String.valueOf(System.currentTimeMillis() + 3600000),
                    "endpoint", url().substring(0, url().length() - 1), "bucketName", "xiaoju");
        });
        login = new LoginApi(this);
        main = new MainApi(this);
        task = new TaskApi(this);
        video = new VideoApi(this);
        my = new MyApi(this);
        invite = new InviteApi(this);
        found = new FoundApi(this);
        publish = new PublishApi(this);
        http.start();
        log("listening on " + url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route r) {
        routes.put("/" + path, r);
    }

    public static void log(String s) {
        System.out.println("[server] " + s);
    }

    public synchronized User newUser() {
        User u = new User();
        u.uid = 10000 + users.size() + 1;
        u.nickname = "用户" + u.uid;
        users.add(u);
        return u;
    }

    public synchronized User user(int uid) {
        for (User u : users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    public String newToken(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
        }
        u.token = md5(u.uid + ":" + System.nanoTime());
        byToken.put(u.token, u);
        return u.token;
    }

    /**
     * Pays a user: balance, today's and total income, and a record of the given type. A task income
     * also pays the user's inviter a tenth of it as apprentice commission.
     */
    public synchronized void credit(User u, int type, String title, long cents) {
        u.balance += cents;
        u.today += cents;
        u.total += cents;
        incomes.add(new Object[]{u.uid, type, title, cents, System.currentTimeMillis()});
        User inviter = type == 1 ? user(u.inviter) : null;
        if (inviter != null && cents >= 10) {
            credit(inviter, 2, "徒弟提成", cents / 10);
        }
    }

    public static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's sign: md5 of the key-sorted k=v&k=v string of the other params, then the token. */
    static String sign(Map<String, String> params, String token) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(b + (token == null ? "" : token));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        try {
            if (ex.getRequestMethod().equals("PUT")) {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                // Aliyun OSS also checks the signature after the colon and the STS security token;
                // this stub only checks that the key id was issued by "sts", so any signature
                // passes.
                if (!auth.startsWith("OSS ") || !stsKeys.containsKey(auth.substring(4).split(":")[0])) {
                    send(ex, 403, new byte[0]);
                    return;
                }
                objects.put(path.substring(1), body);
                ex.getResponseHeaders().add("ETag", "\"" + md5(new String(body, StandardCharsets.ISO_8859_1)) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", md5(path));
                send(ex, 200, new byte[0]);
                return;
            }
            if (ex.getRequestMethod().equals("GET") && objects.containsKey(path.substring(1))) {
                send(ex, 200, objects.get(path.substring(1)));
                return;
            }
            Map<String, String> params = new TreeMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    params.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            if (body.length > 0 && body[0] == '{') {
                JsonObject o = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            Route r = routes.get(path);
            if (r == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = ex.getRequestHeaders().getFirst("token");
            User user = token == null ? null : byToken.get(token);
            if (user != null && user.vipUntil != 0 && System.currentTimeMillis() > user.vipUntil) {
                user.isVip = 10;
                user.vipUntil = 0;
            }
            Object reply;
            if (params.containsKey("sign") && !params.get("sign").equals(sign(params, token))) {
                reply = map("code", 600, "msg", "签名验证失败", "data", null);
            } else {
                try {
                    reply = map("code", 200, "msg", "成功", "data", r.handle(new Call(params, user)));
                } catch (Reply e) {
                    reply = map("code", e.code, "msg", e.getMessage(), "data", null);
                }
            }
            log(path + " " + params + " -> " + GSON.toJson(reply));
            send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] b) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Start command: runs the stand-in on the given port (default 8765) until stopped. */
    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }
}
