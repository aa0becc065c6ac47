package ads;

import android.app.Application;

/**
 * Stand-in for the ad SDK's Application base. No ad is ever shown, so it sets nothing up.
 */
public class AdsApplication extends Application {
}
