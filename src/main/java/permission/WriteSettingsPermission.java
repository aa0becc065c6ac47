/*
 * Reports whether system settings may be written: below Marshmallow always true, otherwise the
 * platform's canWrite answer.
 */
package permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class WriteSettingsPermission {
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canWriteSettings(Context context) {
        return !AndroidVersion.isAtLeastMarshmallow() || Settings.System.canWrite(context);
    }
}
