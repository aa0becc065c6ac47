package overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A tinted overlay laid over the floating window while it is snapped. It lets touches through to
 * the window underneath.
 */
public class SnapOverlay {
    public static View overlay;
    public static WindowManager windowManager;

    public static void show(Context context, View view) {
        hide();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom((WindowManager.LayoutParams) view.getLayoutParams());
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        overlay = new View(context);
        overlay.setBackgroundColor(0x663949AB);
        windowManager.addView(overlay, params);
    }

    public static void hide() {
        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }
}
