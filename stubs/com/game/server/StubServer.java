// Stand-in for the game's server and the SDK's server (JDK only, state in memory); not the real servers.
package com.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves http://api.sdk-server.example/sdk/* (form posts signed with MD5(appKey + time)) and
 * http://api.game-server.example/renren-fast/vendorSdk/* (JSON posts) on 127.0.0.1; the app reaches it
 * through the JVM's http.proxyHost/http.proxyPort.
 */
public class StubServer {
    static class Account {
        String uid, username, password, google = "", facebook = "";
    }

    static class Order {
        String uid, productId;
    }

    private final String appId, appKey;
    private final HttpServer server;
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** What the app reported: roles, events and logs, one line each. */
    public final List<String> reports = new ArrayList<>();
    private int next = 1000;

    public StubServer(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = path.startsWith("/renren-fast/vendorSdk/") ? game(path.substring(23), body)
                : sdk(path.substring(path.lastIndexOf('/') + 1), form(body));
        System.out.println("server " + path + " " + answer);
        byte[] bytes = (answer + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private String game(String call, String json) {
        if (call.equals("loginAuth")) {
            String uid = sessions.get(field(json, "sessionid"));
            return uid != null && uid.equals(field(json, "uid")) ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":401,\"msg\":\"invalid session\"}";
        }
        if (call.equals("getPayOrderId")) return "{\"code\":0,\"msg\":\"cp" + (next++) + "\"}";
        return "{\"code\":404,\"msg\":\"unknown\"}";
    }

    private String sdk(String call, Map<String, String> p) {
        if (!appId.equals(p.get("appid")) || !md5(appKey + p.get("time")).equals(p.get("sign"))) return fail("sign error");
        Account me = byUid.get(sessions.get(p.get("phpsessid")));
        Account acc;
        switch (call) {
            case "init":
                String page = "http://api.sdk-server.example/page/";
                return ok("{\"fb_url\":\"" + page + "fb\",\"fb_share_url\":\"" + page + "fb_share\",\"fb_group_url\":\"" + page
                        + "fb_group\",\"kf_url\":\"" + page + "kf\",\"user_center_url\":\"" + page + "user_center\",\"gift_url\":\""
                        + page + "gift\",\"forget_pwd_url\":\"" + page + "forget_pwd\"}");
            case "register":
                if (p.getOrDefault("username", "").isEmpty() || p.getOrDefault("password", "").isEmpty()) return fail("empty account or password");
                if (byName.containsKey(p.get("username"))) return fail("account exists");
                return session(create(p.get("username"), p.get("password")), false);
            case "fastRegister":
                acc = create(null, Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8));
                return session(acc, true);
            case "login":
            case "userInfo":
                acc = byName.get(p.get("username"));
                if (acc == null || !acc.password.equals(p.get("password"))) return fail("wrong account or password");
                if (call.equals("userInfo") && me == acc) return session(acc, false, p.get("phpsessid"));
                return session(acc, false);
            case "upgrade":
                if (me == null) return fail("not logged in");
                if (byName.containsKey(p.get("username"))) return fail("account exists");
                byName.remove(me.username);
                me.username = p.get("username");
                me.password = p.get("password");
                byName.put(me.username, me);
                return session(me, false);
            case "thirdLogin":
                boolean google = "4".equals(p.get("type"));
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty()) return fail("no openid");
                acc = null;
                for (Account a : byUid.values()) if (openid.equals(google ? a.google : a.facebook)) acc = a;
                if (acc == null && "0".equals(p.get("createAccount")) && me != null) acc = me;
                if (acc == null) {
                    acc = create(null, "");
                    byName.remove(acc.username);
                    acc.username = (google ? "google" : "fb") + acc.uid;
                    byName.put(acc.username, acc);
                }
                if (google) acc.google = openid; else acc.facebook = openid;
                return session(acc, false);
            case "bindInfo":
                acc = byUid.get(p.get("uid"));
                if (acc == null) return fail("unknown uid");
                return ok("{\"google\":\"" + acc.google + "\",\"facebook\":\"" + acc.facebook + "\"}");
            case "logout":
                sessions.remove(p.get("phpsessid"));
                return ok("{}");
            case "role":
            case "event":
            case "log":
                reports.add(call + " " + (call.equals("role") ? p.get("event_name") + " " + p.get("roleName") : call.equals("event") ? p.get("event_name") : p.get("msg")));
                return ok("{}");
            case "order":
                if (me == null) return fail("not logged in");
                if (p.getOrDefault("productId", "").isEmpty()) return fail("no product");
                Order order = new Order();
                order.uid = me.uid;
                order.productId = p.get("productId");
                String orderId = "od" + (next++);
                orders.put(orderId, order);
                return ok("{\"order_id\":\"" + orderId + "\"}");
            case "googlePay":
            case "huaweiPay":
                Order paid = orders.get(p.get("order_id"));
                if (paid == null || !paid.productId.equals(field(p.getOrDefault("signedData", ""), "productId"))) return fail("order not verified");
                orders.remove(p.get("order_id"));
                return ok("{\"order_id\":\"" + p.get("order_id") + "\",\"product_id\":\"" + paid.productId + "\"}");
            default:
                return fail("unknown call");
        }
    }

    private Account create(String username, String password) {
        Account acc = new Account();
        acc.uid = String.valueOf(next++);
        acc.username = username != null ? username : "guest" + acc.uid;
        acc.password = password;
        byName.put(acc.username, acc);
        byUid.put(acc.uid, acc);
        return acc;
    }

    private String session(Account acc, boolean withPassword) {
        String token = md5(acc.uid + System.nanoTime());
        sessions.put(token, acc.uid);
        return session(acc, withPassword, token);
    }

    private String session(Account acc, boolean withPassword, String token) {
        return ok("{\"uid\":\"" + acc.uid + "\",\"username\":\"" + acc.username + "\",\"token\":\"" + token
                + (withPassword ? "\",\"password\":\"" + acc.password : "") + "\",\"whiteListFlag\":\"0\"}");
    }

    private static String ok(String data) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(String message) {
        return "{\"code\":400,\"message\":\"" + message + "\",\"data\":{}}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The string value of "key" in a flat JSON text, or "". */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
