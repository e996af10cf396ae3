// Part of the replacement for the app's HTTP API server, which can't be had: the framework (routing,
// parameters, multipart uploads, JSON envelopes, paging, image storage) and the in-memory store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class ApiServer {
    static final String CONTEXT = "/HuoXing_war_exploded";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();

    static void route(String name, Handler h) {
        ROUTES.put(name, h);
    }

    // ---------------------------------------------------------------- the store

    static class User {
        String id, telephone = "", qqPid = "", wechatId = "", name, photo, birthDay = "", introduce = "",
                university = "", cityId = "", adCode = "", alipayUserId = "-1", lastWithdrawDay = "";
        int gender = -1, range = 5, professionId = -1;
        double lat, lng, finishAccount;
        long registeredAt = now(), lastVisitAt = now();
        boolean canCreateQuanzi, deleted, insured;
    }

    static class Product {
        String id, userId, categoryId = "0", title, detail, price, cityId;
        int type;
        List<String> images = new ArrayList<>(), quanziIds = new ArrayList<>();
        double lat, lng;
        long createdAt = now();
        int readCount;
        boolean isNew, isBan, isSold;
    }

    static class Quanzi {
        String id, masterId, typeId, name, photo, introduce, notice = "", cityId;
        double lat, lng;
        long createdAt = now();
    }

    static class Article {
        String id, userId, detail, cityId;
        List<String> images = new ArrayList<>(), quanziIds = new ArrayList<>();
        boolean isPublic;
        double lat, lng;
        long createdAt = now();
    }

    static class Comment {
        String id, target, targetId, userId, parentId, detail;
        long createdAt = now();
    }

    static class Evaluate {
        String id, evaluatorId, evaluatedId, orderId, productId, detail, time = time(now());
        int level, identity;
    }

    static class Shop {
        String id, masterUserId, name, desc, photo, address, cityId, adCode, masterName, masterTelephone;
        double lat, lng, transportPrice, minSalePrice, everyMileTransportPrice, selfSetShundaiPrice, finishAccount;
        int isAgreeShundai, isSelfSetShundaiPrice, salesVolume;
        boolean isAuthentication, isBan;
        List<String> authImages = new ArrayList<>();
    }

    static class ShopProduct {
        String id, shopId, categoryId = "0", title, detail, price;
        double oriPrice;
        List<String> images = new ArrayList<>();
        int saleCount;
        boolean isBan;
        long createdAt = now();
    }

    static class OrderItem {
        String title, price, image;
        double oriPrice;
        int count;
    }

    static class Order {
        String id, shopId, normalProductId, sellerId, buyerId, realName, telephone, address, addressDetail,
                paymentType = "", orderAccountId, payTime = "", finishTime = "", transportStartTime = "",
                applyReturnTime = "", finishReturnTime = "", transportRange = "", transportType = "",
                transportNumber = "", applyReturnReason = "", shundaiId = "", shundaiUserId = "",
                shundaiUsername = "", shundaiUserTel = "", createTime = time(now());
        int state, isSellerEvaluated;
        double transportPrice, shundaiPrice, allPrice, applyReturnPrice;
        List<OrderItem> items = new ArrayList<>();
        boolean settled;
    }

    static class ShopEvaluate {
        String orderId, shopId, userId, detail, time = time(now());
        int score;
    }

    static class ShundaiApply {
        String id, orderId, shopId, userId, realName, telephone, status = "pending";
    }

    static class Withdraw {
        String userId, time = time(now()), payType;
        double amount;
    }

    static final Map<String, User> USERS = new LinkedHashMap<>();
    static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
    static final Map<String, Quanzi> QUANZI = new LinkedHashMap<>();
    static final Map<String, Article> ARTICLES = new LinkedHashMap<>();
    static final Map<String, Comment> COMMENTS = new LinkedHashMap<>();
    static final Map<String, Shop> SHOPS = new LinkedHashMap<>();
    static final Map<String, ShopProduct> SHOP_PRODUCTS = new LinkedHashMap<>();
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    static final List<Evaluate> EVALUATES = new ArrayList<>();
    static final List<ShopEvaluate> SHOP_EVALUATES = new ArrayList<>();
    static final List<ShundaiApply> SHUNDAI_APPLIES = new ArrayList<>();
    static final List<Withdraw> WITHDRAWS = new ArrayList<>();
    static final List<Map<String, String>> REPORTS = new ArrayList<>();
    static final List<Map<String, String>> JOIN_US = new ArrayList<>();
    /** Pair relations, each entry "a:b": follower:followee, userId:quanziId, userId:productId (wants,
     *  collects), userId:articleId, userId:commentId (likes), userId:userId (contacts, both ways). */
    static final Set<String> FOLLOWS = new LinkedHashSet<>(), MEMBERS = new LinkedHashSet<>(),
            WANTS = new LinkedHashSet<>(), PRODUCT_COLLECTS = new LinkedHashSet<>(),
            ARTICLE_COLLECTS = new LinkedHashSet<>(), ARTICLE_LIKES = new LinkedHashSet<>(),
            COMMENT_LIKES = new LinkedHashSet<>(), CONTACTS = new LinkedHashSet<>();
    /** userId -> product ids, most recent first. */
    static final Map<String, LinkedList<String>> HISTORY = new HashMap<>();
    /** Uploaded images by file name. */
    static final Map<String, byte[]> IMAGES = new HashMap<>();

    static int seq = 100;

    static String nextId() {
        return String.valueOf(++seq);
    }

    static String key(String a, String b) {
        return a + ":" + b;
    }

    static boolean has(Set<String> rel, String a, String b) {
        return rel.contains(key(a, b));
    }

    /** Adds or removes a pair. */
    static void set(Set<String> rel, String a, String b, boolean on) {
        if (on) rel.add(key(a, b));
        else rel.remove(key(a, b));
    }

    /** The first members of the pairs whose second member is b. */
    static List<String> firsts(Set<String> rel, String b) {
        List<String> out = new ArrayList<>();
        for (String k : rel) if (k.endsWith(":" + b)) out.add(k.substring(0, k.indexOf(':')));
        return out;
    }

    /** The second members of the pairs whose first member is a. */
    static List<String> seconds(Set<String> rel, String a) {
        List<String> out = new ArrayList<>();
        for (String k : rel) if (k.startsWith(a + ":")) out.add(k.substring(k.indexOf(':') + 1));
        return out;
    }

    /** A live user of that id, or null for a visitor id ("", "0", "-1") or an unknown or deleted one. */
    static User user(String id) {
        User u = id == null ? null : USERS.get(id);
        return u == null || u.deleted ? null : u;
    }

    // ---------------------------------------------------------------- requests

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        String host;

        String s(String k) {
            return s(k, "");
        }

        String s(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The value of the first of these parameters that is present. */
        String any(String... keys) {
            for (String k : keys) if (p.containsKey(k)) return p.get(k);
            return "";
        }

        /** JSON array parameter as a list of strings (empty if absent). */
        List<String> list(String k) {
            String v = s(k).trim();
            if (v.isEmpty()) return new ArrayList<>();
            Type t = new TypeToken<List<String>>() {}.getType();
            List<String> l = GSON.fromJson(v, t);
            return l == null ? new ArrayList<>() : l;
        }

        /** The requester's position: lat/lng parameters when given, else the stored one of that user. */
        double[] pos(String meId) {
            double lat = d("lat", 0), lng = d("lng", 0);
            User me = user(meId);
            if (lat == 0 && lng == 0 && me != null) return new double[]{me.lat, me.lng};
            return new double[]{lat, lng};
        }

        String base() {
            return "http://" + host + CONTEXT;
        }
    }

    static void parseForm(String s, Map<String, String> into, boolean override) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = dec(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : dec(kv.substring(eq + 1));
            if (override || !into.containsKey(k)) into.put(k, v);
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // the CRLF before the delimiter
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
            String lower = head.toLowerCase(Locale.ROOT);
            if (lower.contains("filename=") || (lower.contains("content-type:") && !lower.contains("text/plain"))) {
                r.files.add(content);
            } else {
                int n = lower.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    r.p.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** The ResponseObject envelope with state 1; count = the number of items (1 for an object). */
    static Map<String, Object> ok(Object datas, Req r) {
        int count = datas instanceof Collection ? ((Collection<?>) datas).size()
                : datas instanceof JsonArray ? ((JsonArray) datas).size() : 1;
        return m("state", 1, "datas", datas, "count", String.valueOf(count), "page", r.s("page", "0"));
    }

    static Map<String, Object> fail(Req r) {
        return m("state", 0, "count", "0", "page", r.s("page", "0"));
    }

    /** Offset paging: the page'th slice of size items. */
    static <T> List<T> slice(List<T> all, Req r) {
        int size = Math.max(r.i("size", 10), 0), from = Math.max(r.i("page", 0), 0) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> page(List<?> all, Req r) {
        return ok(slice(all, r), r);
    }

    // ---------------------------------------------------------------- small helpers

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Great-circle distance in km. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double round1(double km) {
        return Math.round(km * 10) / 10.0;
    }

    static String km(double[] from, double lat, double lng) {
        return String.valueOf(round1(dist(from[0], from[1], lat, lng)));
    }

    /** True when the item's city matches the requested one; unknown cities ("", "000") match all. */
    static boolean sameCity(String want, String have) {
        return unknownCity(want) || unknownCity(have) || want.equals(have);
    }

    static boolean unknownCity(String c) {
        return c == null || c.isEmpty() || c.matches("0+");
    }

    static boolean contains(String text, String word) {
        return text != null && !word.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    static String defaultPhoto(Req r) {
        return r.base() + "/web_images/default_photo_small.png";
    }

    /** Stores an uploaded image and gives its absolute URL on the request's host. */
    static String saveImage(byte[] bytes, Req r) {
        String name = nextId() + (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 ? ".png" : ".jpg");
        IMAGES.put(name, bytes);
        return r.base() + "/upload/" + name;
    }

    static List<String> saveImages(Req r) {
        List<String> out = new ArrayList<>();
        for (byte[] f : r.files) out.add(saveImage(f, r));
        return out;
    }

    // ---------------------------------------------------------------- reference data files

    static String resource(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IllegalStateException("missing data file " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement data(String name) {
        return JsonParser.parseString(resource(name));
    }

    static List<String> lines(String name) {
        List<String> out = new ArrayList<>();
        for (String l : resource(name).split("\n")) if (!l.trim().isEmpty()) out.add(l.trim());
        return out;
    }

    static byte[] defaultPhotoPng;

    static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xB0BEC5));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(0x546E7A));
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- serving

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = ex.getRequestURI().getAuthority();
            if (path.startsWith(CONTEXT + "/upload/") || path.equals(CONTEXT + "/web_images/default_photo_small.png")) {
                byte[] img = path.contains("/upload/") ? IMAGES.get(path.substring(path.lastIndexOf('/') + 1)) : defaultPhotoPng;
                if (img == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
                }
                return;
            }
            Handler h = path.startsWith(CONTEXT + "/api/") ? ROUTES.get(path.substring(CONTEXT.length() + 5)) : null;
            if (h == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.host = host;
            parseForm(ex.getRequestURI().getRawQuery(), r.p, true);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
                parseMultipart(body, boundary, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p, false);
            }
            Object out;
            synchronized (ApiServer.class) {
                out = h.handle(r);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        defaultPhotoPng = placeholderPng();
        UserApi.register();
        ProductApi.register();
        QuanziApi.register();
        ArticleApi.register();
        SocialApi.register();
        ShopApi.register();
        OrderApi.register();
        MiscApi.register();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::serve);
        server.start();
        System.out.println("ApiServer listening on 127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }
}
