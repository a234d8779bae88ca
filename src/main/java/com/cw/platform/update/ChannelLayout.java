/*
 * Builds the server picker screen in code: a 50dp title bar with the close button, a stretching
 * title and the confirm button, above a body holding two side-by-side lists. Only the two buttons
 * and the two lists are kept in fields and exposed by getters, so the screen that owns this layout
 * attaches listeners and adapters itself.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 选择区/服页面：标题栏(关闭、标题、确定)，下面左边区列表，右边服列表。
 */
public class ChannelLayout extends LinearLayout {

	private Button leftBtn;
	private Button okBtn;
	private ListView areaLv;
	private ListView serverLv;

	public ChannelLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xff113751);
		leftBtn = new Button(context);
		leftBtn.setText("关闭");
		bar.addView(leftBtn);
		TextView titleTv = new TextView(context);
		titleTv.setText("选择服务器");
		titleTv.setTextColor(Color.WHITE);
		titleTv.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 lets the title take all the space left between the two buttons,
		// which keeps the buttons at the edges.
		bar.addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		okBtn = new Button(context);
		okBtn.setText("确定");
		bar.addView(okBtn);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));

		LinearLayout body = new LinearLayout(context);
		areaLv = new ListView(context);
		// Weights 1 and 2 split the body width so areas get one third and servers get two thirds.
		body.addView(areaLv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		serverLv = new ListView(context);
		body.addView(serverLv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
		// Height 0 with weight 1 makes the body fill whatever height remains under the bar.
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getOkBtn() {
		return okBtn;
	}

	public ListView getAreaLv() {
		return areaLv;
	}

	public ListView getServerLv() {
		return serverLv;
	}
}
