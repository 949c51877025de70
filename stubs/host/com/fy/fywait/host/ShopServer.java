/*
 * One synchronized handler answers every path, so requests run one at a time over state shared by
 * all shops. A form body becomes sorted parameters, which are logged without the token; a body
 * starting with { gives none. While refuse is above zero, each request takes one 503. Unknown
 * paths get 404, /queue/ paths need a token from login, and a runtime exception becomes resultCode
 * 100000 with its message. Login spends the image code key even when the code is wrong. Row ids
 * come from one counter, so query N returns the shop's rows above N. With clodFlag set, queueCd
 * counts up from startNum after the set's prefix: A1, then A2.
 */
package com.fy.fywait.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the shop's server (the hosts named in AppConst): the eight ApiService endpoints on 127.0.0.1
 * with real state; accounts and queue sets come from shops.json beside this class (stubs/host-data).
 */
public class ShopServer {

    // LoginActivity 收到这句时重新加载验证码
    private static final String EXPIRED = "\u56fe\u5f62\u9a8c\u8bc1\u7801\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\uff01";
    // 服务端保存的排队字段（CreateQueueBean.DataBean），新增与更新都取这些
    private static final String[] FIELDS = {"loginId", "phone", "guestsNum", "queueCd", "queueChannel", "callNum",
            "queueState", "queueSetId", "queueTime", "createTime", "updateTime"};
    private static final String CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static String baseUrl;
    private static JsonArray shops;
    private static final Map<String, String> imgCodes = new HashMap<>();    // imgCodeKey -> 验证码
    private static final Map<String, JsonObject> tokens = new HashMap<>();  // token -> 门店
    private static final Map<String, Integer> counters = new HashMap<>();   // 队列设置 id -> 最后发出的号
    private static final List<JsonObject> rows = new ArrayList<>();
    private static String lastImgCode;
    private static long lastId;
    /** How many of the next requests fail with 503, as when the server is out of service. */
    public static volatile int refuse;

    /** Starts the server on a free port (once) and returns its base URL, e.g. http://127.0.0.1:PORT. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            shops = JsonParser.parseReader(new InputStreamReader(ShopServer.class.getResourceAsStream("shops.json"), UTF_8)).getAsJsonArray();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            log("listening on " + baseUrl);
        }
        return baseUrl;
    }

    /** Stops the server and forgets its state. */
    public static void stop() {
        HttpServer running;
        synchronized (ShopServer.class) {
            running = server;
            server = null;
            imgCodes.clear();
            tokens.clear();
            counters.clear();
            rows.clear();
            lastImgCode = null;
            lastId = 0;
            refuse = 0;
        }
        // outside the lock: a request being answered must be able to finish
        if (running != null) {
            running.stop(0);
        }
    }

    /** The image code issued last (also written to the log). */
    public static synchronized String lastImgCode() {
        return lastImgCode;
    }

    /** The stored queue rows of all shops, in the form the app reads (CreateQueueBean.DataBean). */
    public static synchronized List<JsonObject> rows() {
        return new ArrayList<>(rows);
    }

    private static synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> p = new TreeMap<>();
        if (!body.startsWith("{")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        Map<String, String> shown = new TreeMap<>(p);
        shown.remove("token");
        log(path + " " + shown);
        if (refuse > 0) {
            refuse--;
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_UNAVAILABLE, -1);
            exchange.close();
            return;
        }

        JsonObject shop = tokens.get(p.get("token"));
        JsonObject res = new JsonObject();
        res.addProperty("resultCode", "000000");
        res.addProperty("resultMsg", "成功");
        try {
            if (path.startsWith("/queue/") && shop == null) {
                res.addProperty("resultCode", "TK04");
                res.addProperty("resultMsg", "登录已失效，请重新登录");
            } else if (path.equals("/public/getImgCode.action")) {
                res.add("data", imgCode());
            } else if (path.equals("/public/login.action")) {
                res.add("data", login(p));
            } else if (path.equals("/queue/queryQueueSet.action")) {
                res.add("data", sets(shop, p.get("id")));
            } else if (path.equals("/queue/batchInsert.action")) {
                res.add("data", insert(shop, p.get("data")));
            } else if (path.equals("/queue/batchUpdate.action")) {
                update(shop, p.get("data"));
            } else if (path.equals("/queue/queryQueue.action")) {
                res.add("data", query(shop, Long.parseLong(p.get("id"))));
            } else if (path.equals("/queue/pushWaitDetail.action")) {
                res.add("data", new JsonPrimitive(Long.parseLong(p.get("queueSetId"))));
            } else if (path.equals("/queue/cashierPrint.action")) {
                JsonObject t = JsonParser.parseString(p.get("data")).getAsJsonObject();
                log("cashier print: " + shop.get("name").getAsString() + " | " + t.get("deskType") + " " + t.get("queueCd")
                        + " | guests " + t.get("guestsNum") + " | waiting " + t.get("queueNum") + " | " + t.get("createTime")
                        + " | " + t.get("qrCode"));
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                exchange.close();
                return;
            }
        } catch (RuntimeException e) {
            res.addProperty("resultCode", "100000");
            res.addProperty("resultMsg", e.getMessage() != null ? e.getMessage() : e.toString());
            res.remove("data");
        }
        byte[] out = res.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // 随机验证码画成 PNG，以 data URL 返回
    private static JsonObject imgCode() throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        String key = UUID.randomUUID().toString();
        imgCodes.put(key, lastImgCode = code.toString());
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(lastImgCode, 12, 36);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        log("image code " + lastImgCode + " (key " + key + ")");
        JsonObject d = new JsonObject();
        d.addProperty("imgCodeKey", key);
        d.addProperty("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return d;
    }

