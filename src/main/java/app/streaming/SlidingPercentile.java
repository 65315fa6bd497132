/*
 * Estimates a weighted percentile over a sliding window whose total weight is capped at maxWeight.
 * New samples push out the oldest ones, found by sorting on insertion index, and queries sort by
 * value. sortMode remembers the current order (-1 unsorted, 1 by index, 0 by value), so runs of
 * the same kind of call skip re-sorting. Up to 5 evicted Sample objects are kept for reuse.
 */
package app.streaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlidingPercentile {
    private static final Comparator BY_INDEX = (Comparator<Sample>) (first, second) -> compareIndex(first, second);
    private static final Comparator BY_VALUE = (Comparator<Sample>) (first, second) -> compareValue(first, second);
    private final ArrayList samples;
    private static class Sample {
        
        /**
         * Insertion order, taken from nextIndex; it decides which sample is oldest.
         */
        public int index;
        public int weight;
        public float value;
    }

    private int freeCount;
    private int nextIndex;
    private final Sample[] pool;
    private int sortMode;
    private final int maxWeight;
    private int totalWeight;

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        this.pool = new Sample[5];
        this.samples = new ArrayList();
        this.sortMode = -1;
    }

    private void sortByIndex() {
        if (this.sortMode != 1) {
            Collections.sort(this.samples, BY_INDEX);
            this.sortMode = 1;
        }
    }

    private void sortByValue() {
        if (this.sortMode != 0) {
            Collections.sort(this.samples, BY_VALUE);
            this.sortMode = 0;
        }
    }

    private static int compareIndex(Sample first, Sample second) {
        return first.index - second.index;
    }

    private static int compareValue(Sample first, Sample second) {
        return Float.compare(first.value, second.value);
    }

    public void addSample(int weight, float value) {
        Sample sample;
        // Sorting by index makes samples.get(0) the oldest, and appending a higher index keeps
        // that order.
        sortByIndex();
        if (this.freeCount > 0) {
            sample = this.pool[--this.freeCount];
        } else {
            sample = new Sample();
        }
        sample.index = this.nextIndex++;
        sample.weight = weight;
        sample.value = value;
        this.samples.add(sample);
        this.totalWeight += weight;
        while (true) {
            if (this.totalWeight <= this.maxWeight) {
                return;
            }
            // Trims weight from the oldest sample until the cap holds. For example, with maxWeight
            // 10, a total of 12 and an oldest weight of 3, the excess is 2, so the oldest keeps
            // weight 1 and the total becomes 10.
            int excessWeight = this.totalWeight - this.maxWeight;
            Sample oldestSample = (Sample) this.samples.get(0);
            // A sample whose whole weight fits within the excess is removed entirely and recycled
            // while the pool has fewer than 5 entries.
            if (oldestSample.weight <= excessWeight) {
                this.totalWeight -= oldestSample.weight;
                this.samples.remove(0);
                if (this.freeCount < 5) {
                    this.pool[this.freeCount++] = oldestSample;
                }
            } else {
                oldestSample.weight -= excessWeight;
                this.totalWeight -= excessWeight;
            }
        }
    }

    public float getPercentile(float percentile) {
        sortByValue();
        // Returns the first value whose cumulative weight reaches percentile times the total. For example,
        // values 1, 2 and 3 with weight 1 each and percentile = 0.5 give a threshold of 1.5, so 2 is
        // returned.
        float desiredWeight = percentile * this.totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < this.samples.size(); i++) {
            Sample sample = (Sample) this.samples.get(i);
            accumulatedWeight += sample.weight;
            if (accumulatedWeight >= desiredWeight) {
                return sample.value;
            }
        }
        // Reached only when the threshold is never met, for example when percentile exceeds 1 or
        // no samples exist; the empty case gives NaN.
        if (this.samples.isEmpty()) {
            return Float.NaN;
        }
        // Otherwise the largest value is returned.
        return ((Sample) this.samples.get(this.samples.size() - 1)).value;
    }

    public void reset() {
        this.samples.clear();
        // An empty list counts as unsorted, and indices restart from 0.
        this.sortMode = -1;
        this.nextIndex = 0;
        this.totalWeight = 0;
    }
}
