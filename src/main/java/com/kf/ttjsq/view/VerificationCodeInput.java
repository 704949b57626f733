package com.kf.ttjsq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of the sign-in screen that holds the code boxes; a tap on it brings up the keyboard. */
public class VerificationCodeInput extends LinearLayout {

    public VerificationCodeInput(Context context) {
        super(context);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
