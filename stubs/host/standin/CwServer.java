/*
 * Stand-in for the cw SDK server (sdk.example, dev.sdk.example), part of StandInServer. One base URL
 * serves every request: the form field "protocol" says what is asked. Bodies of the encrypted
 * protocols use the cipher of com.cw.platform.util.CryptoUtils (mirrored here) with the key that
 * init hands out as "content". Accounts, codes, orders and balances are kept in memory; orders
 * stay unpaid and balances at 0 unless a test's own call changes them. The web pages of the platform
 * center (notice, messages, help, forum, gift list and gift codes) answer HTML for the user that the
 * encrypted request names, and .apk paths serve a file with byte ranges, for paused downloads. The
 * web pay gateways answer a page of the order with a link to its callback URL that leaves it unpaid;
 * the SMS pay type gets its bills and, for an order, the number and text of its SMS; .png paths
 * serve the share image. The init settings are read from -Dstandin.cw.* when the server starts.
 */
package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.cw.platform.model.PayType;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CwServer implements StandInServer.Part {

    /** Protocols the SDK sends in plain text (the bootstrap requests). */
    private static final Set<String> PLAIN = new HashSet<>(Arrays.asList("100001", "100020", "120020", "320001"));
    /** The largest amount (yuan) paid by SMS ("spmaxbill"). */
    private static final int SP_MAX_BILL = 30;
    /** Pay types whose gateway is a web page (alipay, tenpay, savecard, mo9 and the wh alipay and tenpay). */
    private static final List<String> WEB_PAY = Arrays.asList("2", "3", "8", "14", "15", "16");

    /** One account. */
    public static final class Account {
        public final long userId;
        public final String username;
        public String password;
        public String payPassword = "";
        public String phone = "";
        public String session = "";
        public int balance;
        public int voucherBalance;
        public final List<Map<String, Object>> roles = new ArrayList<>();

        Account(long userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
        }
    }

    /** One order made by protocol 100011. */
    public static final class Order {
        public final String orderNum;
        public final long userId;
        public final String payType;
        public final int bill;
        public boolean paid;
        /** What the order pays for: 1 an e-coin top-up, otherwise the game. */
        public String payFlag = "0";
        public final String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());

        Order(String orderNum, long userId, String payType, int bill) {
            this.orderNum = orderNum;
            this.userId = userId;
            this.payType = payType;
            this.bill = bill;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** The cipher key handed out by init. */
    public final String key = hex(bytes(8));
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Last validate code sent to each phone (or mail address). */
    public final Map<String, String> codes = new LinkedHashMap<>();

    // init switches a test may set; the start sets them with -Dstandin.cw.<name> (README)
    public int updateFlag = Integer.getInteger("standin.cw.updateFlag", 0);
    public int noticeFlag = Integer.getInteger("standin.cw.noticeFlag", 0);
    public int noticeCount = 1;
    public int customAmountFlag = Integer.getInteger("standin.cw.customAmountFlag", 1);
    public int vouchersFlag = Integer.getInteger("standin.cw.vouchersFlag", 1);
    /** Union mode ("eg"): exit asks through the SDK's own dialog once a player is logged in. */
    public boolean unionMode = Boolean.getBoolean("standin.cw.unionMode");
    /** The smallest amount (yuan) a player may type in. */
    public String leastCustomBill = System.getProperty("standin.cw.leastCustomBill", "1");
    /** The update dialog's text ("tipinfo"). */
    public String tipInfo = System.getProperty("standin.cw.tipInfo", "");
    /** The share image, a file name under the base URL that this server serves as a PNG; "" hides the share items. */
    public String shareImage = System.getProperty("standin.cw.shareImage", "");
    /** The ads SDK's app id ("ap") and key ("ak"), its switch ("es") and the exit's ads popup ("ecou"). */
    public String adsId = System.getProperty("standin.cw.adsId", "");
    public String adsKey = System.getProperty("standin.cw.adsKey", "");
    public int adsFlag = Integer.getInteger("standin.cw.adsFlag", 0);
    public int exitPopupFlag = Integer.getInteger("standin.cw.exitPopupFlag", 0);
    /**
     * The pay types init lists: type id, the name the code gives it (PayType), rate. By default each
     * type the pay center shows under a name not shown before it; -Dstandin.cw.payTypes lists others.
     */
    public String[][] payTypes = payTypes(System.getProperty("standin.cw.payTypes", "1,2,3,4,6,7,9,12,13,14,23,25,26"));
    /** The amounts (yuan) of the SMS pay type and the number its SMS goes to. */
    public int[] smsBills = {1, 2, 5, 10, 20, 30};
    public String smsNumber = "10660000";
    /** Vouchers of each account (cid, title, face value, balance, date, use flag), by user name. */
    public final Map<String, List<Map<String, Object>>> vouchers = new LinkedHashMap<>();
    /** Test switch: the card gateway accepts the next cards (status 200); otherwise it refuses them (101). */
    public volatile boolean acceptCards;
    /** Test switch: the server drops every connection unanswered, as one that cannot be reached. */
    public volatile boolean down;

    private static String[][] payTypes(String ids) {
        String[] id = ids.split(",");
        String[][] types = new String[id.length][];
        for (int i = 0; i < id.length; i++) {
            types[i] = new String[] {id[i].trim(), PayType.getDisplayName(PayType.fromType(parseInt(id[i].trim()))), "1"};
        }
        return types;
    }

    @Override
    public boolean serves(String host) {
        return host.endsWith("sdk.example") && !host.endsWith("supersdk.example") && !host.endsWith("socialsdk.example");
    }

    /** Test switch: the order is paid. */
    public synchronized void setPaid(String orderNum) {
        orders.get(orderNum).paid = true;
    }

    /** Test switch: the account's e-coin and voucher balances. */
    public synchronized void setBalance(String username, int balance, int voucherBalance) {
        accounts.get(username).balance = balance;
        accounts.get(username).voucherBalance = voucherBalance;
    }

    /** Test switch: gives the account a voucher worth the given yuan. */
    public synchronized void addVoucher(String username, String cid, String title, int yuan) {
        vouchers.computeIfAbsent(username, k -> new ArrayList<>()).add(map("cid", cid, "title", title,
                "bill", String.valueOf(yuan), "balance", String.valueOf(yuan), "dt", "2026-12-31", "useflag", 0));
        accounts.get(username).voucherBalance += yuan;
    }

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        if (down) {
            request.exchange.close();
            return;
        }
        if (request.path.endsWith("/pay")) {
            if (request.param("ordernum") == null) { // the web pay screens post the form URL-encoded once more
                request.parse(URLDecoder.decode(new String(request.body, StandardCharsets.UTF_8), "UTF-8"));
            }
            Order order = orders.get(request.param("ordernum"));
            if (order != null && WEB_PAY.contains(order.payType)) {
                Account a = byId(String.valueOf(order.userId));
                String callback = "http://" + request.host + request.path + "/done?ordernum=" + order.orderNum;
                html(request, 200, PayType.getDisplayName(PayType.fromType(parseInt(order.payType))),
                        "<p>订单号：" + order.orderNum + "</p><p>金额：" + order.bill / 100 + " 元</p><p>帐号："
                                + (a == null ? "" : a.username) + "</p><p>状态：" + (order.paid ? "已支付" : "未支付")
                                + "</p><a href=\"" + callback + "&result=cancel\">取消支付</a>");
                return;
            }
            request.reply(gateway(request.params));
            return;
        }
        if (page(request)) {
            return;
        }
        boolean encrypted = false;
        if (request.param("protocol") == null) {
            String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
            String raw = type == null || type.startsWith("application/x-www-form-urlencoded")
                    ? new String(request.body, StandardCharsets.UTF_8).trim()
                    : String.valueOf(request.exchange.getRequestURI().getRawQuery());
            String form;
            try {
                form = decrypt(raw, key);
            } catch (Exception e) {
                request.reply(404, "text/plain", new byte[0]);
                return;
            }
            request.params.clear();
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            encrypted = true;
        }
        String protocol = String.valueOf(request.param("protocol"));
        String base = "http://" + request.host + request.path;
        String reply = json(answer(protocol, request.params, base));
        if (!PLAIN.contains(protocol)) {
            try {
                reply = encrypt(reply, encrypted ? key : "");
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        request.reply(reply);
    }

    private Map<String, Object> answer(String protocol, Map<String, String> p, String base) {
        Account account = null;
        if (p.get("userid") != null) {
            for (Account a : accounts.values()) {
                if (String.valueOf(a.userId).equals(p.get("userid"))) {
                    account = a;
                }
            }
        }
        switch (protocol) {
            case "100001": // activate
                return ok("content", "act" + hex(md5(p.get("devicecode") + "|" + p.get("appid"))));
            case "120020": // init
                return init(base);
            case "320001": // init, extra config
                return ok("shareimage", shareImage.isEmpty() ? "" : base + "/" + shareImage, "serverflag", 0, "buoyflag", 1,
                        "logflag", 0, "paydiscountflag", 0, "eg", unionMode ? 1 : 0, "ap", adsId, "ak", adsKey, "es", adsFlag,
                        "customamtflag", customAmountFlag, "spmaxbill", SP_MAX_BILL, "ecou", exitPopupFlag, "ec", "", "edoc", 0, "edu", "");
            case "100002": { // register
                String name = p.get("username");
                if (accounts.containsKey(name)) {
                    return fail(1001, "账号已存在.");
                }
                Account a = new Account(10000 + accounts.size() + 1, name, p.get("password"));
                accounts.put(name, a);
                return login(a);
            }
            case "100003": { // login, with the account name or its bound phone
                Account a = accounts.containsKey(p.get("username")) ? accounts.get(p.get("username")) : byPhone(p.get("username"));
                if (a == null || !a.password.equals(p.get("password"))) {
                    return fail(1002, "账号或密码错误.");
                }
                return login(a);
            }
            case "100004":
            case "110005":
            case "110006": { // third-party login: the open id names the account
                String name = "open" + p.get("openid");
                Account a = accounts.get(name);
                if (a == null) {
                    a = new Account(10000 + accounts.size() + 1, name, hex(bytes(4)));
                    accounts.put(name, a);
                }
                return login(a);
            }
            case "100008":
            case "130002": { // quick account
                String name = "ew" + hex(bytes(4));
                Account a = new Account(10000 + accounts.size() + 1, name, hex(bytes(4)));
                accounts.put(name, a);
                Map<String, Object> reply = login(a);
                reply.put("password", a.password);
                return reply;
            }
            case "130001":
                return ok("content", "REG" + p.get("devicecode"), "spnumber", "10690000");
            case "100010":
                return ok("resourceurl", base + "/app/" + p.get("appid") + ".apk");
            case "320002":
            case "130003":
            case "130008":
            case "130009":
                return ok();
            default:
                break;
        }
        // the rest need a logged-in user, except the reset requests (userid 0) which name one, by
        // its name or by its bound phone
        if ("0".equals(p.get("userid")) && p.get("username") != null) {
            account = p.get("username").isEmpty() ? byPhone(p.get("phone")) : accounts.get(p.get("username"));
            if (account == null) {
                return p.get("username").isEmpty() ? fail(1010, "手机号码与账号不符.") : fail(1009, "账号未登录.");
            }
            return "100015".equals(protocol) ? code(p.get("phone")) : reset(protocol, p, account);
        }
        if (account == null || !(account.session.equals(p.get("sessionid")) || p.get("sessionid") == null)) {
            return fail(1009, "账号未登录.");
        }
        return user(protocol, p, account, base);
    }

    /** The account whose bound phone this is, or null. */
    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!a.phone.isEmpty() && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** Sends a validate code (five digits, what the code fields take) to the phone or address. */
    private Map<String, Object> code(String to) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(to, code);
        return ok("validatecode", code);
    }

    private Map<String, Object> reset(String protocol, Map<String, String> p, Account a) {
        String to = p.containsKey("email") ? p.get("email") : p.get("phone");
        if ("100018".equals(protocol) || "100019".equals(protocol)) {
            if (!a.phone.equals(p.get("phone"))) {
                return fail(1010, "与绑定的手机号码不符.");
            }
        }
        if (!String.valueOf(codes.get(to)).equals(p.get("validatecode"))) {
            return fail(1004, "动态验证码错误.");
        }
        if (p.get("newpassword") != null) {
            a.password = p.get("newpassword");
        }
        return ok();
    }

    private Map<String, Object> user(String protocol, Map<String, String> p, Account a, String base) {
        switch (protocol) {
            case "100013": // logout
                a.session = "";
                return ok();
            case "100014": // change password
                if (!a.password.equals(p.get("oldpassword"))) {
                    return fail(1003, "原始密码错误.");
                }
                a.password = p.get("newpassword");
                return ok();
            case "100015":
            case "130004": { // send a validate code
                String to = p.containsKey("email") ? p.get("email") : p.get("phone");
                if ("0".equals(p.get("type")) && !a.phone.equals(to)) {
                    return fail(1011, "解绑手机时与绑定的手机号码不符.");
                }
                return code(to);
            }
            case "100016":
            case "130005":
            case "300005": { // verify a validate code
                String to = p.containsKey("email") ? p.get("email") : p.get("phone");
                if (!String.valueOf(codes.get(to)).equals(p.get("validatecode"))) {
                    return fail(1004, "动态验证码错误.");
                }
                if ("1".equals(p.get("type"))) {
                    a.phone = to;
                } else if ("0".equals(p.get("type"))) {
                    a.phone = "";
                }
                return ok();
            }
            case "300001": // pay password open (1) / close (2)
                if (!String.valueOf(codes.get(p.get("phone"))).equals(p.get("validatecode"))) {
                    return fail(1004, "动态验证码错误.");
                }
                if ("2".equals(p.get("type")) && !a.payPassword.equals(p.get("password"))) {
                    return fail(1003, "原始密码错误.");
                }
                a.payPassword = "2".equals(p.get("type")) ? "" : p.get("password");
                return ok();
            case "300002":
                if (!a.payPassword.equals(p.get("oldpwd"))) {
                    return fail(1003, "原始密码错误.");
                }
                a.payPassword = p.get("newpwd");
                return ok();
            case "300003":
                if (!String.valueOf(codes.get(p.get("phone"))).equals(p.get("validatecode"))) {
                    return fail(1004, "动态验证码错误.");
                }
                a.payPassword = p.get("password");
                return ok();
            case "100011": { // create an order
                String orderNum = "CW" + System.currentTimeMillis() + orders.size();
                int bill = parseInt(p.get("paybill"));
                orders.put(orderNum, new Order(orderNum, a.userId, p.get("paytype"), bill));
                orders.get(orderNum).payFlag = String.valueOf(p.get("payflag"));
                if ("12".equals(p.get("paytype"))) { // SMS pay: the number to send to and the text
                    return ok("url", smsNumber, "method", "sms", "ordernum", orderNum, "signkey", "",
                            "parameter", "CW#" + orderNum + "#" + bill / 100, "typeid", "12", "callbackurl", "");
                }
                return ok("url", base + "/pay", "method", WEB_PAY.contains(p.get("paytype")) ? "get" : "post", "ordernum", orderNum,
                        "signkey", signKey(p.get("paytype")), "parameter", "ordernum=" + orderNum + "&bill=" + bill,
                        "typeid", p.get("paytype"), "callbackurl", base + "/pay/done");
            }
            case "100012":
            case "120029":
            case "110024":
                if ("120029".equals(protocol)) {
                    a.roles.add(new LinkedHashMap<String, Object>(p));
                }
                return ok();
            case "110026": // delete the player's pay records of the orders listed, comma-separated
                for (String orderNum : String.valueOf(p.get("ordernum")).split(",")) {
                    if (orders.containsKey(orderNum) && orders.get(orderNum).userId == a.userId) {
                        orders.remove(orderNum);
                    }
                }
                return ok();
            case "100017": { // pay records: e-coin top-ups under "recharge", the rest under "record"
                List<Object> records = new ArrayList<>();
                List<Object> recharges = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.userId == a.userId) {
                        ("1".equals(o.payFlag) ? recharges : records).add(map("status", o.paid ? "成功" : "未支付",
                                "ordernum", o.orderNum, "datetime", o.date, "bill", String.valueOf(o.bill / 100),
                                "paytype", o.payType));
                    }
                }
                return ok("record", records, "recharge", recharges);
            }
            case "110023":
            case "110025":
                return ok("path", "avatar", "filename", a.userId + ".jpg", "url", base);
            case "300004": { // pay with e-coins: bl 1 pays the order, 0 only checks the password
                if (!a.payPassword.equals(p.get("password"))) {
                    return fail(1003, "支付密码错误.");
                }
                Order order = orders.get(p.get("ordernum"));
                if ("1".equals(p.get("bl")) && order != null) {
                    int bill = Math.max(0, order.bill / 100 - useVouchers(a, p.get("cids")));
                    if (a.balance < bill) {
                        return fail(1008, "余额不足.");
                    }
                    a.balance -= bill;
                    order.paid = true;
                }
                return ok("balance", a.balance, "vb", a.voucherBalance);
            }
            case "320006": { // pay an order with vouchers
                Order order = orders.get(p.get("ordernum"));
                if (order == null || useVouchers(a, p.get("cids")) < order.bill / 100) {
                    return fail(1008, "代金券金额不足.");
                }
                order.paid = true;
                return ok("balance", a.voucherBalance, "vb", a.voucherBalance);
            }
            case "300006":
            case "320003":
                return ok("balance", a.balance, "vb", a.voucherBalance);
            case "320004":
            case "320005": {
                List<Object> unused = new ArrayList<>();
                List<Object> used = new ArrayList<>();
                for (Map<String, Object> v : vouchers.getOrDefault(a.username, new ArrayList<>())) {
                    (Integer.valueOf(0).equals(v.get("useflag")) ? unused : used).add(v);
                }
                return ok("clist", unused, "record", used);
            }
            case "130011":
                return ok("cooperation", new ArrayList<>());
            case "130012":
                return ok("billing", new ArrayList<>());
            case "200001":
                return ok("gifts", new ArrayList<>());
            case "200002":
                return ok("packcode", hex(bytes(6)).toUpperCase());
            case "200003": { // the SMS pay type's amounts, up to spmaxbill
                List<Object> bills = new ArrayList<>();
                for (int bill : smsBills) {
                    if (bill <= SP_MAX_BILL) {
                        bills.add(map("feecode", bill));
                    }
                }
                return ok("smslist", bills);
            }
            default:
                return fail(1000, "服务器繁忙.");
        }
    }

    /** The pay SDK's parameters of a pay type: alipaysdk gets "partner,key,RSA private key,seller", the PayPalm types a merchant id. */
    private String signKey(String payType) {
        if ("22".equals(payType)) {
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                String rsa = java.util.Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
                return "2088000000000001," + hex(bytes(8)) + "," + rsa + ",seller@sdk.example";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return "23".equals(payType) || "24".equals(payType) ? "M100001" : "";
    }

    /** Marks the named vouchers used and returns their worth in yuan. */
    private int useVouchers(Account a, String cids) {
        int worth = 0;
        List<String> ids = Arrays.asList(String.valueOf(cids).split(","));
        for (Map<String, Object> v : vouchers.getOrDefault(a.username, new ArrayList<>())) {
            if (ids.contains(v.get("cid")) && Integer.valueOf(0).equals(v.get("useflag"))) {
                worth += parseInt((String) v.get("balance"));
                v.put("useflag", 1);
            }
        }
        a.voucherBalance = Math.max(0, a.voucherBalance - worth);
        return worth;
    }

    /** The card gateway behind an order's url: card orders of the wh types are accepted for later, the others paid or refused. */
    private String gateway(Map<String, String> p) {
        Order order = orders.get(p.get("ordernum"));
        if (order == null) {
            return "102";
        }
        if (Arrays.asList("17", "18", "19").contains(order.payType)) {
            return "ordernum=" + order.orderNum + "&result=accepted";
        }
        if (!acceptCards) {
            return "101";
        }
        order.paid = true;
        return "200";
    }

    private Map<String, Object> init(String base) {
        List<Object> payTypes = new ArrayList<>();
        for (String[] t : this.payTypes) {
            payTypes.add(map("typeid", t[0], "typename", t[1], "typerate", t[2]));
        }
        return ok("content", key, "payurl", base, "loginurl", base, "accounturl", base, "downloadurl", base,
                "leastcustombill", leastCustomBill, "servicephone", "4000000000", "rechargeurl", base + "/recharge",
                "bbsurl", base + "/bbs", "helpurl", base + "/help", "weburl", base + "/web",
                "syncloginurl", base + "/sync", "mu", base + "/msg", "gpurl", base + "/gift", "pn", "",
                "rate", "10", "currency", "元宝", "updateurl", base + "/update.apk", "updateflag", updateFlag,
                "tipinfo", tipInfo, "paytypelist", payTypes, "vflag", vouchersFlag, "nflag", noticeFlag,
                "nt", "公告", "nurl", base + "/notice", "st", noticeCount, "gid", "1");
    }

    private Map<String, Object> login(Account a) {
        a.session = hex(bytes(8));
        return ok("userid", a.userId, "username", a.username, "appserver", "", "appport", 0,
                "sessionid", a.session, "token", a.session, "bandphoneflag", a.phone.isEmpty() ? 0 : 1,
                "bandemailflag", 0, "iconurl", "", "phone", a.phone, "email", "", "openid", "cw" + a.userId,
                "timestamp", System.currentTimeMillis(), "sign", hex(md5(a.userId + "|" + a.session)),
                "bv", 0, "mn", 0, "balance", a.balance, "paypwd", a.payPassword.isEmpty() ? 0 : 1,
                "vb", a.voucherBalance, "mlist", new ArrayList<>());
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map(kv);
        m.put("status", 200);
        return m;
    }

    private static Map<String, Object> fail(int error, String message) {
        return map("status", 0, "error", error, "errorMsg", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<Object>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(o));
            }
            return sb.append(']').toString();
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // ---- the cipher of CryptoUtils: AES/ECB/PKCS5Padding, key MD5(key), upper-case hex ----

    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
        return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
    }

    static String decrypt(String text, String key) throws Exception {
        if (text.isEmpty() || text.length() % 2 != 0) {
            throw new IllegalArgumentException("not a cipher text");
        }
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- web pages of the platform center and the APK files ----

    /** Gift packets of the gift list, by id. */
    private static final String[][] PACKETS = {{"1", "新手礼包"}, {"2", "VIP礼包"}};
    /** Size of every served APK file. */
    public static final int APK_SIZE = 256 * 1024;

    /** Test switch: milliseconds the APK answer waits after each 8 KB, so a download can be paused midway. */
    public volatile int apkChunkDelay;
    /** The code handed out for each "username/packet id", the same on every ask. */
    public final Map<String, String> packetCodes = new LinkedHashMap<>();

    /** The bytes of the APK file served at this path. */
    public static byte[] apkBytes(String path) {
        byte[] data = new byte[APK_SIZE];
        int seed = path.hashCode();
        for (int i = 0; i < data.length; i++) {
            seed = seed * 1103515245 + 12345;
            data[i] = (byte) (seed >>> 16);
        }
        data[0] = 'P';
        data[1] = 'K';
        return data;
    }

    /** Answers the page or file paths; false for the protocol requests. */
    private boolean page(StandInServer.Request request) throws IOException {
        String path = request.path;
        if (path.endsWith(".apk")) {
            apk(request);
            return true;
        }
        if (path.endsWith(".png")) { // the share image: a square in a colour from its name
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 120 * 120; i++) {
                image.setRGB(i % 120, i / 120, path.hashCode() & 0xffffff);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            request.reply(200, "image/png", png.toByteArray());
            return true;
        }
        String title;
        String body;
        String name = path.endsWith("/gift/code") ? "/gift/code" : path.substring(path.lastIndexOf('/'));
        switch (name) {
            case "/recharge": { // 人工充值: the service phone and the last unpaid order
                Order open = null;
                for (Order o : orders.values()) {
                    open = o.paid ? open : o;
                }
                title = "人工充值";
                body = "<p>请联系客服充值：<a href=\"tel:4000000000\">4000000000</a></p>" + (open == null ? "<p>没有未支付的订单。</p>"
                        : "<p>未支付订单：" + open.orderNum + "，" + open.bill / 100 + " 元</p>");
                break;
            }
            case "/notice":
                title = "公告";
                body = "<p>新版本活动开启，欢迎进入游戏。</p>";
                break;
            case "/msg":
            case "/help": {
                Map<String, String> p = form(String.valueOf(request.exchange.getRequestURI().getRawQuery()));
                Account a = p == null ? null : byId(p.get("userid"));
                if (a == null) {
                    return html(request, 403, "错误", "<p>请先登录。</p>");
                }
                title = "/msg".equals(name) ? "消息" : "帮助";
                body = "/msg".equals(name) ? "<p>" + a.username + "，您有一条新消息：欢迎来到游戏。</p>"
                        : "<p>客服电话 <a href=\"tel:4000000000\">4000000000</a></p>";
                break;
            }
            case "/bbs":
            case "/gift":
            case "/gift/code": {
                String content = request.param("content");
                String[] fields = null;
                try {
                    fields = content == null ? null : decrypt(content, key).split("\\|");
                } catch (Exception e) {
                    fields = null;
                }
                Account a = fields == null ? null : accounts.get(fields[0]);
                if (a == null || fields.length < 2 || !a.password.equals(fields[1])) {
                    return html(request, 403, "错误", "<p>请先登录。</p>");
                }
                if ("/bbs".equals(name)) {
                    title = "论坛";
                    body = "<p>" + a.username + "，欢迎来到游戏论坛。</p>";
                } else if ("/gift".equals(name)) {
                    title = "礼包中心";
                    StringBuilder list = new StringBuilder("<ul>");
                    for (String[] packet : PACKETS) {
                        list.append("<li>").append(packet[1]).append(" <a href=\"http://").append(request.host)
                                .append(path).append("/code?packetid=").append(packet[0]).append("&content=").append(content)
                                .append("\">领取</a></li>");
                    }
                    body = list.append("</ul>").toString();
                } else {
                    String packetId = String.valueOf(request.param("packetid"));
                    String code = packetCodes.get(a.username + "/" + packetId);
                    if (code == null) {
                        code = hex(bytes(6)).toUpperCase();
                        packetCodes.put(a.username + "/" + packetId, code);
                    }
                    title = "礼包码";
                    body = "<p>礼包码：" + code + "</p><a href=\"http://sdk/copy/" + code + "\">复制</a>";
                }
                break;
            }
            default:
                return false;
        }
        return html(request, 200, title, body);
    }

    private Map<String, String> form(String cipher) {
        try {
            Map<String, String> p = new LinkedHashMap<>();
            for (String pair : decrypt(cipher, key).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    private Account byId(String userId) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.userId).equals(userId)) {
                return a;
            }
        }
        return null;
    }

    private static boolean html(StandInServer.Request request, int status, String title, String body) throws IOException {
        request.html(status, title, body);
        return true;
    }

    /** The file from the asked "bytes=N-" offset on (206), or whole (200). */
    private void apk(StandInServer.Request request) throws IOException {
        byte[] data = apkBytes(request.path);
        int from = 0;
        String range = request.exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = parseInt(range.substring(6, range.indexOf('-')));
            if (from >= data.length) {
                request.reply(416, "text/plain", new byte[0]);
                return;
            }
            request.exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        request.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        request.exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        try (java.io.OutputStream out = request.exchange.getResponseBody()) {
            for (int i = from; i < data.length; i += 8192) {
                out.write(data, i, Math.min(8192, data.length - i));
                out.flush();
                if (apkChunkDelay > 0) {
                    Thread.sleep(apkChunkDelay);
                }
            }
        } catch (IOException | InterruptedException e) {
            request.exchange.close(); // the client stopped reading (a paused download)
        }
    }
}
