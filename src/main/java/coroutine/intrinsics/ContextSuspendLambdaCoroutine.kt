/*
 * Runs a suspend lambda with a receiver as a small state machine that keeps a non-empty context,
 * so interceptors in that context can apply.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextSuspendLambdaCoroutine<R>(
    completion: Continuation<*>,
    context: CoroutineContext,
    private val block: suspend R.() -> Unit,
    private val receiver: R
) : ContinuationImpl(completion as Continuation<Any?>, context) {

    /**
     * 0 means the block has not started, 1 means it is waiting for the block's result, and 2 means
     * it has finished; any later resume raises an error.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // Passing this as the continuation makes the block resume here; a
                // COROUTINE_SUSPENDED return tells the base class to wait for that resume.
                return (block as (R, Continuation<Unit>) -> Any?).invoke(
                    receiver,
                    this
                )
            }

            // The block's value or failure becomes this coroutine's result and goes on to the
            // completion.
            1 -> {
                label = 2
                return result.getOrThrow()
            }

            else -> error("This coroutine had already completed")
        }
    }
}
