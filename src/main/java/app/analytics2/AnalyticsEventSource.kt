/*
 * Implements EventSource by returning the analytics preferences' A/B test version flow unchanged.
 */
package app.analytics2

import app.analytics.AnalyticsPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AnalyticsEventSource @Inject constructor(
    userAnalytics: AnalyticsPreferences
) : EventSource {

    private val analytics = userAnalytics

    override fun abTestVersionFlow(): Flow<String?> {
        return analytics.abTestVersionFlow()
    }
}
