/*
 * A single-line TextView that scrolls its text as a marquee. The platform animates a marquee only
 * on a focused view, which is why isFocused is overridden.
 */
package com.cw.platform.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动显示的提示文字 (跑马灯)
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without limit instead of stopping after a few passes.
        setMarqueeRepeatLimit(-1);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 始终视为获得焦点, 使跑马灯一直滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
