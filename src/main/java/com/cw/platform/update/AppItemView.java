/*
 * One row of a recommended-app list, built in code on a white background. A left block with weight
 * 1 takes all width the download icon on the right does not use. Inside it, the icon sits beside a
 * column of name, version and description. The getters hand each view to the adapter, which fills
 * them.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;

/**
 * 推荐应用列表的一行：图标、名称、版本、简介和下载按钮。
 */
public class AppItemView extends LinearLayout {

	private RelativeLayout leftLayout;
	private ImageView appIconIv;
	private TextView nameTv;
	private TextView versionTv;
	private TextView detailTv;
	private ImageView downIv;

	public AppItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		// 6 dp in pixels, used as padding around the left block, on the sides of the text column
		// and around the download icon.
		int padding = DensityUtil.dip2px(context, 6);

		leftLayout = new RelativeLayout(context);
		// Width 0 with weight 1 lets this block take the space the download icon leaves.
		addView(leftLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		LinearLayout left = new LinearLayout(context);
		left.setGravity(Gravity.CENTER_VERTICAL);
		left.setPadding(padding, padding, padding, padding);
		leftLayout.addView(left, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		appIconIv = new ImageView(context);
		// Square icon of 48 dp per side.
		int icon = DensityUtil.dip2px(context, 48);
		left.addView(appIconIv, new LayoutParams(icon, icon));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, padding, 0);
		// The text column also gets weight 1, so long text fits into the space beside the icon.
		left.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		nameTv = new TextView(context);
		nameTv.setTextColor(Color.BLACK);
		texts.addView(nameTv);
		versionTv = new TextView(context);
		versionTv.setTextColor(Color.DKGRAY);
		texts.addView(versionTv);
		detailTv = new TextView(context);
		detailTv.setTextColor(Color.DKGRAY);
		// Holds the description to one line, so a long text cannot grow the row.
		detailTv.setSingleLine(true);
		texts.addView(detailTv);

		downIv = new ImageView(context);
		downIv.setPadding(padding, padding, padding, padding);
		// Starts with the download-start image, which the adapter can swap through getDownIv.
		downIv.setImageResource(DrawableIds.drawableCwDownStartBtn);
		addView(downIv);
	}

	public RelativeLayout getLeftLayout() {
		return leftLayout;
	}

	public ImageView getAppIconIv() {
		return appIconIv;
	}

	public TextView getNameTv() {
		return nameTv;
	}

	public TextView getVersionTv() {
		return versionTv;
	}

	public TextView getDetailTv() {
		return detailTv;
	}

	public ImageView getDownIv() {
		return downIv;
	}
}
