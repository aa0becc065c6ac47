package com.mlsdev.animatedrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the animated RecyclerView library, which no registry here serves: a plain
 * RecyclerView usable from a layout.
 */
public class AnimatedRecyclerView extends RecyclerView {
    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
