/*
 * Wraps a list of PayPoint entries; setPayPoints stores the given reference, so the getter returns
 * that same list, or null.
 */
package com.cw.platform.response2;

import com.cw.platform.model.PayPoint;

import java.util.List;

public class ResponsePayPoints extends BaseResponse2 {
	private List<PayPoint> payPoints;

	public List<PayPoint> getPayPoints() {
		return this.payPoints;
	}

	public void setPayPoints(List<PayPoint> payPoints) {
		this.payPoints = payPoints;
	}
}
