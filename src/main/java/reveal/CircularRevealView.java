package reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import revealcore.CircularRevealDelegate;
import revealcore.RevealWidget;
import widget.RevealFrameBase;

/**
 * Forwards every reveal call to revealDelegate; apart from draw and isOpaque, these methods
 * dereference it unchecked, so it must be set first.
 */
public class CircularRevealView extends RevealFrameBase implements RevealWidget {
    public CircularRevealDelegate revealDelegate;

    @Override
    public void buildCircularReveal() {
        this.revealDelegate.buildCache();
        throw null;
    }

    @Override
    public void destroyCircularReveal() {
        this.revealDelegate.destroyCache();
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        // With no delegate set, drawing falls back to the plain frame.
        if (this.revealDelegate != null) {
            this.revealDelegate.draw(canvas);
            throw null;
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        this.revealDelegate.getOverlayDrawable();
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        this.revealDelegate.getScrimColor();
        throw null;
    }

    @Override
    public RevealWidget.RevealState getRevealInfo() {
        this.revealDelegate.getRevealState();
        throw null;
    }

    @Override
    public boolean isOpaque() {
        // Without a delegate, opacity is whatever the frame reports.
        if (this.revealDelegate != null) {
            this.revealDelegate.isOpaque();
            throw null;
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        this.revealDelegate.setOverlayDrawable(drawable);
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        this.revealDelegate.setScrimColor(color);
        throw null;
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealState revealInfo) {
        this.revealDelegate.setRevealState(revealInfo);
        throw null;
    }
}
