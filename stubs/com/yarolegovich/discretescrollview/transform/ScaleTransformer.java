package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for the discrete scroll view library's scale transformer: items shrink toward the
 * minimum scale as they leave the centre.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    public float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - this.minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        public ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            this.transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return this.transformer;
        }
    }
}
