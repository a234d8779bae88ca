/*
 * Builds the body of the delete-task confirmation: a fixed question and a checkbox for also
 * removing the file. Whoever shows it reads getCheckBox().isChecked() to decide whether the file
 * is deleted along with the task.
 */
package com.cw.platform.update;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 删除下载任务的提示：文字和"同时删除文件"选框。
 */
public class DeleteTipView extends LinearLayout {

	private CheckBox checkBox;

	public DeleteTipView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int padding = DensityUtil.dip2px(context, 10);
		setPadding(padding, padding, padding, padding);
		TextView tipTv = new TextView(context);
		tipTv.setText("确定删除该下载任务吗？");
		addView(tipTv);
		checkBox = new CheckBox(context);
		checkBox.setText("同时删除文件");
		addView(checkBox);
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}
}
