/*
 * Holds two films shown together as one entry and gives the pair value equality over both films,
 * which DoubleItemDiffCallback uses to decide whether a pair changed.
 */
package app.compilations3;

import app.films.FilmItem;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleItemCompilationWrapper {
    private final FilmItem rowOne;
    private final FilmItem rowTwo;

    public DoubleItemCompilationWrapper(
            FilmItem rowOne,
            FilmItem rowTwo) {
        super();
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
    }

    public final FilmItem getRowOne() {
        return this.rowOne;
    }

    public final FilmItem getRowTwo() {
        return this.rowTwo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DoubleItemCompilationWrapper)) {
            return false;
        } else {
            DoubleItemCompilationWrapper that = (DoubleItemCompilationWrapper)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to
            // FilmItem.equals.
            if (!Intrinsics.areEqual(this.rowOne, that.rowOne)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rowTwo, that.rowTwo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Order counts, as in equals: row hashes 2 and 5 give 2*31+5 = 67, while swapping them
        // gives 5*31+2 = 157.
        int result = this.rowOne.hashCode();
        return result * 31 + this.rowTwo.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("DoubleItemCompilationWrapper(rowOne=").append(this.rowOne).append(", rowTwo=");
        return builder.append(this.rowTwo).append(')').toString();
    }
}
