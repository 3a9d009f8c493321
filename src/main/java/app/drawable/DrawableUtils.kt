package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

// Handler on the main thread, used to schedule drawable animation frames
private val mainHandler = lazy(mode = LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}

/**
 * A negative dimension (-1 means none) yields Size.Unspecified, so the painter reports no
 * intrinsic size.
 */
internal fun Drawable.getIntrinsicSize(): Size = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
    Size(width = intrinsicWidth.toFloat(), height = intrinsicHeight.toFloat())
} else {
    Size.Unspecified
}

internal fun getMainHandler(): Handler = mainHandler.value
