/*
 * Stand-in for MNProgressHUD's MProgressBarDialog (com.maning.mndialoglibrary.MProgressBarDialog):
 * a dialog showing a progress value 0..100 with a message, as a ring (style 1) or a bar (style 0).
 * showProgress opens it if needed and moves the progress, animated or at once.
 */
package com.maning.mndialoglibrary;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MProgressBarDialog {

    public static final int STYLE_HORIZONTAL = 0;
    public static final int STYLE_CIRCLE = 1;

    private final Context context;
    private final int style;
    private Dialog dialog;
    private ProgressView progressView;
    private TextView messageView;
    private ValueAnimator animator;

    private MProgressBarDialog(Builder builder) {
        this.context = builder.context;
        this.style = builder.style;
    }

    public void showProgress(int progress, String message, boolean animate) {
        if (dialog == null) {
            createDialog();
        }
        messageView.setText(message);
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(progressView.progress, progress);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressView.setProgress((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            progressView.setProgress(progress);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void createDialog() {
        int padding = dp(16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        box.setBackground(background);
        progressView = new ProgressView(context);
        if (style == STYLE_CIRCLE) {
            box.addView(progressView, new LinearLayout.LayoutParams(dp(60), dp(60)));
        } else {
            box.addView(progressView, new LinearLayout.LayoutParams(dp(200), dp(6)));
        }
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        box.addView(messageView, textParams);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Draws the progress as a ring or a bar. */
    private class ProgressView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private float progress;

        ProgressView(Context context) {
            super(context);
        }

        void setProgress(float progress) {
            this.progress = Math.max(0, Math.min(100, progress));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (style == STYLE_CIRCLE) {
                float stroke = dp(4);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
                paint.setColor(0x55FFFFFF);
                canvas.drawOval(rect, paint);
                paint.setColor(Color.WHITE);
                canvas.drawArc(rect, -90, 360 * progress / 100, false, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x55FFFFFF);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
            }
        }
    }

    public static class Builder {

        private final Context context;
        private int style = STYLE_HORIZONTAL;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(this);
        }
    }
}
