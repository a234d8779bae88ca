/*
 * Holds server-choice data on top of BaseResponse2: the default server as three separate strings
 * (ID, area and name), the current Area and Server objects, and the list of areas. Each field is
 * filled only through its own setter and none is derived from another, so keeping the
 * default-server strings, curArea and curServer consistent is up to the caller.
 */
package com.cw.platform.response2;

import com.cw.platform.model.Area;
import com.cw.platform.model.Server;

import java.util.List;

public class ResponseChannels extends BaseResponse2 {
	private String defaultServerId;
	private String defaultServerArea;
	private String defaultServerName;
	private Area curArea;
	private Server curServer;
	private List<Area> areas;

	public String getDefaultServerId() {
		return defaultServerId;
	}

	public void setDefaultServerId(String defaultServerId) {
		this.defaultServerId = defaultServerId;
	}

	public String getDefaultServerArea() {
		return defaultServerArea;
	}

	public void setDefaultServerArea(String defaultServerArea) {
		this.defaultServerArea = defaultServerArea;
	}

	public String getDefaultServerName() {
		return defaultServerName;
	}

	public void setDefaultServerName(String defaultServerName) {
		this.defaultServerName = defaultServerName;
	}

	public List<Area> getAreas() {
		return areas;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public Area getCurArea() {
		return curArea;
	}

	public void setCurArea(Area curArea) {
		this.curArea = curArea;
	}

	public Server getCurServer() {
		return curServer;
	}

	public void setCurServer(Server curServer) {
		this.curServer = curServer;
	}

	@Override
	public String toString() {
		// Also prints getStatus() and getError() from BaseResponse2; nested Area, Server and list
		// values print through their own toString, and null fields print as "null".
		return "ResponseChannels [defaultServerId=" + defaultServerId + ", defaultServerArea=" + defaultServerArea + ", defaultServerName=" + defaultServerName + ", curArea=" + curArea + ", curServer=" + curServer + ", areas=" + areas + ", getStatus()=" + getStatus() + ", getError()=" + getError()
				+ "]";
	}
}