    // 验证码用过一次即失效
    private static JsonObject login(Map<String, String> p) {
        String code = imgCodes.remove(String.valueOf(p.get("imgCodeKey")));
        if (code == null) {
            throw new IllegalArgumentException(EXPIRED);
        }
        if (!code.equalsIgnoreCase(p.get("imgCode"))) {
            throw new IllegalArgumentException("图形验证码错误");
        }
        JsonObject shop = null;
        for (JsonElement e : shops) {
            if (e.getAsJsonObject().get("loginId").getAsString().equals(p.get("loginId"))) {
                shop = e.getAsJsonObject();
            }
        }
        if (shop == null || !shop.get("loginPwd").getAsString().equals(p.get("loginPwd"))) {
            throw new IllegalArgumentException("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, shop);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"loginId", "shopId", "mchntCd", "name", "clodFlag"}) {
            d.add(k, shop.get(k));
        }
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        d.addProperty("token", token);
        return d;
    }

    // 门店的队列设置，带 id 时只取这一个
    private static JsonArray sets(JsonObject shop, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("sets")) {
            JsonObject set = e.getAsJsonObject().deepCopy();
            if (id == null || id.equals(set.get("id").getAsString())) {
                set.add("shopId", shop.get("shopId"));
                set.add("mchntCd", shop.get("mchntCd"));
                out.add(set);
            }
        }
        return out;
    }

    // 保存每一行并给出服务端 id；等位模式下按队列前缀和计数编号
    private static JsonArray insert(JsonObject shop, String data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            copyFields(in, row);
            if (shop.get("clodFlag").getAsBoolean()) {
                JsonArray set = sets(shop, String.valueOf(in.get("queueSetId")));
                if (set.size() == 0) {
                    throw new IllegalArgumentException("排队设置不存在");
                }
                JsonObject s = set.get(0).getAsJsonObject();
                Integer last = counters.get(s.get("id").getAsString());
                int n = last == null ? s.get("startNum").getAsInt() : last + 1;
                counters.put(s.get("id").getAsString(), n);
                row.addProperty("queueCd", s.get("queuePrefix").getAsString() + n);
            }
            long id = ++lastId;
            row.addProperty("id", id);
            row.add("shopId", shop.get("shopId"));
            row.add("mchntCd", shop.get("mchntCd"));
            row.add("shopName", shop.get("name"));
            row.addProperty("qrCodeUrl", baseUrl + "/qr/" + id);
            row.addProperty("ydCodeUrl", baseUrl + "/yd/" + id);
            rows.add(row);
            out.add(row);
        }
        return out;
    }

    private static void update(JsonObject shop, String data) {
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject row = null;
            for (JsonObject r : rows) {
                if (r.get("shopId").equals(shop.get("shopId")) && in.has("id") && r.get("id").getAsString().equals(in.get("id").getAsString())) {
                    row = r;
                }
            }
            if (row == null) {
                throw new IllegalArgumentException("排队记录不存在：" + in.get("id"));
            }
            copyFields(in, row);
        }
    }

    private static void copyFields(JsonObject from, JsonObject to) {
        for (String k : FIELDS) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    // 门店中 id 大于给定值的行
    private static JsonArray query(JsonObject shop, long id) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            if (r.get("shopId").equals(shop.get("shopId")) && r.get("id").getAsLong() > id) {
                out.add(r);
            }
        }
        return out;
    }

    private static void log(String msg) {
        System.out.println("[server] " + msg);
    }
}
