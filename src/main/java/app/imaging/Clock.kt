package app.imaging

/**
 * Provides the current time in milliseconds.
 */
internal object Clock {
    // Public function to get current time
    fun getCurrentTimeMillis(): Long = timeSource()

    // Source of the current time
    private var timeSource: () -> Long = { System.currentTimeMillis() }
}
