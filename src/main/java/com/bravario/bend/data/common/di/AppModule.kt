/*
 * Builds and starts the Adjust SDK configuration. createAdjustConfig reads the app token from
 * native code and attaches listeners that forward session tracking results to Analytics. It then
 * hands the config to Adjust.onCreate and returns it. This object loads no library itself, so the
 * one providing the token must already be loaded when createAdjustConfig runs.
 */
package com.bravario.bend.data.common.di

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.LogLevel
import app.analytics.Analytics

object AppModule {

    private fun logSessionSuccess(success: AdjustSessionSuccess) {
        Analytics.log("sessionSuccessResponseData: " + success.message)
    }

    private fun logSessionFailure(failure: AdjustSessionFailure) {
        Analytics.log("sessionFailureResponseData: " + failure.message)
    }

    private external fun getNativeKeyForAdjustAppToken(): String

    fun createAdjustConfig(applicationContext: Context): AdjustConfig {
        val appToken = getNativeKeyForAdjustAppToken()
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(applicationContext, appToken, environment)
        config.setOnSessionTrackingSucceededListener { success -> logSessionSuccess(success) }
        config.setOnSessionTrackingFailedListener { failure -> logSessionFailure(failure) }
        config.setLogLevel(LogLevel.VERBOSE)
        config.setSendInBackground(true)
        // A zero delay lets Adjust start sending at once.
        config.setDelayStart(0.0)
        Adjust.onCreate(config)
        return config
    }
}
