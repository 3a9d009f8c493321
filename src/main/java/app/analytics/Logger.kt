/*
 * Aliases over android.util.Log; log, d and debug are the same debug-level call.
 */
package app.analytics

import android.util.Log

/** Debug log of the app, under one tag. */
object Logger {
    private const val TAG = "Bend"
    val instance: Logger get() = this

    fun log(message: String) = Log.d(TAG, message)
    fun d(message: String) = Log.d(TAG, message)
    fun debug(message: String) = Log.d(TAG, message)
    fun info(message: String) = Log.i(TAG, message)
    fun error(message: String, error: Throwable? = null) = Log.e(TAG, message, error)
    /**
     * The throwable's own message becomes the log text.
     */
    fun error(error: Throwable) = Log.e(TAG, error.message, error)
}
