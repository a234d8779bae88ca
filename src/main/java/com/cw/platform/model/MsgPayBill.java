package com.cw.platform.model;

/** An SMS pay bill entry of the config; nothing fills it. */
public class MsgPayBill {
}
