package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for the discrete scroll view library's item transformer. position is the item's
 * distance from the centre in item widths, from -1 to 1.
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
