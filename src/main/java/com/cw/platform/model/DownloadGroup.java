/*
 * A mutable holder whose task list starts empty, not null. The count is set separately, so it need
 * not match the list size.
 */
package com.cw.platform.model;

import java.util.ArrayList;
import java.util.List;

/** A group of the download list (running or finished tasks) with the count shown in its title. */
public class DownloadGroup {
	private int count;
	private List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<DownloadTask> getTasks() {
		return tasks;
	}

	public void setTasks(List<DownloadTask> tasks) {
		this.tasks = tasks;
	}
}
