/*
 * Checks that RemoteSessionConfigs reads its session settings from the application's manifest
 * meta-data: the test writes an enabled flag and a restart timeout into the shadowed package info,
 * builds the configs, and expects each value back, with the unset sampling rate coming back as
 * null.
 */
package sessions.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteSessionConfigsTest {

    @Test
    public void readsTheSettingsInTheManifestMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_sessions_enabled", false);
        // The expected 30m shows the number is read as seconds: 1800 / 60 = 30 minutes.
        metaData.putInt("firebase_sessions_sessions_restart_timeout", 1800);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        RemoteSessionConfigs configs = new RemoteSessionConfigs(app);
        assertEquals(Boolean.FALSE, configs.getSessionEnabled());
        assertEquals("30m", configs.getSessionRestartTimeout().toString());
        assertNull(configs.getSamplingRate());
    }
}
