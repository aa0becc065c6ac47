package revealcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import widget.RevealFrameBase;

/**
 * Draws a frame clipped to its reveal circle, with the scrim colour and the overlay drawable over
 * it. Without a reveal state the whole frame shows. A built cache holds the frame's drawing, which
 * is then drawn instead of the frame until the cache is dropped.
 */
public class CircularRevealDelegate {
    public RevealFrameBase frame;
    public RevealWidget.RevealState revealState;
    public int scrimColor = Color.TRANSPARENT;
    public Drawable overlayDrawable;
    public Bitmap cache;

    public CircularRevealDelegate(RevealFrameBase frame) {
        this.frame = frame;
    }

    public void buildCache() {
        if (this.frame.getWidth() > 0 && this.frame.getHeight() > 0) {
            this.cache = Bitmap.createBitmap(this.frame.getWidth(), this.frame.getHeight(), Bitmap.Config.ARGB_8888);
            this.frame.drawFrame(new Canvas(this.cache));
        }
    }

    public void destroyCache() {
        this.cache = null;
    }

    public void draw(Canvas canvas) {
        int saved = canvas.save();
        if (this.revealState != null) {
            Path circle = new Path();
            circle.addCircle(this.revealState.centerX, this.revealState.centerY, this.revealState.radius, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        if (this.cache != null) {
            canvas.drawBitmap(this.cache, 0, 0, null);
        } else {
            this.frame.drawFrame(canvas);
        }
        if (Color.alpha(this.scrimColor) != 0) {
            canvas.drawColor(this.scrimColor);
        }
        if (this.overlayDrawable != null) {
            this.overlayDrawable.setBounds(0, 0, this.frame.getWidth(), this.frame.getHeight());
            this.overlayDrawable.draw(canvas);
        }
        canvas.restoreToCount(saved);
    }

    /**
     * Opaque only when the whole frame shows and the frame itself is opaque.
     */
    public boolean isOpaque() {
        return this.revealState == null && this.frame.isFrameOpaque();
    }

    public RevealWidget.RevealState getRevealState() {
        return this.revealState;
    }

    public void setRevealState(RevealWidget.RevealState revealState) {
        this.revealState = revealState;
        this.frame.invalidate();
    }

    public int getScrimColor() {
        return this.scrimColor;
    }

    public void setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        this.frame.invalidate();
    }

    public Drawable getOverlayDrawable() {
        return this.overlayDrawable;
    }

    public void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
        this.frame.invalidate();
    }
}
