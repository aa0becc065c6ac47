package revealcore;

import android.graphics.drawable.Drawable;

/**
 * A view that shows itself through a growing or shrinking circle.
 */
public interface RevealWidget {
    /**
     * The circle the widget shows through: its centre and radius, in the widget's pixels.
     */
    class RevealState {
        public float centerX;
        public float centerY;
        public float radius;

        public RevealState(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    void buildCircularReveal();

    void destroyCircularReveal();

    RevealState getRevealInfo();

    void setRevealInfo(RevealState revealInfo);

    int getCircularRevealScrimColor();

    void setCircularRevealScrimColor(int color);

    void setCircularRevealOverlayDrawable(Drawable drawable);
}
