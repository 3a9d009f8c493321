/*
 * Connects the Adjust SDK to the AttributionService interface. Attribution and deep link callbacks
 * are attached to the injected AdjustConfig, while session parameters and first packages go
 * straight to the static Adjust object. fetchAdjustId suspends until the SDK reports an
 * attribution change and then resumes with that attribution's adid. registerDeeplinkListener turns
 * each received deep link into a string for the caller's lambda.
 */
package app.adjust

import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.analytics.Logger

class AdjustService @javax.inject.Inject constructor(
    private val adjustConfig: AdjustConfig,
) : AttributionService {

    /**
     * Each call replaces the config's attribution listener with one bound to this call's
     * continuation, and the result is always a success wrapping the adid.
     */
    override suspend fun fetchAdjustId(): Result<String> = suspendCancellableCoroutine { continuation ->
        adjustConfig.setOnAttributionChangedListener(AttributionListener(continuation))
    }

    override fun addSessionCallbackParameter(key: String, value: String) {
        Adjust.addSessionCallbackParameter(key, value)
    }

    override suspend fun registerDeeplinkListener(listener: (deeplink: String) -> Unit) {
        adjustConfig.setOnDeeplinkResponseListener(DeeplinkResponseListener(listener))
    }

    override fun sendFirstPackages() {
        Adjust.sendFirstPackages()
    }

    private class AttributionListener(
        private val continuation: CancellableContinuation<Result<String>>,
    ) : OnAttributionChangedListener {
        override fun onAttributionChanged(attribution: AdjustAttribution) {
            val logger = Logger
            logger.debug("getAdjustID, attribution: ${attribution.adid}")
            val adid = attribution.adid
            logger.debug("adjustID: $adid")
            // The listener can fire again after the first resume. Resuming a finished continuation
            // throws, so later changes are only logged.
            if (continuation.isActive) {
                continuation.resume(Result.success(adid))
            } else {
                logger.error("Job has already done")
            }
        }
    }

    private class DeeplinkResponseListener(
        private val onResponseListener: (deeplink: String) -> Unit,
    ) : OnDeeplinkResponseListener {
        override fun launchReceivedDeeplink(deepLink: Uri): Boolean {
            Logger.debug("Deep link URL: $deepLink")
            onResponseListener(deepLink.toString())
            // Returning false tells the SDK not to open the deep link itself, so the app acts on
            // it only through the callback.
            return false
        }
    }
}
