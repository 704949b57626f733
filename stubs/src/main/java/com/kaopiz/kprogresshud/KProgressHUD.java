/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud.KProgressHUD): a small dialog with a spinning
 * indicator on a dark rounded box, shown while a request runs.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {

    private final Context context;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD show() {
        if (dialog == null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    context.getResources().getDisplayMetrics());
            GradientDrawable box = new GradientDrawable();
            box.setColor(0xB0000000);
            box.setCornerRadius(size / 8f);
            FrameLayout frame = new FrameLayout(context);
            frame.setBackground(box);
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(true);
            frame.addView(spinner, new FrameLayout.LayoutParams(size / 2, size / 2, android.view.Gravity.CENTER));
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(frame, new FrameLayout.LayoutParams(size, size));
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
