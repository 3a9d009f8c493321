/*
 * Bounds sizes by a square whose side is the longer screen side; two resolvers are equal when
 * their contexts are equal.
 */
package size

import android.content.Context

/** A [SizeResolver] that uses the largest dimension of the device's screen. */
class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        // Uses the larger side for both dimensions, e.g. 1080x2400 gives 2400x2400. Pixels
        // requires a positive value, so a zero metric would throw here.
        val px = Dimension.Pixels(maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(px, px)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
