package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mediastore.MediaStoreProvider;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * The start: launches the app under Robolectric as the phone would (the application class of the
 * manifest, the launcher intent, the media-store stand-in registered) and prints each screen it
 * reaches. The second splash waits for its Start button, which is tapped as a person would.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null && screen.findViewById(R.id.btn_start) != null) {
                System.out.println("Tapping Start");
                screen.findViewById(R.id.btn_start).performClick();
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
    }
}
