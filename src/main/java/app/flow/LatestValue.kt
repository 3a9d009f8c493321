/*
 * Runs one collection at a time per LatestValue. Each collectLatest stores its job and produced
 * value in a shared atomic slot, cancels and joins the previous holder, then runs its action.
 * latestValue reads the slot.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

// Keeps the value of the running collection; a new collection cancels and awaits the previous one.
@JvmInline
value class LatestValue private constructor(
    private val reference: AtomicReference<Slot?>,
) {
    constructor() : this(AtomicReference<Slot?>(null))

    fun latestValue(): Any? =
        reference.get()?.value

    suspend fun <T : Any?, R : Any?> collectLatest(
        producer: CoroutineScope.() -> T, action: suspend (T) -> R
    ): R = coroutineScope {
        val item: Slot = Slot(
            coroutineContext.job,
            producer()
        )
        reference.getAndSet(item)?.job?.cancelAndJoin()
        try {
            action(item.value as T)
        } finally {
            // The slot is cleared only if it still holds this call's item, so a newer collection's
            // slot survives.
            reference.compareAndSet(item, null)
        }
    }

    private class Slot(
        val job: Job?,
        val value: Any?,
    )
}
