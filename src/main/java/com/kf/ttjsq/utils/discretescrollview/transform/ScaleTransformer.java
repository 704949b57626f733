package com.kf.ttjsq.utils.discretescrollview.transform;

import android.view.View;

/**
 * Item transformer of DiscreteScrollView: the item in the centre keeps its full size, the others
 * shrink with their distance from the centre down to minScale (one item width away or more).
 */
public class ScaleTransformer {

    private float minScale = 0.8f;
    private float maxMinDiff = 0.2f;

    /** position: the item's offset from the centre in item widths, clamped to -1..1. */
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() * 0.5f);
        item.setPivotY(item.getHeight() * 0.5f);
        float closenessToCenter = 1f - Math.abs(position);
        float scale = minScale + maxMinDiff * closenessToCenter;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            transformer.maxMinDiff = 1f - scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
