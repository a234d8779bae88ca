/*
 * A mutable record of one download: its source, app details, sizes and state, starting in the wait
 * state. Identity is the id alone, because equals and hashCode ignore every other field. Lists and
 * maps therefore treat two objects with the same id as one task, even when their progress or state
 * differ.
 */
package com.cw.platform.model;

/**
 * One download, stored as a row of the "download" table (DownloadDao). Tasks are equal when their
 * ids are, so a task read back from the table matches the one being downloaded.
 */
public class DownloadTask {

	/**
	 * Each state carries a fixed Chinese label, returned by getDescription.
	 */
	public enum DownloadState {
		wait("等待中"), start("下载中"), stop("已暂停"), finish("已完成");

		private final String description;

		private DownloadState(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}
	}

	private long id;
	private String url;
	private String name;
	private String version;
	private String iconUrl;
	private int appId;
	private long totalSize;
	private long currentSize;
	private DownloadState state = DownloadState.wait;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * A second setter for the same id field; setType(7) and setId(7) produce the same task.
	 */
	public void setType(long type) {
		setId(type);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	/**
	 * Sets only currentSize and leaves totalSize as it is; the share done is currentSize divided
	 * by totalSize, so 25 of 100 bytes is 25%.
	 */
	public void setProgress(long currentSize) {
		this.currentSize = currentSize;
	}

	public DownloadState getState() {
		return state;
	}

	public void setState(DownloadState state) {
		this.state = state;
	}

	/** Stops the task before its file is deleted. */
	public void prepareDelete() {
		// Only the state changes; id and sizes stay, so the task still equals any other task with
		// its id.
		state = DownloadState.stop;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadTask && ((DownloadTask) o).id == id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
		// consistent with equals comparing ids only.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		return "DownloadTask [id=" + id + ", name=" + name + ", version=" + version + ", url=" + url + ", state=" + state
				+ ", currentSize=" + currentSize + ", totalSize=" + totalSize + "]";
	}
}
