package com.cw.platform.model;

/** A game server: id, name and label. */
public class Server {
	private String id;
	private String name;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return "Server [id=" + id + ", name=" + name + ", label=" + label + "]";
	}
}
