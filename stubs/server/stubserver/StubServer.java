// Stand-in for the app's backend: a small HTTP server on loopback that answers the app's API
// ({code, message, data} JSON), its article/test pages and its pictures, computed from data.json
// (users, logins and tokens kept in memory per server instance).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
    private static final int PAGE_SIZE = 10;
    /** Endpoints that need a valid token; others answer anyone. */
    private static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList(
            "user/info", "user/detail/edit", "user/login/out", "user/login/del", "user/collect",
            "user/course", "youaskianswer/my", "user/suggestion", "payment/createPayment"));
    /** Fields of data.json that stay on the server (page texts, a course's video ids). */
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("text", "videos"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Stub server running at " + s.baseUrl());
    }

    private StubServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, StubServer::png));
            } else if (path.startsWith("media/") && path.endsWith(".wav")) {
                send(ex, 200, "audio/wav", silentWav());
            } else if (path.equals("page/article") || path.equals("page/trials")) {
                JsonObject item;
                synchronized (this) {
                    item = path.equals("page/article") ? find(p.get("id"), "articles", "book") : find(p.get("id"), "trials");
                }
                if (item == null) send(ex, 404, "text/html; charset=utf-8", page("未找到", "内容不存在").getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page(str(item, "title"), str(item, "text")).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject answer;
                synchronized (this) {
                    answer = api(path, p);
                }
                if (answer == null) send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(answer, base)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query string and, for a form POST, the body: both as one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- API

    /** The JSON answer for an API path, or null for an unknown path. */
    private JsonObject api(String path, Map<String, String> p) {
        switch (path) {
            case "index/info": return ok(home());
            case "youaskianswer/time": return ok(table("periods"));
            case "youaskianswer/category": return ok(where("questionCategories", "time", p.get("time")));
            case "youaskianswer/list": return ok(where("questions", "categoryId", p.get("categoryId")));
            case "word": {
                JsonObject d = new JsonObject();
                d.add("categorys", table("talkCategories"));
                return ok(d);
            }
            case "word/hot": {
                JsonArray out = new JsonArray();
                JsonArray words = table("hotWords");
                for (int i = 0; i < words.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(i + 1));
                    o.add("title", words.get(i));
                    o.add("value", words.get(i));
                    out.add(o);
                }
                return ok(out);
            }
            case "word/search": return search(p.get("keyword"), p.get("source"));
            case "couplesPic/type": return ok(table("avatarTypes"));
            case "couplesPic/getByType": return ok(where("avatars", "type", p.get("type")));
            case "couplesPic/wallpaper/type": return ok(table("wallTypes"));
            case "couplesPic/getWallpaper": return ok(page(where("wallPics", "typeId", p.get("typeId")), p));
            case "display/surface/type": return ok(table("showTypes"));
            case "display/surface/list": return ok(page(where("showPics", "typeId", p.get("typeId")), p));
            case "article/type": return ok(table("articleTypes"));
            case "article/list": return ok(page(whereGiven("articles", "typeId", p.get("typeId")), p));
            case "fm/list": return ok(page(whereGiven("fms", "typeId", p.get("typeId")), p));
            case "video/list": return ok(page(whereGiven("videos", "typeId", p.get("typeId")), p));
            case "fm/info": {
                JsonObject fm = find(p.get("id"), "fms");
                if (fm == null) return fail(400, "音频不存在");
                JsonArray one = new JsonArray();
                one.add(fm);
                return ok(one);
            }
            case "course/detail": {
                JsonObject course = find(p.get("id"), "courses");
                return course == null ? fail(400, "课程不存在") : ok(byIds("videos", course.getAsJsonArray("videos")));
            }
            case "book/list": return ok(table("book"));
            case "rights/list": return ok(table("plans"));
            case "user/login": return login(p.get("phone"), p.get("password"));
            default:
                if (!USER_PATHS.contains(path)) return null;
                String token = p.get("token");
                JsonObject user = token == null ? null : tokens.get(token);
                if (user == null) return fail(401, "登录已失效，请重新登录");
                return userApi(path, p, token, user);
        }
    }

    private JsonObject userApi(String path, Map<String, String> p, String token, JsonObject user) {
        switch (path) {
            case "user/info": return ok(userData(user, token));
            case "user/detail/edit": {
                try {
                    user.addProperty("sex", Integer.parseInt(p.get("sex")));
                } catch (NumberFormatException e) {
                    return fail(400, "性别参数错误");
                }
                return ok("修改成功", null);
            }
            case "user/login/out":
                tokens.remove(token);
                return ok("退出成功", null);
            case "user/login/del":
                table("users").remove(user);
                tokens.values().removeIf(u -> u == user);
                return ok("注销成功", null);
            case "user/collect": {
                String type = p.get("type");
                if (!"1".equals(type) && !"2".equals(type)) return fail(400, "类型错误");
                return ok(byIds("articles", user.getAsJsonArray("1".equals(type) ? "collections" : "records")));
            }
            case "user/course": return ok(byIds("courses", user.getAsJsonArray("courses")));
            case "youaskianswer/my": return ok(user.getAsJsonArray("questions"));
            case "user/suggestion": {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) return fail(400, "请输入内容");
                if (!user.has("suggestions")) user.add("suggestions", new JsonArray());
                user.getAsJsonArray("suggestions").add(content.trim());
                return ok("提交成功", null);
            }
            case "payment/createPayment": return createPayment(p.get("id"), p.get("payType"), user);
            default: return null;
        }
    }

    private JsonObject login(String phone, String password) {
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "phone").equals(phone) && str(u, "password").equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return ok("登录成功", userData(u, token));
            }
        }
        return fail(400, "手机号或密码错误");
    }

    private static JsonObject userData(JsonObject u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        for (String k : new String[]{"name", "portraitUrl", "vip", "vipTime", "sex", "agency", "agencyCode"}) {
            d.add(k, u.get(k));
        }
        return d;
    }

    /** Talks whose problem or answer contains the keyword (any case), else those of the category child. */
    private JsonObject search(String keyword, String source) {
        boolean byKeyword = keyword != null && !keyword.trim().isEmpty();
        if (!byKeyword && (source == null || source.isEmpty())) return fail(400, "请输入搜索内容");
        if (!byKeyword) return ok(where("talks", "source", source));
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : table("talks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "problem").toLowerCase(Locale.ROOT).contains(k) || str(t, "answer").toLowerCase(Locale.ROOT).contains(k)) out.add(t);
        }
        return ok(out);
    }

    /** A pay order for the plan: WeChat order JSON (payType 1) or Alipay order string (2). */
    private JsonObject createPayment(String planId, String payType, JsonObject user) {
        JsonObject plan = find(planId, "plans");
        if (plan == null) return fail(400, "会员权益不存在");
        JsonObject pay = db.getAsJsonObject("pay");
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + UUID.randomUUID().toString().substring(0, 8);
        if ("1".equals(payType)) {
            JsonObject o = new JsonObject();
            o.addProperty("appid", str(pay, "wxAppId"));
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("partnerid", str(pay, "wxPartnerId"));
            // In WeChat Pay, a prepay id is issued by WeChat's own servers when an order is
            // placed. This stub builds it locally from the order number instead, so WeChat does
            // not know the id.
            o.addProperty("prepayid", "wx" + orderNo);
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                signed.append(k).append('=').append(str(o, k)).append('&');
            }
            o.addProperty("sign", hex(digest("MD5", signed + "key=" + str(pay, "wxKey"))).toUpperCase(Locale.ROOT));
            return ok(gson.toJson(o));
        }
        if ("2".equals(payType)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderNo);
            biz.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", plan.get("price").getAsDouble()));
            biz.addProperty("subject", str(plan, "title"));
            biz.addProperty("buyer_id", str(user, "id"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=" + str(pay, "aliAppId") + "&biz_content=" + enc(gson.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // Alipay's RSA2 sign type means an SHA256withRSA signature made with the merchant's
            // private key. Here the sign is only the Base64 of an unkeyed SHA-256 hash of the
            // unsigned string, so Alipay would not accept it as a signature.
            return ok(unsigned + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", unsigned))));
        }
        return fail(400, "不支持的支付方式");
    }

    private JsonObject home() {
        JsonObject h = db.getAsJsonObject("home");
        JsonObject d = new JsonObject();
        d.add("banners", h.get("banners"));
        JsonObject link = new JsonObject();
        link.add("linkWechat", h.get("linkWechat"));
        d.add("linkInfo", link);
        d.add("paySuccessMessage", h.get("paySuccessMessage"));
        d.add("excellenceFms", byIds("fms", h.getAsJsonArray("excellenceFms")));
        d.add("articleExcellences", byIds("articles", h.getAsJsonArray("articleExcellences")));
        d.add("trials", byIds("trials", h.getAsJsonArray("trials")));
        d.add("excellences", byIds("articles", h.getAsJsonArray("excellences")));
        d.add("homeVideos", byIds("videos", h.getAsJsonArray("homeVideos")));
        return d;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** Items of the table whose field equals value (none for a null value). */
    private JsonArray where(String name, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(name)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) out.add(e);
        }
        return out;
    }

    /** Like where, but an empty or missing value means the whole table. */
    private JsonArray whereGiven(String name, String field, String value) {
        return value == null || value.isEmpty() ? table(name) : where(name, field, value);
    }

    /** Page p (1 = first) of PAGE_SIZE items; a missing page means page 1. */
    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    private JsonObject find(String id, String... names) {
        if (id == null) return null;
        for (String name : names) {
            for (JsonElement e : table(name)) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray byIds(String name, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject o = find(id.getAsString(), name);
            if (o != null) out.add(o);
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    private static JsonObject ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A copy without server-only fields, with relative picture/media paths made absolute. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (!HIDDEN.contains(m.getKey())) out.add(m.getKey(), absolute(m.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(x, base));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("img/") || s.startsWith("media/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    // ---------------------------------------------------------------- pages, pictures, audio

    private static String page(String title, String text) {
        String t = html(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>"
                + t + "</h1><p>" + html(text) + "</p></body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A plain 160x160 PNG whose colour comes from the name. */
    private static byte[] png(String name) {
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.9f);
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 160];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 160, 160, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One second of silence, 8 kHz mono 8-bit PCM. */
    private static byte[] silentWav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
