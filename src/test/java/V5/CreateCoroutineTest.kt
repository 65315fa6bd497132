/*
 * Checks that createCoroutineUnintercepted builds a coroutine from a suspend extension lambda
 * without running it, and that resuming it runs the block on its receiver and hands the result to
 * the completion continuation.
 */
package V5

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import org.junit.Assert.assertEquals
import org.junit.Test

class CreateCoroutineTest {
    @Test
    fun startsTheBlockOnResumeAndCompletesWithItsResult() {
        val block: suspend String.() -> Int = { length }
        var result: Result<Int>? = null
        val coroutine = (block as Function2<*, *, *>).createCoroutineUnintercepted("four", Continuation<Int>(EmptyCoroutineContext) { result = it })
        assertEquals(null, result)
        coroutine.interceptedOrSelf().resume(Unit)
        assertEquals(Result.success(4), result)
    }
}
