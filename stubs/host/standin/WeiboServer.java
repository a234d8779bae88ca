/*
 * Stand-in for the two Weibo services the share SDK calls over https (StandInServer routes them here
 * as plain HTTP), part of StandInServer: Sina Weibo's API (api.weibo.com/2/...: post a status, with
 * or without a picture, follow, a user's timeline, a user) and Tencent Weibo's sign-in page
 * (open.t.qq.com/cgi-bin/oauth2/authorize). A Sina call is accepted with a token that the Sina
 * stand-in sign-in (WeiboAuth) grants for the app key it names as "source"; statuses are kept in
 * memory. The Tencent page offers the redirect with a new token, or with access_denied.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WeiboServer implements StandInServer.Part {

    /** Statuses posted, oldest first: id, uid, text, picture size. */
    private final List<Map<String, Object>> statuses = new ArrayList<>();
    /** The users each user follows, by uid. */
    private final Map<String, List<String>> follows = new LinkedHashMap<>();

    @Override
    public boolean serves(String host) {
        return host.equals("api.weibo.com") || host.equals("open.t.qq.com");
    }

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        if (request.host.equals("open.t.qq.com")) {
            tencentAuthorize(request);
            return;
        }
        Map<String, String> p = request.params;
        String type = String.valueOf(request.exchange.getRequestHeaders().getFirst("Content-Type"));
        int picture = type.startsWith("multipart/form-data") ? multipart(request.body, type.replaceAll(".*boundary=", ""), p) : 0;
        String api = request.path.replaceFirst("^/2/", "");
        String source = String.valueOf(p.get("source"));
        String uid = String.valueOf(Math.abs(source.hashCode()));
        if (!api.equals("statuses/user_timeline.json")
                && !String.valueOf(p.get("access_token")).matches("standin-" + java.util.regex.Pattern.quote(source) + "-\\d+")) {
            request.reply(401, "application/json", "{\"error\":\"invalid_access_token\",\"error_code\":21332}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String reply;
        switch (api) {
            case "statuses/update.json":
            case "statuses/upload.json": {
                String text = String.valueOf(p.get("status"));
                if (text.isEmpty() || "null".equals(text)) {
                    request.reply(400, "application/json", "{\"error\":\"content is null\",\"error_code\":20008}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("id", 4000000000L + statuses.size() + 1);
                status.put("uid", p.get("uid") == null ? uid : p.get("uid"));
                status.put("text", text);
                status.put("picture", picture);
                statuses.add(status);
                reply = status(status);
                break;
            }
            case "friendships/create.json": {
                List<String> list = follows.computeIfAbsent(uid, k -> new ArrayList<>());
                if (!list.contains(p.get("uid"))) {
                    list.add(p.get("uid"));
                }
                reply = "{\"id\":\"" + p.get("uid") + "\",\"following\":true}";
                break;
            }
            case "statuses/user_timeline.json": {
                StringBuilder list = new StringBuilder();
                int count = 0;
                for (Map<String, Object> status : statuses) {
                    if (status.get("uid").equals(p.get("uid"))) {
                        list.append(count++ == 0 ? "" : ",").append(status(status));
                    }
                }
                reply = "{\"statuses\":[" + list + "],\"total_number\":" + count + "}";
                break;
            }
            case "users/show.json": {
                List<String> list = follows.getOrDefault(p.get("uid"), new ArrayList<>());
                reply = "{\"id\":\"" + p.get("uid") + "\",\"screen_name\":\"user" + p.get("uid") + "\",\"friends_count\":" + list.size() + "}";
                break;
            }
            default:
                request.reply(404, "application/json", "{\"error\":\"not found\",\"error_code\":10014}".getBytes(StandardCharsets.UTF_8));
                return;
        }
        request.reply(200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String status(Map<String, Object> status) {
        return "{\"id\":" + status.get("id") + ",\"text\":\"" + String.valueOf(status.get("text")).replace("\\", "\\\\")
                .replace("\"", "\\\"") + "\",\"pic\":" + status.get("picture") + ",\"user\":{\"id\":" + status.get("uid") + "}}";
    }

    /** Puts the multipart form's fields into p; returns the size of its file part, 0 without one. */
    private static int multipart(byte[] body, String boundary, Map<String, String> p) {
        int size = 0;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.contains("name=\"")) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4).replaceFirst("\r\n$", "");
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                size = value.length();
            } else {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return size;
    }

    /** Tencent's sign-in page: links to the app's redirect URL with a token for that app, or with access_denied. */
    private static void tencentAuthorize(StandInServer.Request request) throws IOException {
        String redirect = request.param("redirect_uri");
        String appId = request.param("client_id");
        if (redirect == null || appId == null || !"token".equals(request.param("response_type"))) {
            request.reply(400, "text/plain", "client_id, redirect_uri and response_type=token needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = "standin-" + appId + "-" + System.nanoTime();
        request.html(200, "腾讯微博授权", "<p>应用 " + appId
                + " 请求使用你的腾讯微博帐号。</p><a href=\"" + redirect + "#access_token=" + token
                + "&expires_in=604800&openid=" + Long.toHexString(Math.abs((long) appId.hashCode())) + "\">授权</a> <a href=\""
                + redirect + "#error=access_denied\">拒绝</a>");
    }
}
