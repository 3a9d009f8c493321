/*
 * Draws a rectangular region of an ImageBitmap, set by srcOffset and srcSize, stretched to fill
 * the DrawScope size. Alpha and color filter handed down by Painter.draw are stored here and
 * passed straight to drawImage, so the base class does not need its offscreen Paint layer. The
 * source region is validated once at construction, and intrinsicSize reports its size.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * A [Painter] that draws a [ImageBitmap].
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var alpha: Float = DefaultAlpha
    private var colorFilter: ColorFilter? = null
    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Runs during construction, so an invalid region throws IllegalArgumentException before the
     * painter can ever draw.
     */
    private val validatedSize: IntSize = requireValidSrcSize(srcOffset, srcSize)

    private fun requireValidSrcSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // Each bound is checked on its own: for a 100x80 image, srcSize 100x80 passes while 101x80
        // or a negative offset throws.
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcSize.width <= image.width &&
                srcSize.height <= image.height
        )
        return srcSize
    }

    /**
     * Returning true tells Painter.draw that alpha is handled here, so it leaves usePaint unset
     * for alpha.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Returning true likewise keeps Painter.draw from applying the filter through its Paint layer.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Compares image, region and filter quality but not alpha or colorFilter, which Painter.draw
     * supplies per draw; hashCode uses the same four fields so equal painters hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * Gives the source region size, e.g. a 50x40 region yields Size(50f, 40f), no matter how large
     * it is drawn.
     */
    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    override fun DrawScope.onDraw() {
        // The destination size is rounded to whole pixels, so a 99.6x50.4 scope draws the region
        // at 100x50.
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(Math.round(this.size.width), Math.round(this.size.height)),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Configure the filter quality for this [BitmapPainter]
     */
    fun setFilterQuality(filterQuality: FilterQuality) {
        // Takes effect on the next onDraw and also changes the results of equals and hashCode.
        this.filterQuality = filterQuality
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality)"
    }
}
