/*
 * Keeps the accepted order number and a private copy of the reply fields in their original order.
 */
package com.cw.platform.pay;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 卡类网关受理订单后的返回 (key=value&...), 原样交回服务端确认.
 */
public class SubmitResult {

	private final String orderNo;

	private final Map<String, String> fields;

	public SubmitResult(String orderNo, Map<String, String> fields) {
		this.orderNo = orderNo;
		// Copies the map, so later changes to the caller's map do not show here.
		this.fields = new LinkedHashMap<String, String>(fields);
	}

	public String getOrderNo() {
		return orderNo;
	}

	@Override
	public String toString() {
		// Rebuilds key=value pairs joined by & from the decoded values without encoding them
		// again. For example, {a=1, b=x y} gives a=1&b=x y.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
