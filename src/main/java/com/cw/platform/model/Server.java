package com.cw.platform.model;

/** A game server: id, name and label (no reply in the tree fills one). */
public class Server {
	private String id;
	private String name;
	private String label;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
}
