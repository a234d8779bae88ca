/*
 * A read-only holder with getters only; a new instance has a null name and a null server list.
 */
package com.cw.platform.model;

import java.util.List;

/** A server area: its name and its servers (no reply in the tree fills one). */
public class Area {
	private String name;
	private List<Server> servers;

	public String getName() {
		return name;
	}

	public List<Server> getServers() {
		return servers;
	}
}
