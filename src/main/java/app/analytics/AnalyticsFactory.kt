package app.analytics

import app.adjust.AttributionService

/**
 * Factory for creating analytics instances
 */
object AnalyticsFactory {

    /**
     * Creates analytics
     *
     * @param analyticsPref Analytics preferences
     * @param adjust Adjust implementation
     * @param amplitude Amplitude implementation
     * @return Analytics tracker
     */
    fun createAnalytics(
        analyticsPref: AnalyticsPreferences,
        adjust: AttributionService,
        amplitude: AmplitudeManager,
    ): AbTestManager = AbTestManager(analyticsPref, adjust, amplitude)
}
