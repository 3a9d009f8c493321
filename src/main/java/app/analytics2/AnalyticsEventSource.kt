package app.analytics2

import kotlinx.coroutines.flow.Flow

class AnalyticsEventSource(
    userAnalytics: AnalyticsPreferences
) : EventSource {

    private val analytics = userAnalytics

    /**
     * Passes the preferences' events through unfiltered.
     */
    override fun events(): Flow<Any> {
        return analytics.events()
    }
}
