package com.kf.ttjsq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView the speed screen's layout uses for its "delete" label. */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
