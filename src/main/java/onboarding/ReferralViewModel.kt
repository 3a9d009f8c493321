/*
 * Drives the referral onboarding screen by publishing ReferralUiState through a StateFlow.
 * Referral lookups run when the observing lifecycle starts and whenever the membership flow emits
 * true, and each lookup is turned into a message. The ready flag waits for two things, markReady()
 * and a background exercise load, in either order. navigateAfterActivation picks a route from the
 * subscription flags, remote config and the stored version, then passes it to the caller.
 */
package onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.account.sync.UserRepositoryImpl
import app.bridge.RemoteConfig
import app.exercises.ExerciseLoader
import app.membership.MembershipRepository
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.referral2.GetReferralUseCase
import referral.ReferralCode
import app.whatsnew.WhatsNewPrefs
import com.bravario.bend.app.navigator.models.Screen
import com.bravario.bend.referrals.data.dtos.ReferralCodeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class ReferralViewModel(
    application: Application,
    private val accountAttributesRepository: UserRepositoryImpl,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val referralUseCase: GetReferralUseCase
) : AndroidViewModel(application), LifecycleEventObserver {

    /**
     * computeEligibility reads only the first value of observeVersions() from this field.
     */
    private val connectivity = WhatsNewPrefs(application.applicationContext)

    private val _state = MutableStateFlow(ReferralUiState())

    val state: StateFlow<ReferralUiState> = _state.asStateFlow()
    /**
     * Either side of the ready handshake may finish first, so each one sets its own flag and then
     * checks the other.
     */
    private val _ready = AtomicBoolean(false)
    private val _subscriptionLoaded = AtomicBoolean(false)

    /**
     * Registered as a lifecycle observer; only ON_START triggers a lookup.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                viewModelScope.launch {
                    // A subscribed user gets the activated message without calling the referral
                    // use case.
                    if (SubscriptionManager.subscriptionStatusFlow.value) {
                        _state.update { it.copy(message = "Membership Activated") }
                        return@launch
                    }

                    val referral = referralUseCase()
                    // A missing referral clears the message to an empty string rather than leaving
                    // the previous one.
                    if (referral == null) {
                        _state.update { it.copy(message = "") }
                    } else {
                        _state.update { it.copy(message = formatMessage(referral)) }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Besides building the text, the activated and lifetime branches call resetState(), so
     * showActivated becomes false as a side effect.
     */
    private fun formatMessage(referral: ReferralCode): String {
        return when (referral.type) {
            null -> {
                if (SubscriptionManager.subscriptionStatusFlow.value) {
                    resetState()
                    "Membership Activated"
                } else {
                    ""
                }
            }

            // With name "20%" and discount "save20", an unsubscribed user sees "20% Off Discount
            // Applied (SAVE20)".
            ReferralCodeType.DISCOUNT -> {
                if (SubscriptionManager.subscriptionStatusFlow.value) {
                    resetState()
                    "Membership Activated"
                } else {
                    "${referral.name} Off Discount Applied (${referral.discount.uppercase()})"
                }
            }

            ReferralCodeType.FREE_TRIAL, ReferralCodeType.LIFETIME_ACCESS -> {
                resetState()
                referral.name
            }
        }
    }

    /**
     * Compares dotted versions numerically, padding the shorter one with zeros. For example,
     * "4.10.00" against "4.0.3" becomes [4,10,0] against [4,0,3], and index 1 returns 1.
     */
    private fun compareVersions(v1: String, v2: String): Int {
        // A part that is not an integer makes toInt() throw NumberFormatException.
        val parts1 = v1.split(".").map { it.toInt() }
        val parts2 = v2.split(".").map { it.toInt() }

        val maxLength = maxOf(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            val part1 = parts1.getOrElse(i) { 0 }
            val part2 = parts2.getOrElse(i) { 0 }

            when {
                part1 > part2 -> return 1
                part1 < part2 -> return -1
            }
        }

        return 0
    }

    private fun resetState() {
        _state.update { it.copy(showActivated = false) }
    }

    /**
     * Sets ready only if the exercise load has already finished; otherwise the loader coroutine
     * sets it.
     */
    fun markReady() {
        _ready.set(true)
        if (_subscriptionLoaded.get()) {
            _state.update { it.copy(ready = true) }
        }
    }

    init {
        // runBlocking holds the constructing thread until the settings store emits its first
        // value.
        val subscribed = runBlocking { settingsPrefsStore.subscriptionActiveFlow.first() }

        viewModelScope.launch {
            _state.update { it.copy(subscribed = subscribed) }
        }

        viewModelScope.launch {
            // Emissions where the user is not a member are skipped, and so are null referrals,
            // which leaves the message unchanged.
            MembershipRepository.membershipFlow.collect { isMember ->
                if (!isMember) return@collect

                val referral = referralUseCase() ?: return@collect

                _state.update {
                    it.copy(message = formatMessage(referral))
                }
            }
        }

        // Load exercises in the background.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val (exercises, posesUpdated) = ExerciseLoader.loadExercises(application.applicationContext)
                ExerciseLoader.storeAndSync(
                    exercises = exercises,
                    posesUpdated = posesUpdated
                )

                // This is set before switching to Main, so a markReady() call racing with this
                // step still sees true.
                _subscriptionLoaded.set(true)

                withContext(Dispatchers.Main) {
                    // If markReady() was already called while we were loading,
                    // make sure we flip 'ready' as well.
                    if (_ready.get()) {
                        _state.update { it.copy(ready = true) }
                    }
                }
            }
        }
    }

    // Compute navigation decision based on current settings/remote config,
    // then delegate the actual navigation to the caller via onNavigate.
    fun navigateAfterActivation(
        validReferralCodeReplyCache: List<String>,
        onNavigate: (route: String) -> Unit
    ) {
        viewModelScope.launch {
            val eligible = computeEligibility()
            // If the user is not eligible and the cache holds ["ABC"], the route is
            // Screen.Referral.route followed by "/ABC". Only the first cache entry is used.
            val route = if (eligible) {
                Screen.Success.route
            } else if (validReferralCodeReplyCache.isNotEmpty()) {
                "${Screen.Referral.route}/" + validReferralCodeReplyCache.first()
            } else {
                Screen.Referral.route
            }
            onNavigate(route)
        }
    }

    private suspend fun computeEligibility(): Boolean {
        // This returns true only when isSub is false, the subscription flow is true, remote config
        // enables accounts, the constant comparison is not negative, and the stored version is
        // below 4.10.00.
        val isSub = connectivity.observeVersions().first()
        // With no stored version, "0" compares as -1 against "4.10.00", so that check passes.
        val storedVersion = accountAttributesRepository.loadFlow().first() ?: "0"
        return !(isSub
                || (compareVersions("4.10.00", "4.0.3") < 0)
                || !SubscriptionManager.subscriptionStatusFlow.value
                || !RemoteConfig.isAccountEnabled()
                || compareVersions(storedVersion, "4.10.00") != -1)
    }

    companion object
}
