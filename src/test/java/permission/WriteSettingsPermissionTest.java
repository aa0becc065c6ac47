/*
 * Checks that WriteSettingsPermission.canWriteSettings follows the write-settings app op: errored
 * denies and allowed grants.
 */
package permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WriteSettingsPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void followsTheWriteSettingsAccessFromMarshmallowOn() {
        AppOpsManager appOps = this.app.getSystemService(AppOpsManager.class);
        // The mode is set for this process's uid and the app's package, so it applies to the app
        // itself.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), this.app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Asserting the version check first makes sure the Marshmallow branch is the one
        // exercised.
        assertTrue(AndroidVersion.isAtLeastMarshmallow());
        assertFalse(WriteSettingsPermission.canWriteSettings(this.app));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), this.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(WriteSettingsPermission.canWriteSettings(this.app));
    }
}
