/*
 * Stand-in for the share SDK's server (interface.socialsdk.example), part of StandInServer.
 * Protocol 100000 (init) answers an app's share platform keys, derived from its appid, and the
 * share text; protocol 100001 records a share that succeeded and answers the reward text, from
 * the count of that user's shares.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocialServer implements StandInServer.Part {

    private final List<Map<String, String>> shares = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Integer> shareCounts = new HashMap<>();

    @Override
    public boolean serves(String host) {
        return host.endsWith("socialsdk.example");
    }

    /** The shares reported so far, oldest first, each with the fields it was sent. */
    public List<Map<String, String>> shares() {
        synchronized (shares) {
            return new ArrayList<>(shares);
        }
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        String appId = request.param("appid");
        if (appId == null || appId.isEmpty()) {
            request.reply(json("code", 101, "msg", "appid missing"));
            return;
        }
        String protocol = String.valueOf(request.param("protocol"));
        if ("100000".equals(protocol)) {
            long key = Math.abs((long) appId.hashCode()) % 1_000_000_000L;
            String redirect = "http://interface.socialsdk.example/social/callback/" + appId;
            request.reply(json("code", 200, "msg", "",
                    "sina_appkey", String.valueOf(3_000_000_000L + key), "sina_redirect", redirect,
                    "tx_appkey", Long.toHexString(key * 31 + 7), "tx_appid", String.valueOf(800_000_000L + key),
                    "tx_redirect", redirect, "wx_appid", "wx" + Long.toHexString(key),
                    "title", "分享游戏", "content", "我在玩这个游戏，一起来吧！",
                    "url", "http://interface.socialsdk.example/social/app/" + appId,
                    "reward", "分享成功即可领取奖励"));
        } else if ("100001".equals(protocol)) {
            String user = request.param("username");
            if (user == null || user.isEmpty()) {
                request.reply(json("code", 101, "msg", "username missing"));
                return;
            }
            shares.add(new LinkedHashMap<>(request.params));
            int count;
            synchronized (shareCounts) {
                count = shareCounts.merge(appId + "/" + request.param("serverid") + "/" + user, 1, Integer::sum);
            }
            request.reply(json("code", 200, "msg", "", "count", count, "reward", "已分享" + count + "次，奖励已发放"));
        } else {
            request.reply(json("code", 102, "msg", "unknown protocol " + protocol));
        }
    }

    private static String json(Object... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('"').append(pairs[i]).append("\":");
            Object value = pairs[i + 1];
            if (value instanceof Number) {
                sb.append(value);
            } else {
                sb.append('"').append(String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
        }
        return sb.append('}').toString();
    }
}
