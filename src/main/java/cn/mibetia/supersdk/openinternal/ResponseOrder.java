/*
 * Holds the order number that SuperSdkUtil.createOrder parses; an answer without ordernum fails
 * with ERROR_DATA_INVALID.
 */
package cn.mibetia.supersdk.openinternal;

import com.cw.platform.response2.BaseResponse2;

/**
 * The SuperSDK server's answer to an order request: the order number the channel pays under.
 */
public class ResponseOrder extends BaseResponse2 {

    private String ordernum;

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }
}
