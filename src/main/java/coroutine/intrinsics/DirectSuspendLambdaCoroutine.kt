/*
 * Runs a suspend lambda with a receiver as the same two-step state machine as the context variant.
 * It is built on RestrictedContinuationImpl, so it runs only with EmptyCoroutineContext and has no
 * interceptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class DirectSuspendLambdaCoroutine<R>(
    completion: Continuation<*>,
    private val block: suspend R.() -> Unit,
    private val receiver: R
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failure delivered before the first step is rethrown instead of starting the
                // block.
                result.getOrThrow()
                return (block as (R, Continuation<Unit>) -> Any?).invoke(
                    receiver,
                    this
                )
            }

            1 -> {
                label = 2
                return result.getOrThrow()
            }

            else -> error("This coroutine had already completed")
        }
    }
}
