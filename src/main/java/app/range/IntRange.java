/*
 * Represents a closed int range with step 1, built on IntProgression, and exposes its bounds as
 * Integer for ComparableRange. Companion.getEmpty returns one shared empty range, 1..0.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression implements ComparableRange {
    /**
     * An empty range of values of type Int.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);
    public static final IntRange.Companion Companion = new IntRange.Companion(null);

    @Override
    public Integer getStart() {
        return this.getFirst();
    }

    @Override
    public Integer getEndInclusive() {
        return this.getLast();
    }

    public static final IntRange getEMPTY$p() {
        return EMPTY;
    }

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public boolean contains(int value) {
        return this.getFirst() <= value && value <= this.getLast();
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (! (other instanceof IntRange)) {
            return false;
        } else {
            // Every empty range equals every other empty range whatever its bounds, so 5..2 equals
            // 1..0. Non-empty ranges must match on both bounds.
            return this.isEmpty() && ((IntRange)other).isEmpty() || this.getFirst() == ((IntRange)other).getFirst() && this.getLast() == ((IntRange)other).getLast();
        }
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1 to agree with equals. Otherwise 2..5 hashes to 31*2+5 = 67.
        return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
    }

    @Override
    public String toString() {
        // Bounds are printed even for empty ranges, so the shared empty range prints 1..0.
        return this.getFirst() + ".." + this.getLast();
    }

    public IntRange(int start, int endInclusive) {
        // With step 1, last always equals endInclusive.
        super(start, endInclusive, 1);
    }

    /**
     * A companion object for [IntRange].
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * An empty range of values of type Int.
         */
        public final IntRange getEmpty() {
            return IntRange.getEMPTY$p();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
