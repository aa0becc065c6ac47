/*
 * Checks ScreenMetrics on a 540x960 dp screen at xhdpi, and that the better player screen sets up.
 */
package media;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.BetterVideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class ScreenMetricsTest {

    @Test
    public void pixelsDotsPerInchOrMinusOne() {
        Application app = RuntimeEnvironment.getApplication();
        // At xhdpi one dp is two pixels: 540 dp gives 1080 px and 960 dp gives 1920 px. The unit
        // "dpi" gives the density, 320.
        assertEquals(1080f, ScreenMetrics.getScreenWidth(app, "pixel"), 0f);
        assertEquals(1920f, ScreenMetrics.getScreenHeight(app, "pixel"), 0f);
        assertEquals(320f, ScreenMetrics.getScreenWidth(app, "dpi"), 0f);
        // The unit "inch" gives -1.
        assertEquals(-1f, ScreenMetrics.getScreenHeight(app, "inch"), 0f);
    }

    @Test
    public void betterPlayerScreenShowsItsLayout() {
        BetterVideoPlayerActivity screen = Robolectric.buildActivity(BetterVideoPlayerActivity.class).setup().get();
        // After setup, onDown with a null event returns false.
        assertEquals(false, screen.onDown(null));
    }
}
