// Stand-in for the Adjust attribution SDK (com.adjust.sdk), kept plain here: nothing is sent, no
// attribution, deep link or session callback ever arrives.
package com.adjust.sdk

import android.content.Context
import android.net.Uri

object Adjust {
    /**
     * The config is ignored here, while the Adjust SDK starts its tracking with it.
     */
    @JvmStatic fun onCreate(config: AdjustConfig) {}
    @JvmStatic fun onResume() {}
    @JvmStatic fun onPause() {}
    @JvmStatic fun addSessionCallbackParameter(key: String, value: String) {}
    @JvmStatic fun sendFirstPackages() {}
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener) {}
    fun setOnDeeplinkResponseListener(listener: OnDeeplinkResponseListener) {}
    fun setOnSessionTrackingSucceededListener(listener: OnSessionTrackingSucceededListener) {}
    fun setOnSessionTrackingFailedListener(listener: OnSessionTrackingFailedListener) {}
    fun setLogLevel(logLevel: LogLevel) {}
    fun setSendInBackground(enabled: Boolean) {}
    fun setDelayStart(seconds: Double) {}

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

enum class LogLevel(val androidLogLevel: Int) {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7), SUPPRESS(8)
}

class AdjustAttribution {
    @JvmField var adid: String = ""
}

class AdjustSessionSuccess {
    @JvmField var message: String? = null
    @JvmField var adid: String? = null
}

class AdjustSessionFailure {
    @JvmField var message: String? = null
    @JvmField var adid: String? = null
}

fun interface OnAttributionChangedListener { fun onAttributionChanged(attribution: AdjustAttribution) }
fun interface OnDeeplinkResponseListener { fun launchReceivedDeeplink(deeplink: Uri): Boolean }
fun interface OnSessionTrackingSucceededListener { fun onFinishedSessionTrackingSucceeded(success: AdjustSessionSuccess) }
fun interface OnSessionTrackingFailedListener { fun onFinishedSessionTrackingFailed(failure: AdjustSessionFailure) }
