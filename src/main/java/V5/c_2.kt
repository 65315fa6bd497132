@file:JvmName("c_2")

package V5

import R5.l_2
import W5.j_2

/**
 * 创建未经拦截的协程
 */
fun <T> Function2<*, *, *>.a(
    receiver: Any?,
    completion: U5.d_2<T>
): U5.d_2<Unit> {
    // The completion is passed through W5.h_2.a first, and every branch below resumes into that
    // result rather than into the original completion.
    val probeCompletion = W5.h_2.a(completion)
    // A W5.a_2 lambda handles creation itself through its b; any other Function2 is wrapped below.
    return if (this is W5.a_2)
        this.b(receiver, probeCompletion)
    else {
        val context = probeCompletion.e()
        // This is an identity check on the context: only U5.h_2.n gets the j_2 wrapper, and every
        // other context goes to W5.d_2 together with the context.
        if (context === U5.h_2.n)
            object : j_2(probeCompletion as U5.d_2<Any?>) {
                private var label = 0
                // 0：首次恢复，调用函数；1：函数已返回，交出结果；其余：已完成
                override fun w(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            // label moves to 1 before the call, so the next resume hands back its
                            // result instead of invoking the function a second time.
                            label = 1; l_2.b(result); (this@a as Function2<Any?, U5.d_2<Any?>, Any?>)(receiver, this)
                        }
                        1-> {
                            label = 2; l_2.b(result); result
                        }
                        else -> error(
                            "This coroutine had already completed"
                        )
                    }
            }
        else
            object : W5.d_2(probeCompletion as U5.d_2<Any?>, context) {
                private var label = 0
                override fun w(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1; l_2.b(result); (this@a as Function2<Any?, U5.d_2<Any?>, Any?>)(receiver, this)
                        }
                        1-> {
                            label = 2; l_2.b(result); result
                        }
                        else -> error(
                            "This coroutine had already completed"
                        )
                    }
            }
    }
}

/**
 * Returns the receiver unchanged when it is not a W5.d_2 or when y() yields null.
 */
fun <T> U5.d_2<T>.b(): U5.d_2<T> =
    (this as? W5.d_2)?.y() ?: this
