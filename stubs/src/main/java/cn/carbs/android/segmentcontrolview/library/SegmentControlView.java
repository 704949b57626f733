/*
 * Stand-in for SegmentControlView (cn.carbs.android.segmentcontrolview.library.SegmentControlView):
 * a row of equal segments, one selected. The segment texts come from the layout file, as a
 * string-array reference in app:scv_Texts (or android:entries). Tapping a segment selects it and calls
 * OnSegmentChangedListener; setSelectedIndex selects one from code.
 */
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SegmentControlView extends View {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private CharSequence[] texts = new CharSequence[0];
    private int selectedIndex;
    private OnSegmentChangedListener listener;

    private final int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int arrayId = attrs.getAttributeResourceValue(i, 0);
                if (("scv_Texts".equals(name) || "entries".equals(name)) && arrayId != 0) {
                    texts = getResources().getTextArray(arrayId);
                }
            }
        }
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        color = theme.getColor(0, 0xFF3F51B5);
        theme.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < texts.length && index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(80) * Math.max(1, texts.length), widthMeasureSpec);
        int height = resolveSize(dp(32), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float stroke = dp(1);
        float radius = dp(4);
        float segment = (getWidth() - stroke) / texts.length;
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        for (int i = 0; i < texts.length; i++) {
            float left = stroke / 2 + segment * i;
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.FILL);
                rect.set(left, stroke / 2, left + segment, getHeight() - stroke / 2);
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else if (i > 0) {
                canvas.drawLine(left, 0, left, getHeight(), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? 0xFFFFFFFF : color);
            float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(texts[i].toString(), left + segment / 2, baseline, paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) texts.length));
            if (index >= 0 && index < texts.length && index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onSegmentChanged(index);
                }
            }
        }
        return true;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
