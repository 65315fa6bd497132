/*
 * Represents a closed long range with step 1, built on LongProgression, and exposes its bounds as
 * Long for ComparableRange. Companion.getEmpty returns one shared empty range, 1..0.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.LongProgression;

/**
 * A range of values of type `Long`.
 */
public final class LongRange extends LongProgression implements ComparableRange {
    /**
     * An empty range of values of type Long.
     */
    private static final LongRange EMPTY = new LongRange(1L, 0L);
    public static final LongRange.Companion Companion = new LongRange.Companion(null);

    @Override
    public Long getStart() {
        return this.getFirst();
    }

    @Override
    public Long getEndInclusive() {
        return this.getLast();
    }

    public static final LongRange getEMPTY$p() {
        return EMPTY;
    }

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public boolean contains(long value) {
        return this.getFirst() <= value && value <= this.getLast();
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (! (other instanceof LongRange)) {
            return false;
        } else {
            // All empty ranges are equal whatever their bounds. Non-empty ranges must match on
            // both first and last.
            return this.isEmpty() && ((LongRange)other).isEmpty() || this.getFirst() == ((LongRange)other).getFirst() && this.getLast() == ((LongRange)other).getLast();
        }
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1. Otherwise each bound is folded by XOR of its high and low
        // 32-bit halves, much as Long.hashCode does, then combined as 31 times first plus last and
        // cut to int. For 2..5 that gives 67.
        return this.isEmpty() ? -1 : (int)(31 * (this.getFirst() ^ this.getFirst() >>> 32) + (this.getLast() ^ this.getLast() >>> 32));
    }

    @Override
    public String toString() {
        // Empty ranges still print their bounds, for example 1..0.
        return this.getFirst() + ".." + this.getLast();
    }

    public LongRange(long start, long endInclusive) {
        // With step 1, last always equals endInclusive.
        super(start, endInclusive, 1L);
    }

    /**
     * A companion object for [LongRange].
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * An empty range of values of type Long.
         */
        public final LongRange getEmpty() {
            return LongRange.getEMPTY$p();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
