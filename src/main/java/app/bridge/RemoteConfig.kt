/*
 * Keeps in-code defaults for each flag and reads every flag by key from the FirebaseRemoteConfig
 * singleton. Call createWithDefaults before reading, then fetchConfig to pull and activate server
 * values.
 */
package app.bridge

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.tasks.await

/** The remote flags the app reads, over Firebase Remote Config; until a fetch, the defaults below. */
object RemoteConfig {

    val instance: RemoteConfig get() = this

    private val remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

    /**
     * Keys must match the getters' strings exactly; a key found neither here nor on the server
     * reads as the library's static default.
     */
    private val defaults: Map<String, Any> = mapOf(
        "is_account_enabled" to true,
        "is_in_review_mode" to false,
        "is_home_promo_enabled" to true,
        "review_prompt_days_completed" to 3L,
        "ab_test_version" to "00014",
    )

    fun createWithDefaults() {
        // Neither task is awaited, so reads made right after this call may not yet see these
        // defaults; a fetch within an hour of the last one is served from cache.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
        )
        remoteConfig.setDefaultsAsync(defaults)
    }

    /**
     * True when newly fetched values were activated; network or throttling errors come back as a
     * failed Result instead of a throw.
     */
    suspend fun fetchConfig(): Result<Boolean> = runCatching { remoteConfig.fetchAndActivate().await() }

    val abTestVersion: String get() = remoteConfig.getString("ab_test_version")

    fun isAccountEnabled(): Boolean = remoteConfig.getBoolean("is_account_enabled")

    fun isHomePromoEnabled(): Boolean = remoteConfig.getBoolean("is_home_promo_enabled")

    fun isInReviewMode(): Boolean = remoteConfig.getBoolean("is_in_review_mode")

    fun getReviewPromptDaysCompleted(): Long = remoteConfig.getLong("review_prompt_days_completed")
}
