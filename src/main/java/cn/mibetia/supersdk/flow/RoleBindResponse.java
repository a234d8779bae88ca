/*
 * Extends BaseResponse2 with one flag that is read through isBound; the flag stays false until
 * setBound is called.
 */
package cn.mibetia.supersdk.flow;

import com.cw.platform.response2.BaseResponse2;

/**
 * The SuperSDK server's answer to a role bind query.
 */
public class RoleBindResponse extends BaseResponse2 {

    private boolean bound;

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
