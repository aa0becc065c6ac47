/*
 * Checks CircularRevealView on a 40x40 frame. With no reveal and a red background it draws and is
 * opaque. After a reveal circle, scrim and overlay are set, the getters return the same values and
 * the view is no longer opaque. Drawing then runs with a built cache and after it is dropped.
 */
package reveal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import revealcore.RevealWidget;

@RunWith(RobolectricTestRunner.class)
public class CircularRevealViewTest {

    @Test
    public void theViewAsConstructedHoldsTheRevealAndDraws() {
        CircularRevealView view = new CircularRevealView(RuntimeEnvironment.getApplication(), null);
        // A solid background makes the frame itself opaque, which the first opacity check needs.
        view.setBackgroundColor(Color.RED);
        // Measure and layout give the view its 40x40 size before it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertTrue(view.isOpaque());

        // A circle at the centre with radius 10 covers only part of the 40x40 frame.
        RevealWidget.RevealState state = new RevealWidget.RevealState(20, 20, 10);
        ColorDrawable overlay = new ColorDrawable(Color.BLUE);
        view.setRevealInfo(state);
        view.setCircularRevealScrimColor(0x80000000);
        view.setCircularRevealOverlayDrawable(overlay);
        assertSame(state, view.getRevealInfo());
        assertEquals(0x80000000, view.getCircularRevealScrimColor());
        assertSame(overlay, view.getCircularRevealOverlayDrawable());
        // Part of the frame is hidden while the circle is smaller than it.
        assertFalse(view.isOpaque());

        // Draws once with the cache built and once after it is dropped, so both drawing paths run.
        view.buildCircularReveal();
        view.draw(canvas);
        view.destroyCircularReveal();
        view.draw(canvas);
    }
}
