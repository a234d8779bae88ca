/*
 * Wraps a single list of MsgBillList entries; the setter keeps the given reference, and the getter
 * returns null until it is set.
 */
package com.cw.platform.response2;

import com.cw.platform.model.MsgBillList;

import java.util.List;

public class ResponseMsgBills extends BaseResponse2 {

	private List<MsgBillList> msgBillLists;

	public List<MsgBillList> getMsgBillLists() {
		return msgBillLists;
	}

	public void setMsgBillLists(List<MsgBillList> msgBillLists) {
		this.msgBillLists = msgBillLists;
	}

}
