/*
 * Coroutine-style fetch: a map and two two-argument callbacks, with the Continuation last.
 */
package sessions.config;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ConfigFetcher {
    Object fetch(Map map, Function2 firstCallback, Function2 secondCallback, Continuation continuation);
}
