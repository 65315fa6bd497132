/*
 * Checks SlidingPercentile's weighted window: with a maximum weight of 10, a second sample of
 * weight 6 raises the total to 12, so 2 is taken off the oldest sample, leaving weights 4 and 6.
 */
package app.streaming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlidingPercentileTest {

    @Test
    public void dropsTheOldestWeightAndReadsPercentiles() {
        SlidingPercentile percentile = new SlidingPercentile(10);
        percentile.addSample(6, 1f);
        percentile.addSample(6, 3f);

        // The first sample keeps a weight of 4 of the 10.
        assertEquals(1f, percentile.getPercentile(0.4f), 0f);
        // Sorted by value, 1 has weight 4 and 3 has weight 6; 50% of 10 is 5, past the 4 held by
        // 1, so the result is 3.
        assertEquals(3f, percentile.getPercentile(0.5f), 0f);
    }
}
