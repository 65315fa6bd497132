/*
 * Checks how BandwidthMeter's event dispatcher delivers samples. notifyBytesTransferred posts to
 * each listener's Handler, so nothing arrives until the main looper runs. Adding the same listener
 * and handler twice still results in a single delivery, and removeListener stops later deliveries.
 */
package app.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BandwidthMeterTest {

    @Test
    public void dispatcherPostsEachSampleToTheListenersHandler() {
        BandwidthMeter.EventListener.EventDispatcher dispatcher = new BandwidthMeter.EventListener.EventDispatcher();
        List<Long> bitrates = new ArrayList<>();
        BandwidthMeter.EventListener listener = (elapsedMs, bytes, bitrate) -> bitrates.add(bitrate);
        Handler handler = new Handler(Looper.getMainLooper());
        dispatcher.addListener(handler, listener);
        // The second add of the same pair must not double the delivery; the assert below expects
        // one value.
        dispatcher.addListener(handler, listener);

        dispatcher.notifyBytesTransferred(100, 1000, 80000);
        // Still empty, because delivery waits for the main looper.
        assertTrue(bitrates.isEmpty());
        // Runs the posted message, which adds 80000 once.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(80000L), bitrates);

        // After removal the 90000 sample reaches no one, so the list keeps only the first value.
        dispatcher.removeListener(listener);
        dispatcher.notifyBytesTransferred(100, 1000, 90000);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(80000L), bitrates);
    }
}
