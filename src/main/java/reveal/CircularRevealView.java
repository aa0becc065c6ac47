/*
 * A RevealFrameBase view that takes part in circular reveals through RevealWidget, holding one
 * CircularRevealDelegate built around itself. Reveal state, scrim color and overlay drawable are
 * read and written through that delegate, and buildCircularReveal and destroyCircularReveal create
 * and drop its cache.
 */
package reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import revealcore.CircularRevealDelegate;
import revealcore.RevealWidget;
import widget.RevealFrameBase;

/**
 * Forwards every reveal call to revealDelegate, which the constructor creates for this view.
 */
public class CircularRevealView extends RevealFrameBase implements RevealWidget {
    public CircularRevealDelegate revealDelegate;

    public CircularRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All reveal methods except draw and isOpaque dereference this field without a null check.
        this.revealDelegate = new CircularRevealDelegate(this);
    }

    @Override
    public void buildCircularReveal() {
        this.revealDelegate.buildCache();
    }

    @Override
    public void destroyCircularReveal() {
        this.revealDelegate.destroyCache();
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the constructor assigns revealDelegate, for instance during super(...), or if it
        // is set to null, drawing falls back to the frame; otherwise super.draw is not called here
        // and drawing is left to the delegate.
        if (this.revealDelegate != null) {
            this.revealDelegate.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return this.revealDelegate.getOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return this.revealDelegate.getScrimColor();
    }

    @Override
    public RevealWidget.RevealState getRevealInfo() {
        return this.revealDelegate.getRevealState();
    }

    @Override
    public boolean isOpaque() {
        // Same null fallback as draw.
        if (this.revealDelegate != null) {
            return this.revealDelegate.isOpaque();
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        this.revealDelegate.setOverlayDrawable(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        this.revealDelegate.setScrimColor(color);
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealState revealInfo) {
        this.revealDelegate.setRevealState(revealInfo);
    }
}
