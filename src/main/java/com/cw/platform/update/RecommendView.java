/*
 * Builds the recommended-apps screen with the same structure as the partner list: a 50dp TitleBar2
 * with its own title over a ListView that fills the rest. Listeners and the adapter are attached
 * by callers through the getters.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.DensityUtil;

/**
 * 推荐应用页面：标题栏和应用列表。
 */
public class RecommendView extends LinearLayout {

	private TitleBar2 barView;
	private ListView recommendLv;

	public RecommendView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		barView = new TitleBar2(context);
		barView.getTitleTv().setText("精品推荐");
		addView(barView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
		recommendLv = new ListView(context);
		// Height 0 with weight 1 makes the list stretch to the bottom of the screen.
		addView(recommendLv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public TitleBar2 getBarView() {
		return barView;
	}

	public ListView getRecommendLv() {
		return recommendLv;
	}
}
