@file:JvmName("IntrinsicsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package V5

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * 创建未经拦截的协程
 */
fun <T> Function2<*, *, *>.createCoroutineUnintercepted(
    receiver: Any?,
    completion: Continuation<T>
): Continuation<Unit> {
    // The completion is passed through probeCoroutineCreated first, and every branch below resumes
    // into that result rather than into the original completion.
    val probeCompletion = probeCoroutineCreated(completion)
    // A BaseContinuationImpl lambda handles creation itself through its create; any other
    // Function2 is wrapped below.
    return if (this is BaseContinuationImpl)
        this.create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        // This is an identity check on the context: only EmptyCoroutineContext gets the
        // RestrictedContinuationImpl wrapper, and every other context goes to ContinuationImpl
        // together with the context.
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0
                // 0：首次恢复，调用函数；1：函数已返回，交出结果；其余：已完成
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // label moves to 1 before the call, so the next resume hands back its
                            // result instead of invoking the function a second time.
                            label = 1; result.getOrThrow(); (this@createCoroutineUnintercepted as Function2<Any?, Continuation<Any?>, Any?>)(receiver, this)
                        }
                        1-> {
                            label = 2; result.getOrThrow()
                        }
                        else -> error(
                            "This coroutine had already completed"
                        )
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1; result.getOrThrow(); (this@createCoroutineUnintercepted as Function2<Any?, Continuation<Any?>, Any?>)(receiver, this)
                        }
                        1-> {
                            label = 2; result.getOrThrow()
                        }
                        else -> error(
                            "This coroutine had already completed"
                        )
                    }
            }
    }
}

/**
 * Returns the receiver unchanged when it is not a ContinuationImpl or when intercepted() yields
 * null.
 */
fun <T> Continuation<T>.interceptedOrSelf(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
