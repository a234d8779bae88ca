/*
 * A read-only holder: it has getters but no setters or constructor arguments, so within this class
 * every instance keeps id 0 and null strings.
 */
package com.cw.platform.model;

/** A recommended app: id, name, description, version, icon and download URL (no reply in the tree fills one). */
public class App {
	private int id;
	private String name;
	private String description;
	private String version;
	private String iconUrl;
	private String downloadUrl;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getVersion() {
		return version;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
