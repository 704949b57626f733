package com.kf.ttjsq.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text rolls by (marquee) when it is longer than the view, without
 * needing focus: list rows use it for message and feedback titles.
 */
public class RollTextView extends TextView {

    public RollTextView(Context context) {
        super(context);
        init();
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
