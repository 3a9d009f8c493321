/*
 * One Flow of a nullable A/B test version string to observe.
 */
package app.analytics2

import kotlinx.coroutines.flow.Flow

interface EventSource {
    fun abTestVersionFlow(): Flow<String?>
}
