/*
 * Holds one row of the local order list as package-visible strings, each set through its own
 * setter. Every field starts as "", so a row with columns that were never set still gives non-null
 * text. Only these seven columns exist here: user id and name, unique id, channel, date, and info
 * columns 1 and 5.
 */
package com.beldelin.platform.android;

/** A row of the local order list (BeldelinDBManager). */
public class BeldelinOrderListEntity {
    String userId = "";
    String userName = "";
    String uniqueId = "";
    String orderChannel = "";
    String orderDate = "";
    String orderInfo1 = "";
    String orderInfo5 = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderInfo1(String orderInfo1) {
        this.orderInfo1 = orderInfo1;
    }

    public void setOrderInfo5(String orderInfo5) {
        this.orderInfo5 = orderInfo5;
    }
}
