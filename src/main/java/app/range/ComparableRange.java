/*
 * Describes a range by its start, its inclusive end and whether it is empty.
 */
package app.range;

public interface ComparableRange {
    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
