/*
 * Iterates longs from first to last by step and detects the final element by equality with last.
 */
package app.range;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongProgressionIterator extends LongIterator {
    private final long end;
    private final long step;
    private boolean pending;
    private long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean hasElements = true;
        // A positive step with first above last, or a non-positive step with first below last,
        // yields no elements.
        if (this.step <= 0L ? first < last : first > last) {
            hasElements = false;
        }
        this.pending = hasElements;
        this.next = this.pending ? first : this.end;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // End is returned once and then clears pending. For example, 1 to 7 with step 3 gives 1,
        // 4, 7.
        if (value == this.end) {
            if (!this.pending) {
                throw new NoSuchElementException();
            }

            this.pending = false;

        } else {

            this.next += this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.pending;
    }
}
