/*
 * Adapts an Android Drawable into a Compose Painter that draws onto the native canvas at the draw
 * scope's size. Remembering the painter attaches a Drawable.Callback, makes the drawable visible
 * and starts it if it is Animatable; forgetting or abandoning it reverses those steps. The
 * callback increments a state counter and refreshes the intrinsic size on each invalidation, and
 * onDraw reads that counter, so Compose redraws whenever the drawable invalidates itself.
 * Animation frames the drawable schedules are posted to the main-thread Handler.
 */
package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

public class DrawablePainter(
    public val drawable: Drawable
) : Painter(), RememberObserver {
    /**
     * Only changes to this counter matter, not its value; each change forces onDraw to run again.
     */
    private val invalidateCount = mutableStateOf(value = 0)
    /**
     * Held in state so readers of intrinsicSize see updates when the drawable's size changes
     * between frames.
     */
    private val size = mutableStateOf(value = drawable.getIntrinsicSize())
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(drawable: Drawable) {
                invalidateCount.value = invalidateCount.value + 1
                size.value = this@DrawablePainter.drawable.getIntrinsicSize()
            }

            override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, elapsedTimeMs: Long) {
                // Drawable schedules in the SystemClock.uptimeMillis time base, which is the same
                // base postAtTime expects.
                getMainHandler().postAtTime(runnable, elapsedTimeMs)
            }

            override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
                getMainHandler().removeCallbacks(runnable)
            }
        }
    }

    init {
        // A negative intrinsic dimension means the drawable has no intrinsic size, so bounds are
        // left for onDraw to set.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size get() = size.value

    protected override fun applyAlpha(alpha: Float): Boolean {
        // For example, alpha 0.5 gives 127.5, which rounds to 128; the clamp keeps inputs outside
        // 0..1 within the drawable's 0..255 range.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(minimumValue = 0, maximumValue = 255)
        return true
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    protected override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    protected override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val layoutScheme = when (layoutDirection) {
            LayoutDirection.Ltr -> { android.util.LayoutDirection.LTR }
            LayoutDirection.Rtl -> { android.util.LayoutDirection.RTL }
        }
        return drawable.setLayoutDirection(layoutScheme)
    }

    override fun DrawScope.onDraw() {
        this.drawIntoCanvas { canvas ->
            invalidateCount.value  // Read [invalidateCount] so we redraw when it changes
            // Bounds are reset on every draw so the drawable fills the current draw size,
            // overriding the intrinsic bounds set in init.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            try {
                // Save and restore keep any canvas state the drawable changes from leaking into
                // later drawing.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }
}
