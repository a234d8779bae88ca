/*
 * Builds a title bar in code: a background RelativeLayout holding a left text button, a centered
 * title and a small right image button. All three are created in initView and handed out through
 * getters, so callers can set text and listeners. Only the one-argument constructor runs initView.
 */
package cn.mibetia.supersdk.channel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

public class TitleBarView extends RelativeLayout {
	private Button leftBtn;
	private Button rightBtn;
	private TextView titleTv;

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Fills the whole bar; its background is the nine-patch title image, loaded by path
		// through DrawableUtil.
		RelativeLayout bgLayout = new RelativeLayout(context);
		LayoutParams bgLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bgLayout.setLayoutParams(bgLayoutParams);

		bgLayout.setBackgroundDrawable(DrawableUtil.getDrawable(
				context, "supersdk/ewan_supersdk_title_bg.9.png"));

		leftBtn = new Button(context);
		// The left button is 35 dp high, at least 70 dp wide, 10 dp in from the left edge and
		// vertically centered, with each length converted by DensityUtil.dip2px.
		LayoutParams leftParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 35f));
		leftParams.leftMargin = DensityUtil.dip2px(context, 10f);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftBtn.setLayoutParams(leftParams);
		leftBtn.setShadowLayer(1f, 0f, 1f, 0xff76e2f6);
		leftBtn.setText("返回");
		leftBtn.setTextColor(0xff013c6b);
		leftBtn.setMinWidth(DensityUtil.dip2px(context, 70f));
		bgLayout.addView(leftBtn);

		titleTv = new TextView(context);
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title is centered in the bar whatever the button widths are. It has no text until a
		// caller sets it through getTitleTv.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(titleParams);
		titleTv.setTextSize(18f);
		titleTv.setTextColor(0xff013c6b);
		titleTv.setShadowLayer(1f, 0f, 1f, 0xff76e2f6);
		bgLayout.addView(titleTv);

		rightBtn = new Button(context);
		// The right button is a 20 by 20 square scaled through dip2px and pinned 10 in from the
		// right edge; the -1 passed with CENTER_VERTICAL is RelativeLayout.TRUE.
		LayoutParams rightParams = new LayoutParams(
				DensityUtil.dip2px(context, 20f), DensityUtil.dip2px(context, 20f));
		rightParams.rightMargin = DensityUtil.dip2px(context, 10f);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rightBtn.setLayoutParams(rightParams);
		rightBtn.setMinWidth(DensityUtil.dip2px(context, 70f));

		rightBtn.setBackgroundDrawable(DrawableUtil.getDrawable(
				context, "supersdk/ewan_supersdk_close.png"));
		rightBtn.setShadowLayer(1f, 0f, 1f, 0xff76e2f6);
		rightBtn.setTextColor(0xff013c6b);
		bgLayout.addView(rightBtn);

		addView(bgLayout);
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

}
