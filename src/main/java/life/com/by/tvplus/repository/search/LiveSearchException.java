/*
 * Final concrete subtype of SearchException that adds no state or behaviour.
 */
package life.com.by.tvplus.repository.search;

public final class LiveSearchException extends SearchException { }
