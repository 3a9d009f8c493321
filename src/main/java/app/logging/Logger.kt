package app.logging

import android.util.Log

/** The app's log, on Android's log under the tag "Bend". */
object Logger {
    private const val TAG = "Bend"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
