package permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;

public class WriteSettingsPermission {
    @TargetApi(23)
    public static boolean canWriteSettings(Context context) {
        // Below API 23, returns true before calling canWrite, which needs API 23.
        return !AndroidVersion.isAtLeastMarshmallow() || Settings.System.canWrite(context);
    }
}
