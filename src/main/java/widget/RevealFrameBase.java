package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose plain drawing and opacity stay reachable when a subclass overrides draw and
 * isOpaque, so a reveal delegate can draw it as a plain frame.
 */
public class RevealFrameBase extends FrameLayout {
    public RevealFrameBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawFrame(Canvas canvas) {
        super.draw(canvas);
    }

    public boolean isFrameOpaque() {
        return super.isOpaque();
    }
}
