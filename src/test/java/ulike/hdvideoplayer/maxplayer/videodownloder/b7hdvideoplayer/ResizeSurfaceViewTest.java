/*
 * Unit tests of ResizeSurfaceView's size arithmetic, run at fixed screen qualifiers.
 * computeLayoutSize is checked as a pure function of screen size, video size and scale mode.
 * computeZoomLimits sets the minimum and maximum sizes, and applySize writes the fitted size into
 * the view's layout params. Each zoom step then changes those params by a fixed amount and keeps a
 * step only if it stays within the limits.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.b7hdvideoplayer;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import media.IntSize;

/**
 * Sizing rules of the player's surface for a 1600x800 video (ratio 2) on a 1080x2400 screen,
 * upright and turned.
 */
@RunWith(RobolectricTestRunner.class)
public class ResizeSurfaceViewTest {

    /**
     * Layout params start at 0 by 0 because applySize and zoom write their results into them; the
     * attribute set is null.
     */
    private ResizeSurfaceView newView() {
        ResizeSurfaceView view = new ResizeSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        return view;
    }

    private static void assertSize(int width, int height, IntSize size) {
        assertEquals(width, size.width);
        assertEquals(height, size.height);
    }

    @Test
    @Config(qualifiers = "w1080dp-h2400dp-port-mdpi")
    public void scaleModesOnPortraitScreen() {
        ResizeSurfaceView view = newView();
        // Fitting a ratio-2 video to the 1080 width gives 1080 / 2 = 540; the expected IntSize
        // holds 540 as its width and 1080 as its height.
        assertSize(540, 1080, view.computeLayoutSize(1080, 2400, 1600, 800, "Fit Screen", false));
        // Stretch ignores the video's ratio and uses the screen's 2400 and 1080.
        assertSize(2400, 1080, view.computeLayoutSize(1080, 2400, 1600, 800, "Stretch", false));
        // 100% keeps the 2:1 ratio, at 360 by 720.
        assertSize(360, 720, view.computeLayoutSize(1080, 2400, 1600, 800, "100%", false));
        // A video width of 0 gives a 0 by 0 size.
        assertSize(0, 0, view.computeLayoutSize(1080, 2400, 0, 800, "Fit Screen", false));
    }

    @Test
    @Config(qualifiers = "w2400dp-h1080dp-land-mdpi")
    public void scaleModesAndZoomLimitsOnLandscapeScreen() {
        ResizeSurfaceView view = newView();
        // On the turned screen, Fit Screen gives 1020 and 2280, inside the 1080 by 2400 that
        // Stretch uses.
        assertSize(1020, 2280, view.computeLayoutSize(2400, 1080, 1600, 800, "Fit Screen", false));
        assertSize(1080, 2400, view.computeLayoutSize(2400, 1080, 1600, 800, "Stretch", false));
        assertSize(570, 1140, view.computeLayoutSize(2400, 1080, 1600, 800, "100%", false));

        // The limits keep the video's 2:1 shape, with each height half its width and the fraction
        // dropped, as 533 gives 266.
        view.computeZoomLimits(1600, 800);
        assertEquals(533, view.getMinWidth());
        assertEquals(7200, view.getMaxWidth());
        assertEquals(266, view.getMinHeight());
        assertEquals(3600, view.getMaxHeight());
    }

    @Test
    @Config(qualifiers = "w1080dp-h2400dp-port-mdpi")
    public void zoomStepsStayInsideTheLimits() {
        ResizeSurfaceView view = newView();
        // applySize puts the fitted 1080 by 540 into the layout params; on this screen the minimum
        // width comes out as 532.
        view.applySize(1080, 2400, 1600, 800, "Fit Screen");
        assertEquals(540, view.getLayoutParams().height);
        assertEquals(1080, view.getLayoutParams().width);
        assertEquals(532, view.getMinWidth());

        // One step in adds 60 to the width and 30 to the height: 1080 to 1140 and 540 to 570.
        view.zoom(1080, 2400, 1600, 800, "Fit Screen", "z_in");
        assertEquals(570, view.getLayoutParams().height);
        assertEquals(1140, view.getLayoutParams().width);
        assertEquals(158, view.getZoomPercentage());

        // Ten steps out reach a width of 540; the eleventh would go under the minimum of 532 and
        // is not kept.
        for (int i = 0; i < 11; i++) {
            view.zoom(1080, 2400, 1600, 800, "Fit Screen", "z_out");
        }
        // savedWidth and savedHeight hold the last accepted size: 1140 − 10 × 60 = 540 and 570 −
        // 10 × 30 = 270.
        assertEquals(270, view.savedHeight);
        assertEquals(540, view.savedWidth);
        assertEquals(75, view.getZoomPercentage());
    }
}
