/*
 * True when the running platform's API level is at least Marshmallow.
 */
package permission;

import android.os.Build;

public class AndroidVersion {
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
