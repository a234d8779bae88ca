/*
 * Holds a list of App objects and a total page count for paged results; the setter keeps the given
 * list reference, so later changes to that list show through getApps.
 */
package com.cw.platform.response2;

import com.cw.platform.model.App;

import java.util.List;

public class ResponseApps extends BaseResponse2 {
	private List<App> apps;
	private int totalPage;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<App> getApps() {
		return apps;
	}

	public void setApps(List<App> apps) {
		this.apps = apps;
	}
}
