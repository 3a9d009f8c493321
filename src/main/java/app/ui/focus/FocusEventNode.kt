/*
 * Turns focus changes into FocusInteraction events on a MutableInteractionSource. updateFocus
 * emits a Focus and keeps it as pendingEvent until an Unfocus closes it. dispatchEvent emits
 * through the node's coroutine scope when attached, and otherwise with tryEmit. Swapping the
 * listener first unfocuses any pending event on the old listener.
 */
package app.ui.focus

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FocusEventNode(private var listener: MutableInteractionSource?) : Modifier.Node() {
    /**
     * The last Focus sent without a matching Unfocus; null while unfocused.
     */
    private var pendingEvent: FocusInteraction.Focus? = null
    override val shouldAutoInvalidate: Boolean = false
    /**
     * Closes the open Focus on the current listener with a non-suspending tryEmit, then forgets
     * it, so the next listener starts with no pending event.
     */
    private fun clearPending() {
        val listener = listener
        if (listener != null) {
            pendingEvent?.let {
                listener.tryEmit(FocusInteraction.Unfocus(it))
            }
        }
        pendingEvent = null
    }

    private fun dispatchEvent(listener: MutableInteractionSource,
                              event: Interaction) {
        if (isAttached) {
            // If the scope ends before the emit finishes, the event is still delivered via tryEmit
            val completion = coroutineScope.coroutineContext[Job]?.invokeOnCompletion {
                listener.tryEmit(event)
            }
            coroutineScope.launch {
                listener.emit(event)
                // The emit finished, so the completion fallback is removed and the event is not
                // delivered a second time.
                completion?.dispose()
            }
        } else {
            // When the node is detached, no coroutine is launched and the event is only offered
            // with tryEmit.
            listener.tryEmit(event)
        }
    }

    fun setListener(listener: MutableInteractionSource?) {
        if (this.listener != listener) {
            clearPending()
            this.listener = listener
        }
    }

    fun updateFocus(focused: Boolean) {
        val listener = listener
        if (listener != null) {
            if (focused) {
                // A second focus with no unfocus in between first closes the old Focus, so each
                // Focus gets its own Unfocus.
                pendingEvent?.let { event ->
                    dispatchEvent(listener, FocusInteraction.Unfocus(event))
                    pendingEvent = null
                }
                val event = FocusInteraction.Focus()
                dispatchEvent(listener, event)
                pendingEvent = event
            } else {
                pendingEvent?.let { event ->
                    dispatchEvent(listener, FocusInteraction.Unfocus(event))
                    pendingEvent = null
                }
            }
        }
    }
}
