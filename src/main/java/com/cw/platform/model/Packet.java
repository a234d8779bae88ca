/*
 * A mutable holder for one gift packet. The flag is read back through getStatus, and the id has a
 * setter but no getter, so within this class it can be written but not read. A new instance has
 * null strings and flag 0.
 */
package com.cw.platform.model;

/** A gift packet: id, name, icon, description and flag. */
public class Packet {
	private String giftPackId;
	private String name;
	private String iconUrl;
	private String description;
	private int flag;

	public void setGiftPackId(String giftPackId) {
		this.giftPackId = giftPackId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
