/*
 * Exercises DefaultAllocator with 16-byte allocations and one initial allocation: a released
 * allocation is handed out again, and trim keeps the initial one while dropping the others.
 */
package app.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.media3.exoplayer.upstream.Allocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultAllocatorTest {

    @Test
    public void reusesReleasedAllocationsAndTrimsAllButTheInitialOnes() {
        DefaultAllocator allocator = new DefaultAllocator(true, 16, 1);
        Allocation initial = allocator.allocate();
        Allocation fresh = allocator.allocate();
        // Two allocations of 16 bytes each give 32.
        assertEquals(32, allocator.getTotalBytesAllocated());
        allocator.release(fresh);
        // A released allocation is reused before any new memory is made.
        assertSame(fresh, allocator.allocate());

        allocator.release(fresh);
        allocator.release(initial);
        allocator.trim();
        // After trim the initial allocation is still available; the following allocate gives a
        // newly made object, not the trimmed fresh one.
        assertSame(initial, allocator.allocate());
        assertNotSame(fresh, allocator.allocate());
    }
}
