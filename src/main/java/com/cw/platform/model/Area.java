package com.cw.platform.model;

import java.util.List;

/** A server area: its name and its servers. */
public class Area {
	private String name;
	private List<Server> servers;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Server> getServers() {
		return servers;
	}

	public void setServers(List<Server> servers) {
		this.servers = servers;
	}

	@Override
	public String toString() {
		return "Area [name=" + name + ", servers=" + servers + "]";
	}
}
