// Stand-in for the game's server of the com.fenrotec SDK: an in-process HTTP server on 127.0.0.1
// (a free port) that answers from its own state. Start it, then point ApiConfig.baseUrl (or the
// meta-data fenrotec_base_url) at url().
package com.fenrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {
    /** The last body received per path. */
    public final Map<String, JsonObject> received = new ConcurrentHashMap<>();
    /** path -> {"id","message"} answered once with status 400. */
    public final Map<String, JsonObject> failNext = new ConcurrentHashMap<>();
    /** The init answer's settings. */
    public final JsonObject initData = JsonParser.parseString(
            "{\"paytypes\":[{\"paytypeid\":1}],\"productconfig\":{\"isShowFloat\":\"1\"},\"realNameNode\":1}").getAsJsonObject();
    /** Fields every user answer carries; a test may change them (id 40040, checkrealname...). */
    public final JsonObject userDefaults = JsonParser.parseString(
            "{\"id\":0,\"message\":\"ok\",\"checkrealname\":0,\"uAge\":18,\"ckPlayTime\":0}").getAsJsonObject();
    /** account -> password. */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** uid -> user data; account or openid -> uid. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, String> uids = new ConcurrentHashMap<>();
    /** uid -> the last role sent. */
    public final Map<String, JsonElement> roles = new ConcurrentHashMap<>();
    /** uid -> platform coins (none: 0). */
    public final Map<String, Double> wallets = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int nextUid = 10001;
    private int nextOrder = 1;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        received.put(path, body);
        JsonObject failure = failNext.remove(path);
        if (failure != null) {
            send(exchange, 400, failure);
            return;
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, body, uri.getQuery());
        }
        if (answer == null) {
            answer = error(404, "no such path: " + path);
        }
        // An error answer (an id of 400 or more and no user) goes out with status 400.
        send(exchange, answer.has("userdata") || !answer.has("id") || answer.get("id").getAsInt() < 400 ? 200 : 400, answer);
    }

    private JsonObject answer(String path, JsonObject body, String query) {
        switch (path) {
            case "/v1/system/init":
                return initData.deepCopy();
            case "/v1/user/registerVisitor":
                return user(newUser("guest" + nextUid, 1));
            case "/v1/user/login": {
                String account = text(body, "account");
                if (!passwords.containsKey(account) || !passwords.get(account).equals(text(body, "password"))) {
                    return error(40001, "账号或密码错误");
                }
                return user(uids.containsKey(account) ? uids.get(account) : newUser(account, 0));
            }
            case "/v1/user/userLoginByOtherSdk": {
                String openId = text(body, "userOpenId");
                return user(uids.containsKey(openId) ? uids.get(openId) : newUser(openId, 0));
            }
            case "/v1/auth/getUserInfo": {
                JsonObject data = users.get(text(body, "uid"));
                return data == null ? error(40004, "no such user") : user(text(body, "uid"));
            }
            case "/v1/auth/walletInfo": {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("amount", wallets.getOrDefault(text(body, "uid"), 0.0));
                wallet.add("payTypes", initData.get("paytypes").deepCopy());
                return stamped(wallet);
            }
            case "/v1/auth/createOrder": {
                // Coin types 214/220 are paid from the wallet at once: payParams "true" when it covers
                // the amount; other types get the order string for the pay app.
                String uid = text(body, "uid");
                double amount;
                try {
                    amount = Double.parseDouble(text(body, "amount"));
                } catch (NumberFormatException e) {
                    return error(40002, "amount is not a number");
                }
                String orderNo = "QG" + nextOrder++;
                String payType = text(body, "payType");
                String payParams = "out_trade_no=" + orderNo + "&total_amount=" + amount + "&pay_type=" + payType;
                if (payType.equals("214") || payType.equals("220")) {
                    double coins = wallets.getOrDefault(uid, 0.0);
                    payParams = String.valueOf(coins >= amount);
                    if (coins >= amount) {
                        wallets.put(uid, coins - amount);
                    }
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", orderNo);
                order.addProperty("payParams", payParams);
                return stamped(order);
            }
            case "/v1/user/setGameRoleInfo":
                if (!users.containsKey(text(body, "uid"))) {
                    return error(40004, "no such user");
                }
                roles.put(text(body, "uid"), body.get("roleInfo"));
                return stamped(new JsonObject());
            case "/sns/oauth2/access_token": {
                String code = query == null ? "" : query.replaceAll(".*code=([^&]*).*", "$1");
                JsonObject token = new JsonObject();
                if (code.isEmpty()) {
                    // WeChat answers a refused exchange with status 200 and an error body.
                    token.addProperty("errcode", 41008);
                    token.addProperty("errmsg", "missing code");
                    return token;
                }
                // Any non-empty code gets a token and an openid built from it, and appid, secret
                // and grant_type are never checked. WeChat's endpoint refuses a code it did not
                // issue, for example with errcode 40029, and its answer also carries expires_in,
                // refresh_token and scope.
                token.addProperty("access_token", "wxtoken-" + code);
                token.addProperty("openid", "wx-" + code);
                return token;
            }
            default:
                return null;
        }
    }

    private String newUser(String name, int isGuest) {
        String uid = String.valueOf(nextUid++);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("username", name);
        data.addProperty("needActive", 0);
        data.addProperty("isGuest", isGuest);
        users.put(uid, data);
        uids.put(name, uid);
        return uid;
    }

    private JsonObject user(String uid) {
        JsonObject answer = userDefaults.deepCopy();
        answer.addProperty("authtoken", "token-" + uid);
        answer.add("userdata", users.get(uid).deepCopy());
        return stamped(answer);
    }

    private static JsonObject stamped(JsonObject answer) {
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static JsonObject error(int id, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("message", message);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
