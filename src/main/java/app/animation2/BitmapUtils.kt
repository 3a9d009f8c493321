/*
 * Provides bitmap helpers for mirroring an image left-to-right and for decoding an optional
 * drawable resource id.
 */
package app.animation2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.annotation.DrawableRes

fun Bitmap.flipHorizontally(): Bitmap {
    val flipped = Matrix().apply {
        // A negative x scale mirrors the pixels, and createBitmap fits the mirrored bounds into a
        // width-by-height result.
        preScale(-1f, 1f)
    }

    return Bitmap.createBitmap(this@flipHorizontally, 0, 0, width, height, flipped, false)
}

fun Context.decodeResourceOrNull(@DrawableRes id: Int?): Bitmap? {
    // A null id returns null without touching the resources.
    return id?.let { BitmapFactory.decodeResource(resources, it) }
}
