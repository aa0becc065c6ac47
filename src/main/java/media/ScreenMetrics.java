/*
 * Reads the default display's metrics on each call and returns one width or height figure chosen
 * by a unit string.
 */
package media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics {

    public static float getScreenWidth(final Context context, final String unit) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        // getMetrics fills the fresh DisplayMetrics in place; it holds nothing useful before this
        // call.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Return the width of the screen
        switch (unit) {
            // unit must be non-null, since a switch on a null String throws; "pixel" gives the
            // size in pixels, "dpi" the physical dots per inch along that axis, and any other
            // string gives -1.
            case "pixel":
                return displayMetrics.widthPixels;
            case "dpi":
                return displayMetrics.xdpi;
            default:
                return -1.0f;
        }
    }

    public static float getScreenHeight(final Context context, final String unit) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Return the height of the screen
        switch (unit) {
            case "pixel":
                return displayMetrics.heightPixels;
            case "dpi":
                return displayMetrics.ydpi;
            default:
                return -1.0f;
        }
    }
}
