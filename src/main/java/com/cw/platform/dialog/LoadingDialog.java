/*
 * Shows a layout resource in a window whose width and height are given in dp and turned into
 * pixels with DensityUtil.dip2px against the host activity. The size is written to the window
 * attributes inside the constructor, after setContentView, so it is already in place before the
 * first show.
 */
package com.cw.platform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

import com.cw.platform.util.DensityUtil;

/**
 * 加载中对话框: the given layout in a window of the given size in dp, styled by the given theme.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Activity host, int width, int height, int layout, int style) {
		super(host, style);
		setContentView(layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DensityUtil.dip2px(host, width);
		params.height = DensityUtil.dip2px(host, height);
		getWindow().setAttributes(params);
	}
}
