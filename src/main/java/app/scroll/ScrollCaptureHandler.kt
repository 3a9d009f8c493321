/*
 * Picks the scrollable node to offer for Android scroll capture and tracks whether a capture is
 * running. requestScrollCapture collects candidates from the semantics root and chooses one. It
 * wraps that node in a session that reports back to this handler, then hands a capture target to
 * the consumer. The session's start and end callbacks set a Compose state flag that isCapturing
 * reads, so readers of isCapturing recompose when capture starts or stops.
 */
package app.scroll

import android.graphics.Point
import android.os.Build
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.annotation.RequiresApi
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.graphics.toAndroidRect
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.runtime.mutableStateOf
import semantics.ScrollCaptureRoot
import androidx.compose.ui.unit.roundToIntRect
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext

@RequiresApi(Build.VERSION_CODES.S)
class ScrollCaptureHandler : ScrollCaptureSession.ScrollCaptureListener {

    /**
     * Held in Compose state so that readers of isCapturing see changes.
     */
    private val capturingState = mutableStateOf(false)

    private fun setCapturing(isCapturing: Boolean) {
        capturingState.value = isCapturing
    }

    override fun onCaptureStart() {
        setCapturing(true)
    }

    override fun onCaptureEnd() {
        setCapturing(false)
    }

    val isCapturing: Boolean get() = capturingState.value


    @RequiresApi(Build.VERSION_CODES.S)
    fun requestScrollCapture(
        view: View,
        root: ScrollCaptureRoot,
        coroutineContext: CoroutineContext,
        consumer: Consumer<ScrollCaptureTarget>
    ) {
        // Starts with room for 16 entries and grows as candidates are added.
        val candidates = MutableVector(arrayOfNulls<ScrollCaptureCandidate>(16), 0)
        collectCandidates(
            node = root.rootNode,
            onCandidate = { candidates.add(it) }
        )
        // The candidate that ends up last after sorting is the one offered for capture
        candidates.sortWith(
            compareBy<ScrollCaptureCandidate>(
                { it.depth },
                { it.viewportBounds.height }
            )
        )
        // The ascending sort places the largest depth last, and ties go to the taller viewport.
        // For example, with depths 1 and 2, the depth-2 candidate is chosen.
        val front: ScrollCaptureCandidate? =
            if (!candidates.isEmpty()) candidates.content[candidates.size - 1] else null

        // With no candidate, nothing is passed to the consumer.
        if (front == null) return

        val scope: CoroutineScope = CoroutineScope(coroutineContext)
        val session = ScrollCaptureSession(
            node = front.node,
            scrollBounds = front.viewportBounds,
            coroutineScope = scope,
            listener = this
        )

        // The capture rect comes from the node's layout bounds in root space, while the position
        // point is the viewport's top-left corner.
        val localCaptureRect = boundsInRoot(front.coordinates)
        val absoluteScrollBounds = front.viewportBounds.topLeft

        val target = ScrollCaptureRegistry.createTarget(
            view,
            toAndroidRect(roundToIntRect(localCaptureRect)),
            Point(
                absoluteScrollBounds.x,
                absoluteScrollBounds.y
            ),
            ScrollCaptureCallbacks.from(session)
        )
        // Scroll bounds are set separately to the viewport, which can differ from the capture
        // rect.
        target.setScrollBounds(toAndroidRect(front.viewportBounds))
        consumer.accept(target)
    }
}
