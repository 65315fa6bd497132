/*
 * Checks that the app's IntRange, LongRange and progression helpers behave like Kotlin's built-in
 * ones in element lists, equality, hashing, text form and the last element of a stepped
 * progression. The progression iterators are fed the last element that the helper computes, so the
 * two are tested together.
 */
package app.range

import app.util.ProgressionUtilKt
import org.junit.Assert.assertEquals
import org.junit.Test

class RangesTest {
    @Test
    fun rangesIterateAndCompareAsKotlinsDo() {
        assertEquals((2..5).toList(), IntRange(2, 5).toList())
        assertEquals((2L..5L).toList(), LongRange(2L, 5L).toList())
        // Both ranges have start above end and so are empty; the assertion requires empty ranges
        // to compare equal whatever their bounds.
        assertEquals(IntRange(1, 0), IntRange(5, 2))
        assertEquals((5..2).hashCode(), IntRange(5, 2).hashCode())
        assertEquals((2L..5L).hashCode(), LongRange(2L, 5L).hashCode())
        assertEquals("2..5", IntRange(2, 5).toString())
    }

    @Test
    fun progressionsStepToTheLastElementAsKotlinsDo() {
        // Stepping down from 10 by 3 gives 10, 7, 4, 1, so the last element is 1, the same as
        // Kotlin's 10 downTo 1 step 3.
        val last = ProgressionUtilKt.getProgressionLastElement(10, 1, -3)
        assertEquals((10 downTo 1 step 3).last, last)
        assertEquals((10 downTo 1 step 3).toList(), IntProgressionIterator(10, last, -3).asSequence().toList())
        // Stepping from 1 by 3 gives 1, 4, 7; the next value, 10, is past 9, so the last element
        // is 7.
        val longLast = ProgressionUtilKt.getProgressionLastElementLong(1L, 9L, 3L)
        assertEquals((1L..9L step 3).toList(), LongProgressionIterator(1L, longLast, 3L).asSequence().toList())
    }
}
