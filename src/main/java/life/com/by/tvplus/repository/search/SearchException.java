/*
 * Abstract checked-exception base with no members of its own, extended by LiveSearchException.
 */
package life.com.by.tvplus.repository.search;

public abstract class SearchException extends Exception { }
