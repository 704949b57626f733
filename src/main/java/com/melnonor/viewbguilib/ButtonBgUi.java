/*
 * Builds a text view's background from layout attributes: a fill colour, an optional stroke, and
 * either one corner radius or four separate ones. The constructor reads the attributes first and
 * then builds the background once. On API 21 and later with ripple enabled, the background is a
 * ripple over the normal look, masked by a shape with the same corners; otherwise it is a state
 * list with pressed, focused and normal entries. createBackground builds each entry, and
 * shadeColor derives the state colours from defaultColor when no pressed colour is given.
 */
package com.melnonor.viewbguilib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ButtonBgUi extends AppCompatTextView {

	private Context context;

	/**
	 * Colour fields treat 0 as unset: the stroke falls back to transparent, the fill is skipped,
	 * and pressed colours are derived from defaultColor, so a chosen fully transparent colour acts
	 * like an unset one.
	 */
	private int strokeWidth;
	private int strokeColor;
	private int selectStrokeColor;
	private int pressedColor;
	private int defaultColor;
	private boolean rippleEnabled;
	private float pressedShadeRatio;
	private float cornerRadius;
	private float topLeftRadius;
	private float topRightRadius;
	private float bottomLeftRadius;
	private float bottomRightRadius;

	public ButtonBgUi(Context context) {
		this(context, null);
	}

	public ButtonBgUi(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ButtonBgUi(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		//设置居中
		setGravity(Gravity.CENTER);
		//读取自定义属性
		readAttributes(attrs);
		//初始化Drawable
		Drawable drawable = getColorDrawable();
		if (drawable != null) {
			setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 获取布局属性
	 */
	private void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonBgUi);
		strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.ButtonBgUi_strokeWidth, 0);
		strokeColor = typedArray.getColor(R.styleable.ButtonBgUi_strokeColor, 0);
		selectStrokeColor = typedArray.getColor(R.styleable.ButtonBgUi_selectStrokeColor, 0);
		pressedColor = typedArray.getColor(R.styleable.ButtonBgUi_pressedColor, 0);
		defaultColor = typedArray.getColor(R.styleable.ButtonBgUi_defaultColor, 0);
		rippleEnabled = typedArray.getBoolean(R.styleable.ButtonBgUi_isRipple, true);
		pressedShadeRatio = typedArray.getFloat(R.styleable.ButtonBgUi_parameter, 0.2F);

		// Radii are read as whole pixels and stored as floats; a non-zero cornerRadius overrides
		// all four per-corner values in both the background and the ripple mask.
		cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.ButtonBgUi_raoundRadius, 0);
		topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.ButtonBgUi_topLeftRadius, 0);
		topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.ButtonBgUi_topRightRadius, 0);
		bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.ButtonBgUi_bottomLeftRadius, 0);
		bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.ButtonBgUi_bottomRightRadius, 0);
		typedArray.recycle();


	}

	/**
	 * 创建背景颜色Drawable
	 */
	private Drawable getColorDrawable() {
		//创建状态
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
			// An unset pressedColor is replaced, in the field itself, by defaultColor shaded by a
			// fixed 0.2 that ignores pressedShadeRatio; e.g. rgb(100,150,200) becomes
			// rgb(120,180,240).
			if (pressedColor == 0) {
				pressedColor = shadeColor(defaultColor, 0.2);
			}
			ColorStateList pressedColorLists = ColorStateList.valueOf(pressedColor);
			// The ripple's content is the normal background and its mask is getShape, so the
			// ripple stays inside the same rounded outline.
			RippleDrawable rippleDrawable = new RippleDrawable(pressedColorLists,
					createBackground(Color.TRANSPARENT, 0.0), getShape());
			return rippleDrawable;
		} else {
			StateListDrawable colorStateDrawable = new StateListDrawable();
			// Pressed uses pressedColor if set, otherwise defaultColor shaded by
			// pressedShadeRatio; the empty state array added last matches every state, so it must
			// stay after the pressed and focused entries.
			colorStateDrawable.addState(new int[]{android.R.attr.state_pressed},
					createBackground(pressedColor, pressedShadeRatio));
			colorStateDrawable.addState(new int[]{android.R.attr.state_focused},
					createBackground(pressedColor, 2 * pressedShadeRatio));
			// default color
			colorStateDrawable.addState(new int[]{},
					createBackground(Color.TRANSPARENT, 0.0));
			return colorStateDrawable;
		}
	}

	private Drawable createBackground(int color, double shadeFactor) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		// A factor of exactly 0.0 selects the normal look and ignores the color argument, so a
		// pressedShadeRatio of 0 makes the pressed state look the same as the normal one.
		if (shadeFactor == 0.0) {
			if (strokeWidth != 0) {
				gradientDrawable.setStroke(strokeWidth, strokeColor == 0 ? Color.TRANSPARENT : strokeColor);
			}
			if (defaultColor != 0) {
				gradientDrawable.setColor(defaultColor);
			}
		} else {
			if (strokeWidth != 0) {
				gradientDrawable.setStroke(strokeWidth, selectStrokeColor == 0 ? (strokeColor == 0 ? Color.TRANSPARENT : strokeColor) :
						selectStrokeColor);
			}
			// Color.TRANSPARENT is 0, the same value as an unset pressedColor, so an unset colour
			// is shaded from defaultColor; e.g. the focused state with ratio 0.2 uses a 0.4 shade.
			if (color == Color.TRANSPARENT) {
				gradientDrawable.setColor(shadeColor(defaultColor, shadeFactor));
			} else {
				gradientDrawable.setColor(color);
			}
		}


		if (cornerRadius != 0) {
			gradientDrawable.setCornerRadius(cornerRadius);
		} else if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
			// Each corner takes an x and a y radius, in the order top-left, top-right,
			// bottom-right, bottom-left.
			gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
					bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius,});
		}
		return gradientDrawable;
	}

	private Drawable getShape() {
		ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				// Inside this anonymous Shape, getWidth and getHeight return the shape's own size,
				// which ShapeDrawable sets from its bounds, not the view's size.
				float w = getWidth();
				float h = getHeight();
				RectF rect = new RectF(0, 0, w, h);
				if (cornerRadius != 0) {
					canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				} else if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
					Path path = new Path();
					float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
							bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
					path.addRoundRect(rect, radius, Path.Direction.CW);
					canvas.drawPath(path, paint);
				} else {
					canvas.drawRect(rect, paint);
				}
			}
		});
		return shapeDrawable;
	}

	private int darken(int color, double fraction) {
		// Scales one channel toward 0 and truncates: 201 with fraction 0.2 gives 160.8, cast to
		// 160.
		return (int) Math.max(color - (color * fraction), 0);
	}

	private int darkenColor(int color, double fraction) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		r = darken(r, fraction);
		g = darken(g, fraction);
		b = darken(b, fraction);
		int alpha = Color.alpha(color);
		return Color.argb(alpha, r, g, b);
	}

	private int lighten(int color, double fraction) {
		// Scales one channel up and caps it at 255; a channel of 0 stays 0, so lightening never
		// brightens black.
		return (int) Math.min(color + (color * fraction), 255);
	}

	private int lightenColor(int color, double fraction) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		r = lighten(r, fraction);
		g = lighten(g, fraction);
		b = lighten(b, fraction);
		int alpha = Color.alpha(color);
		return Color.argb(alpha, r, g, b);
	}

	private boolean canLighten(int color, double fraction) {
		int defaultRed = Color.red(color);
		double newRed = defaultRed + (defaultRed * fraction);

		int defaultGreen = Color.green(color);
		double newGreen = defaultGreen + (defaultGreen * fraction);

		int defaultBlue = Color.blue(color);
		double newBlue = defaultBlue + (defaultBlue * fraction);

		// Lightening is allowed only if all three scaled channels stay below 255, so a channel
		// already at 255 always forces darkening.
		return newRed < 255.0 && newGreen < 255.0 && newBlue < 255.0;
	}

	private int shadeColor(int color, double fraction) {
		// The fraction is clamped to 0..1, then the colour is lightened if possible and darkened
		// otherwise; e.g. pure red at 0.2 would lighten to 306, so it darkens to rgb(204,0,0),
		// keeping its alpha.
		if (fraction < 0.0) {
			fraction = 0.0;
		} else if (fraction > 1.0) {
			fraction = 1.0;
		}
		if (canLighten(color, fraction)) {
			return lightenColor(color, fraction);
		} else {
			return darkenColor(color, fraction);
		}
	}
}
