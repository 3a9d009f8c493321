/*
 * Creates or starts suspend lambdas that take a receiver, and reaches the internal
 * kotlin.coroutines.jvm.internal types through the file-level suppression. Each entry point first
 * passes the completion through probeCoroutineCreated. It then picks a restricted continuation or
 * one that carries the context, depending on whether the context is EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R> (suspend R.() -> Unit).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<Unit>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)

    // A compiled suspend lambda builds its own fresh state machine through create; any other
    // implementation is wrapped in a hand-written one.
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // This is an identity check: only the EmptyCoroutineContext object selects the restricted
        // variant, which carries no context.
        if (context === EmptyCoroutineContext)
            DirectSuspendLambdaCoroutine(
                completion = probeCompletion,
                block = this,
                receiver = receiver
            )
        else
            ContextSuspendLambdaCoroutine(
                completion = probeCompletion,
                context = context,
                block = this,
                receiver = receiver
            )
    }
}

/**
 * Wraps the completion so that its result passes through unchanged, choosing the restricted
 * wrapper only for an empty context.
 */
private fun Continuation<Any?>.wrapCompletion(): Continuation<Any?> {
    val completionContext = context
    return if (completionContext === EmptyCoroutineContext) ImmediateCompletionContinuation(this)
    else ContextCompletionContinuation(this, completionContext)
}

/**
 * Only a ContinuationImpl can be intercepted; any other continuation is returned unchanged.
 */
public fun Continuation<Any?>.intercepted(): Continuation<Any?> =
    (this as? ContinuationImpl)?.intercepted() ?: this

internal fun <R> (suspend R.() -> Any?).startCoroutineUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<Any?>
): Any? {
    val probeCompletion = probeCoroutineCreated(completion)
    val wrappedCompletion = probeCompletion.wrapCompletion()

    // Runs the block in the caller's frame. The return value is either the block's result or
    // COROUTINE_SUSPENDED, and in that case wrappedCompletion is resumed later.
    return (this as (R, Continuation<Any?>) -> Any?).invoke(receiver, wrappedCompletion)
}

internal fun <R, P> (suspend R.(P) -> Any?).startCoroutineUninterceptedOrReturn(
    receiver: R,
    param: P,
    completion: Continuation<Any?>
): Any? {
    val probeCompletion = probeCoroutineCreated(completion)
    val wrappedCompletion = probeCompletion.wrapCompletion()

    return (this as (R, P, Continuation<Any?>) -> Any?).invoke(receiver, param, wrappedCompletion)
}
