/*
 * An immutable login record handed to the game's login listener, with every field final and set
 * once in the constructor. Only openid, username and token have getters; login time, sign, the
 * channel-login flag and extend are held but not readable here.
 */
package cn.mibetia.supersdk.open;

/**
 * A login through the SuperSDK: the channel account's openid, user name and token, as the channel
 * reported it and as the union login confirmed it.
 */
public class SuperLogin {

    private final String openid;
    private final String username;
    private final long loginTime;
    private final String sign;
    private final boolean channelLogin;
    private final Object extend;
    private final String token;

    public SuperLogin(String openid, String username, long loginTime, String sign, boolean channelLogin,
            Object extend, String token) {
        this.openid = openid;
        this.username = username;
        this.loginTime = loginTime;
        this.sign = sign;
        this.channelLogin = channelLogin;
        this.extend = extend;
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

}
