package app.streaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps weighted samples whose total weight stays at or below maxWeight, dropping the oldest
 * first. sortMode -1 means unsorted, 0 means by value and 1 means by index, so repeated calls skip
 * re-sorting.
 */
public class SlidingPercentile {
    private static final Comparator BY_INDEX = (Comparator<Sample>) (first, second) -> compareIndex(first, second);
    private static final Comparator BY_VALUE = (Comparator<Sample>) (first, second) -> compareValue(first, second);
    private final ArrayList samples;
    private static class Sample {
        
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
        // Up to five discarded samples are recycled to avoid allocating new ones.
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

    private static int compareIndex(Sample sample, Sample sample2) {
        return sample.index - sample2.index;
    }

    private static int compareValue(Sample sample, Sample sample2) {
        return Float.compare(sample.value, sample2.value);
    }

    public void addSample(int i, float f) {
        Sample sample;
        // Samples must be in index order so that get(0) below is the oldest.
        sortByIndex();
        int i2 = this.freeCount;
        if (i2 > 0) {
            Sample[] sampleArr = this.pool;
            int i3 = i2 - 1;
            this.freeCount = i3;
            sample = sampleArr[i3];
        } else {
            sample = new Sample();
        }
        int i4 = this.nextIndex;
        this.nextIndex = i4 + 1;
        sample.index = i4;
        sample.weight = i;
        sample.value = f;
        this.samples.add(sample);
        this.totalWeight += i;
        // Whole oldest samples are dropped while their weight fits within the excess; otherwise
        // the oldest is reduced by the excess. For example, maxWeight 10 with weights 6 and 6
        // leaves weights 4 and 6.
        while (true) {
            int i5 = this.totalWeight;
            int i6 = this.maxWeight;
            if (i5 <= i6) {
                return;
            }
            int i7 = i5 - i6;
            Sample sample2 = (Sample) this.samples.get(0);
            int i8 = sample2.weight;
            if (i8 <= i7) {
                this.totalWeight -= i8;
                this.samples.remove(0);
                int i9 = this.freeCount;
                if (i9 < 5) {
                    Sample[] sampleArr2 = this.pool;
                    this.freeCount = i9 + 1;
                    sampleArr2[i9] = sample2;
                }
            } else {
                sample2.weight = i8 - i7;
                this.totalWeight -= i7;
            }
        }
    }

    public float getPercentile(float f) {
        sortByValue();
        // Returns the first value whose cumulative weight reaches f times the total. For example,
        // values 1, 2 and 3 with weight 1 each and f = 0.5 give a threshold of 1.5, so 2 is
        // returned.
        float f2 = f * this.totalWeight;
        int i = 0;
        for (int i2 = 0; i2 < this.samples.size(); i2++) {
            Sample sample = (Sample) this.samples.get(i2);
            i += sample.weight;
            if (i >= f2) {
                return sample.value;
            }
        }
        // An empty window gives NaN. Otherwise, float rounding that never meets the threshold
        // falls back to the largest value.
        if (this.samples.isEmpty()) {
            return Float.NaN;
        }
        ArrayList arrayList = this.samples;
        return ((Sample) arrayList.get(arrayList.size() - 1)).value;
    }

    public void reset() {
        // Cleared samples are not returned to the pool; freeCount keeps its value.
        this.samples.clear();
        this.sortMode = -1;
        this.nextIndex = 0;
        this.totalWeight = 0;
    }
}
