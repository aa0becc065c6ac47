/*
 * Imitates the library's scroll view on a plain RecyclerView. A horizontal LinearLayoutManager
 * with a LinearSnapHelper lays out and snaps the items, while a scroll listener reports scroll
 * start, progress and end. Each layout or scroll reruns the item transformer, and each layout or
 * return to idle checks which item is centred to tell the item-changed listeners.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the discrete scroll view library: a RecyclerView that lays its items in a row
 * centred on the current one, snaps to an item, reports the current item and the scroll states to
 * its listeners, and applies its item transformer to every item as it moves.
 */
public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    public List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    public List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    public DiscreteScrollItemTransformer itemTransformer;
    public LinearSnapHelper snapHelper = new LinearSnapHelper();
    public int transitionTimeMillis = 150;
    public boolean slideOnFling;
    public boolean scrolling;
    public int currentPosition = NO_POSITION;
    public int pendingCentre = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which lays out items with its own layout manager and can be set
        // vertical, this stub is always horizontal on a LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        this.snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE && !scrolling) {
                    scrolling = true;
                    for (ScrollStateChangeListener listener : scrollStateListeners) {
                        listener.onScrollStart(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                    updateCurrentItem();
                    for (ScrollStateChangeListener listener : scrollStateListeners) {
                        listener.onScrollEnd(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View centre = snapHelper.findSnapView(getLayoutManager());
                transformItems();
                if (centre == null) {
                    return;
                }
                int newPosition = getChildAdapterPosition(centre);
                float scrollPosition = -distanceFromCentre(centre);
                for (ScrollStateChangeListener listener : scrollStateListeners) {
                    listener.onScroll(scrollPosition, currentPosition, newPosition, findViewHolderForAdapterPosition(currentPosition), getChildViewHolder(centre));
                }
            }
        });
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    /**
     * Without slide on fling, a fling moves one item at most.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!this.slideOnFling) {
            velocityX = Math.max(-1000, Math.min(1000, velocityX));
        }
        return super.fling(velocityX, velocityY);
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        this.itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        this.scrollStateListeners.add(listener);
    }

    /**
     * The item is centred at the next layout.
     */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        this.pendingCentre = position;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            public int calculateTimeForDeceleration(int dx) {
                return transitionTimeMillis;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View pending = this.pendingCentre == NO_POSITION ? null : getLayoutManager().findViewByPosition(this.pendingCentre);
        if (pending != null) {
            this.pendingCentre = NO_POSITION;
            int[] distance = this.snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), pending);
            scrollBy(distance[0], 0);
        }
        transformItems();
        updateCurrentItem();
    }

    /**
     * The centred item's distance from the centre of the view, in item widths.
     */
    public float distanceFromCentre(View child) {
        float childCentre = (child.getLeft() + child.getRight()) / 2f;
        return (childCentre - getWidth() / 2f) / Math.max(1, child.getWidth());
    }

    public void transformItems() {
        if (this.itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            this.itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, distanceFromCentre(child))));
        }
    }

    public void updateCurrentItem() {
        View centre = this.snapHelper.findSnapView(getLayoutManager());
        int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == this.currentPosition) {
            return;
        }
        this.currentPosition = position;
        for (OnItemChangedListener listener : this.itemChangedListeners) {
            listener.onCurrentItemChanged(getChildViewHolder(centre), position);
        }
    }
}
