/*
 * Wraps a focus target together with helper nodes. Each change in focus state is passed to the
 * event, properties and last-focus delegates, refreshes semantics, and scrolls the node into view
 * when focus is gained. Semantics expose the focused flag and a requestFocus action, and layout
 * positions are forwarded to the properties node. setFocusListener can replace the interaction
 * source at any time.
 */
package app.ui.focus

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.bringIntoView
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.requestFocus
import kotlinx.coroutines.launch

class FocusTargetNode(listener: MutableInteractionSource?) : DelegatingNode(), FocusEventModifierNode, SemanticsModifierNode,
    GlobalPositionAwareModifierNode, FocusRequesterModifierNode {
    private val focusEventNode = delegate(FocusEventNode(listener))
    private val lastFocusNode = delegate(LastFocusNode())
    private val focusPropertiesNode = delegate(FocusPropertiesNode())
    /**
     * The last state seen by onFocusEvent; it is null until the first event, and applySemantics
     * then reports the node as unfocused.
     */
    private var focusState: FocusState? = null
    override val shouldAutoInvalidate: Boolean = false

    init {
        // Makes this node a focus target, so that focus changes reach onFocusEvent.
        delegate(FocusTargetModifierNode())
    }

    override fun onFocusEvent(focusState: FocusState) {
        // An identical repeated state is ignored, so listeners receive no duplicate Focus or
        // Unfocus events.
        if (this.focusState != focusState) {
            val isFocused = focusState.isFocused
            if (isFocused) {
                // This is launched in the node's scope because bringIntoView suspends.
                coroutineScope.launch {
                    this@FocusTargetNode.bringIntoView()
                }
            }
            if (isAttached) {
                invalidateSemantics()
            }
            focusEventNode.updateFocus(isFocused)
            focusPropertiesNode.focusChange(isFocused)
            lastFocusNode.focusChange(isFocused)
            this.focusState = focusState
        }
    }

    fun setFocusListener(listener: MutableInteractionSource?) {
        focusEventNode.setListener(listener)
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        focused = focusState?.isFocused ?: false
        requestFocus {
            this@FocusTargetNode.requestFocus()
        }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        focusPropertiesNode.onGloballyPositioned(coordinates)
    }
}
