/*
 * Completion wrapper for a non-empty context: its only step returns the incoming result or
 * rethrows its failure, so the wrapped completion gets the same outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextCompletionContinuation(
    completion: Continuation<*>,
    context: CoroutineContext
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
