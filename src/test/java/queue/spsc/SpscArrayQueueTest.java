/*
 * Fills a queue built with capacity 10 with 16 elements, so the usable capacity is rounded up to
 * the next power of two, 16. It then checks that the 17th offer is refused, that polls return 0 to
 * 15 in order, and that a poll on the empty queue returns null.
 */
package queue.spsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpscArrayQueueTest {
    @Test
    public void keepsOrderAndCapacity() {
        SpscArrayQueue<Integer> queue = new SpscArrayQueue<>(10);
        for (int i = 0; i < 16; i++) {
            assertTrue(queue.offer(i));
        }
        assertFalse(queue.offer(16));
        for (int i = 0; i < 16; i++) {
            assertEquals(Integer.valueOf(i), queue.poll());
        }
        assertNull(queue.poll());
        assertTrue(queue.isEmpty());
    }
}
