package painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {

    /**
     * Paint is created lazily and only used when a subclass does not apply alpha or the
     * color filter itself.
     */
    private var paint: Paint? = null
    /**
     * True when drawing must go through saveLayer with paint, because the subclass declined to
     * apply alpha or the color filter.
     */
    private var usePaint = false

    private var alpha: Float = DefaultAlpha

    private var colorFilter: ColorFilter? = null

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    /**
     * Specifies the intrinsic size of the Painter using [Size].
     */
    abstract val intrinsicSize: Size

    /**
     * Subclass applies [alpha] itself and returns true, or returns false to have it applied
     * through a lazily created [Paint].
     */
    protected abstract fun applyAlpha(alpha: Float): Boolean

    /**
     * Subclass applies [colorFilter] itself and returns true, or returns false to have it
     * applied through a lazily created [Paint].
     */
    protected abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Called when the layout direction of the drawing scope changes.
     */
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Draw onto [DrawScope] in its coordinate space.
     */
    protected abstract fun DrawScope.onDraw()

    /**
     * Only runs on a change. Returning to DefaultAlpha turns the paint path off, but keeps the
     * paint for later reuse.
     */
    private fun updateAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                // Create Paint and apply alpha.
                if (alpha == DefaultAlpha) {
                    paint?.alpha = alpha
                    usePaint = false
                } else {
                    getOrCreatePaint().alpha = alpha
                    usePaint = true
                }
            }
            // Stored even when the subclass applied it, so the same value is not pushed again on
            // the next draw.
            this.alpha = alpha
        }
    }

    private fun updateColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                // Create Paint and apply color filter.
                if (colorFilter == null) {
                    paint?.colorFilter = null
                    usePaint = false
                } else {
                    getOrCreatePaint().colorFilter = colorFilter
                    usePaint = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    private fun updateLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    private fun getOrCreatePaint(): Paint = paint ?: Paint().also { paint = it }

    /**
     * Draw the current painter into a [DrawScope].
     *
     * @param size Dimensions to draw with in the [DrawScope]
     * [alpha] alpha to apply before painting the [Painter]
     * [colorFilter] [ColorFilter] to apply to the current [Painter]
     */
    fun DrawScope.draw(
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        updateAlpha(alpha)
        updateColorFilter(colorFilter)
        val layoutDirection = this@draw.layoutDirection
        updateLayoutDirection(layoutDirection)
        // Insets the right and bottom so onDraw sees only the requested size. For example, a
        // 100x80 scope with size 60x50 is inset by 40 on the right and 30 on the bottom.
        val widthDiff = this@draw.size.width - size.width
        val heightDiff = this@draw.size.height - size.height
        drawContext.transform.inset(
            left = 0.0f,
            top = 0.0f,
            right = widthDiff,
            bottom = heightDiff
        )
        try {
            // A zero alpha or an empty size draws nothing. The finally block still undoes the
            // inset.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                if (usePaint) {
                    val bounds = Rect(Offset.Zero, size)
                    with(drawContext.canvas) {
                        try {
                            // The layer is bounded to the painted area, so alpha and the filter
                            // are composited once over everything onDraw draws.
                            saveLayer(bounds, getOrCreatePaint())
                            onDraw()
                        } finally {
                            restore()
                        }
                    }
                } else {
                    onDraw()
                }
            }
        } finally {
            // Negating the same amounts restores the transform, even when onDraw throws.
            drawContext.transform.inset(
                left = -0.0f,
                top = -0.0f,
                right = -widthDiff,
                bottom = -heightDiff
            )
        }
    }
}
