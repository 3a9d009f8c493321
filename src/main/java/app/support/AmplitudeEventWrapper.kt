/*
 * Pairs an analytics event name with its property map of nullable values.
 */
package app.support

data class AmplitudeEventWrapper(
    val nameOfEvent: String,
    val properties: Map<String, Any?>
)
