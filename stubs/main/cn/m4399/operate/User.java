/* Stand-in for the 4399 operate SDK's signed-in user (cn.m4399.operate.User). */
package cn.m4399.operate;

public class User {

    private final String uid;
    private final String state;

    User(String uid, String state) {
        this.uid = uid;
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    /** The login token the game server checks. */
    public String getState() {
        return state;
    }
}
