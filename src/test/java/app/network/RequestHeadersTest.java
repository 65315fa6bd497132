/*
 * Builds a request through RequestHeaders.addUserAgent and checks that the User-Agent ends with a
 * Widevine level of null under Robolectric, and that no CloseGuard errors were recorded.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHeadersTest {

    @Test
    public void userAgentLeavesNoDrmSessionOpen() {
        // Clears earlier CloseGuard errors so the count below covers only this call.
        ShadowCloseGuard.reset();
        Request request = RequestHeaders.INSTANCE.addUserAgent(new Request.Builder().url("http://127.0.0.1/")).build();

        assertTrue(request.header("User-Agent"), request.header("User-Agent").endsWith("; Widevine level: null)"));
        assertEquals(0, ShadowCloseGuard.getErrors().size());
    }
}
