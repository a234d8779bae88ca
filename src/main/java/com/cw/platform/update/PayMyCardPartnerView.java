/*
 * Builds a partner list screen: a 50dp TitleBar2 whose title text is set here, above a ListView
 * that fills the remaining height. Callers wire up the bar and the list through the getters.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.DensityUtil;

/**
 * MyCard 合作商列表页面：标题栏(返回)和合作商列表。
 */
public class PayMyCardPartnerView extends LinearLayout {

	private TitleBar2 barView;
	private ListView myCardPartnerLv;

	public PayMyCardPartnerView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		barView = new TitleBar2(context);
		barView.getTitleTv().setText("MyCard");
		addView(barView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
		myCardPartnerLv = new ListView(context);
		// Height 0 with weight 1 lets the list take all the height left under the bar.
		addView(myCardPartnerLv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public TitleBar2 getBarView() {
		return barView;
	}

	public ListView getMyCardPartnerLv() {
		return myCardPartnerLv;
	}
}
