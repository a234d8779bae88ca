/*
 * Stand-in for Beldelin's servers (*.cnportal.example), part of StandInServer: the app start and
 * login trackers, the (empty) ad report list, third-party login, account login and registration,
 * the user's messages, order ids and order checks, and the web login and web pay pages (plain HTML
 * whose links call the SDK's page interface "beldelin"). Users and orders are kept in memory; an
 * order is unpaid until a test's own call marks it paid.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BeldelinServer implements StandInServer.Part {

    /** A Beldelin user: one per channel and channel uid. */
    public static final class User {
        public final String id;
        public final String name;
        public final String klsso;

        User(String id, String name) {
            this.id = id;
            this.name = name;
            this.klsso = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** An order as created by getorderid.php. */
    public static final class Order {
        public final String id;
        public final String channel;
        public final String customData;
        public volatile boolean paid;

        Order(String id, String channel, String customData) {
            this.id = id;
            this.channel = channel;
            this.customData = customData;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    /** Account users by name, with their password md5. */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> messages = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;
    private boolean refuseTrackers;

    @Override
    public boolean serves(String host) {
        return host.endsWith("cnportal.example");
    }

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        try {
            answer(request);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(StandInServer.Request request) throws IOException, JSONException {
        String path = request.path;
        String act = request.param("act");
        JSONObject reply;
        if (path.endsWith("/start.php") || path.endsWith("/regist.php")) {
            reply = refuseTrackers ? error(1, "tracker refused") : ok();
        } else if ("user.thirdpartylogin".equals(act)) {
            reply = thirdPartyLogin(request);
        } else if ("user.phoneregist".equals(act)) {
            reply = regist(request.param("user_name"), request.param("password"));
        } else if ("user.phonelogin".equals(act)) {
            reply = login(request.param("username"), request.param("userpass"));
        } else if ("webpassport.main".equals(act) || "webpassport.quick".equals(act)) {
            webLogin(request, "webpassport.quick".equals(act));
            return;
        } else if ("mobile.main".equals(act)) {
            webPay(request);
            return;
        } else if ("User.getAdReport".equals(act)) {
            request.reply("[]"); // no ad reports to relay
            return;
        } else if ("push.init".equals(act)) {
            reply = ok().put("data", new JSONArray(messages.getOrDefault(request.param("uid"), new ArrayList<>())));
        } else if (path.matches("/proxy/[^/]+/getorderid.php")) {
            reply = newOrder(path.split("/")[2], request);
        } else if (path.endsWith("/proxy/checkorder.php")) {
            Order order = orders.get(request.param("oid"));
            reply = order == null ? error(-1, "no such order") : order.paid ? ok() : error(1, "order not paid");
        } else {
            request.reply(404, "text/plain", new byte[0]);
            return;
        }
        request.reply(reply.toString());
    }

    /** The checkSign JSON carries the channel's uid; the same uid always gives the same user. */
    private JSONObject thirdPartyLogin(StandInServer.Request request) throws JSONException {
        String uid;
        try {
            uid = new JSONObject(request.param("checkSign")).getString("uid");
        } catch (Exception e) {
            return error(-1, "bad checkSign");
        }
        String key = request.param("suffix") + ":" + uid;
        boolean isNew = !users.containsKey(key);
        if (isNew) {
            users.put(key, new User(String.valueOf(10000 + users.size() + 1), request.param("suffix") + "_" + uid));
        }
        return userReply(users.get(key), isNew, uid);
    }

    private JSONObject regist(String name, String passwordMd5) throws JSONException {
        if (name == null || name.isEmpty() || passwordMd5 == null) {
            return error(1, "user name and password needed");
        }
        if (passwords.containsKey(name)) {
            return error(2, "user name taken");
        }
        passwords.put(name, passwordMd5);
        users.put("account:" + name, new User(String.valueOf(10000 + users.size() + 1), name));
        return userReply(users.get("account:" + name), true, "");
    }

    /** retcode 4: no such user (the SDK then registers an automatic account). */
    private JSONObject login(String name, String passwordMd5) throws JSONException {
        if (!passwords.containsKey(name)) {
            return error(4, "no such user");
        }
        if (!passwords.get(name).equals(passwordMd5)) {
            return error(3, "wrong password");
        }
        return userReply(users.get("account:" + name), false, "");
    }

    private static JSONObject userReply(User user, boolean isNew, String thirdPartyData) throws JSONException {
        JSONObject data = new JSONObject()
                .put("uid", user.id)
                .put("uname", user.name)
                .put("klsso", user.klsso)
                .put("isNewUser", isNew)
                .put("thirdPartyData", thirdPartyData);
        return ok().put("data", data);
    }

    /**
     * The web login page: a link per account user that signs it in (the page's call of
     * beldelin.onComplete with the user), and 快速注册, whose page (webpassport.quick) makes a new
     * account and signs it in. The reply is written without quotes, as the SDK's JSON parser reads it.
     */
    private void webLogin(StandInServer.Request request, boolean quick) throws IOException, JSONException {
        StringBuilder links = new StringBuilder();
        if (quick) {
            String name = "web" + (10000 + users.size() + 1);
            regist(name, UUID.randomUUID().toString().replace("-", ""));
            links.append(signIn(users.get("account:" + name), true));
        } else {
            for (Map.Entry<String, User> e : users.entrySet()) {
                if (e.getKey().startsWith("account:")) {
                    links.append(signIn(e.getValue(), false));
                }
            }
            links.append("<p><a href=\"http://").append(request.host).append(request.path).append('?')
                    .append(request.exchange.getRequestURI().getRawQuery().replace("webpassport.main", "webpassport.quick"))
                    .append("\">快速注册</a></p>");
        }
        request.html(200, "登录", links.toString());
    }

    private static String signIn(User user, boolean isNew) {
        return "<p><a href=\"javascript:beldelin.onComplete('{retcode:0,retmsg:ok,data:{uid:" + user.id + ",uname:" + user.name
                + ",klsso:" + user.klsso + ",isNewUser:" + isNew + "}}')\">" + user.name + " 登录</a></p>";
    }

    /**
     * The web pay page: an order for the game's order and price, and a link that reports it to the
     * SDK (beldelin.onPaid), whose order check then finds it unpaid.
     */
    private void webPay(StandInServer.Request request) throws IOException, JSONException {
        Order order = new Order("web" + System.currentTimeMillis() + (nextOrder++), "web",
                new JSONObject(request.params).toString());
        orders.put(order.id, order);
        request.html(200, "充值", "<p>订单号：" + order.id + "</p><p>游戏订单：" + request.param("partnersOrderId")
                + "</p><p>商品：" + request.param("pid") + "</p><p>金额：" + request.param("price") + "</p>"
                + "<p><a href=\"javascript:beldelin.onPaid('" + order.id + "')\">我已支付</a></p>");
    }

    /** A message for the user with this id, handed out by the next push.init. */
    public synchronized void addMessage(String uid, String content) throws JSONException {
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(new JSONObject().put("content", content));
    }

    private JSONObject newOrder(String channel, StandInServer.Request request) throws JSONException {
        String customData = request.param("customData");
        try {
            new JSONObject(customData);
        } catch (Exception e) {
            return error(-1, "bad customData");
        }
        Order order = new Order(channel + System.currentTimeMillis() + (nextOrder++), channel, customData);
        orders.put(order.id, order);
        JSONObject data = new JSONObject().put("order_id", order.id);
        if ("sms".equals(channel)) {
            data.put("token", UUID.randomUUID().toString());
        }
        if ("cmgame".equals(channel)) {
            data.put("is_repeated", false);
        }
        return ok().put("data", data);
    }

    /** The orders created so far, by id. */
    public synchronized Map<String, Order> orders() {
        return new LinkedHashMap<>(orders);
    }

    /** Test-only: the player has paid this order. */
    public synchronized void setPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** Test-only: start.php and regist.php answer with an error while this is set. */
    public synchronized void refuseTrackers(boolean refuse) {
        refuseTrackers = refuse;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("retcode", 0).put("retmsg", "ok");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("retcode", code).put("retmsg", message);
    }
}
