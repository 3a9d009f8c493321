/*
 * Launch-screen view model that pushes stored settings into shared singletons, forwards queued
 * analytics events to Amplitude, applies referral codes and picks the first navigation target. The
 * init block starts coroutines in viewModelScope that run until the model is cleared: a delayed
 * switch-off of analyticsEnabled, event forwarding, two settings collectors, and a subscription
 * watcher that selects paywall packages while no subscription is active. navigateOnLaunch acts
 * only after setCurrentScreen has reported a non-empty route other than onboarding. Referral
 * outcomes are written to ReferralStatusStore, and navigateOnLaunch reacts to that store's
 * referral-handled flow.
 */
package t7

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.paywall4.PaywallPackageSelector
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.referral2.GetReferralUseCase
import app.settings.AnalyticsSettings
import app.settings.ElnoTra
import app.support.AmplitudeEventWrapper
import app.analytics.logAmplitudeEvent
import app.analytics.logEvent
import com.bravario.bend.app.navigator.models.Screen
import com.bravario.bend.referrals.domain.throwable.ReferralCodeExpiredException
import com.amplitude.api.Amplitude
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.analytics.AbTestManager
import referral.ReferralStatusStore
import referral.SetReferralCode
import javax.inject.Inject
import app.analytics.Logger as Log

@HiltViewModel
class LaunchViewModel @Inject constructor(
    application: Application,
    private val settingsPrefStore: SettingsPrefsStore,
    private val referralCode: GetReferralUseCase,
    private val referralUseCase: SetReferralCode,
    private val abTestManager: AbTestManager,
) : AndroidViewModel(application) {
    // ---- Lazy context
    private val context: Context by lazy { application.applicationContext }

    /**
     * An empty string means no screen has been reported yet, and navigateOnLaunch skips updates
     * while it holds.
     */
    private val _currentScreenState: MutableLiveData<String> = MutableLiveData("")
    val currentScreenState: LiveData<String> = _currentScreenState

    // Referral code text input
    private val _referralCodeInput = MutableStateFlow("")
    val referralCodeInput: StateFlow<String> = _referralCodeInput.asStateFlow()

    // Exposed event stream
    private val _events = MutableSharedFlow<AmplitudeEventWrapper>()
    val events: SharedFlow<AmplitudeEventWrapper> = _events.asSharedFlow()

    // ---- Lifecycle event flow
    private val _lifecycleEvent = MutableStateFlow<Lifecycle.Event?>(null)
    private val lifecycleEvent: StateFlow<Lifecycle.Event?> = _lifecycleEvent.asStateFlow()

    // Amplitude events forwarded to the analytics logger
    private val _amplitudeEvents = MutableSharedFlow<AmplitudeEventWrapper>()

    /**
     * Starts true and is set to false 550 ms after construction by init; nothing in this class
     * sets it back to true.
     */
    private val _analyticsEnabled = MutableStateFlow<Boolean>(true)
    val analyticsEnabled: StateFlow<Boolean> = _analyticsEnabled.asStateFlow()

    init {
        // Turn OFF after 550ms
        viewModelScope.launch {
            delay(550)
            _analyticsEnabled.value = false
        }

        // Forward amplitude events to the analytics logger
        viewModelScope.launch {
            // This flow has no replay or buffer, so an emit made while no collector is subscribed
            // is dropped, and otherwise suspends until this collector receives it.
            _amplitudeEvents.collect { event ->
                Log.log("Amplitude Event: ${event.nameOfEvent} - ${event.properties}")
                val fa =
                    Amplitude.getInstance()
                logAmplitudeEvent(fa, event)
            }
        }

        // Apply the stored delay configuration
        viewModelScope.launch {
            // collectLatest cancels the block for an older config when a newer one arrives; a null
            // config leaves the previously applied delay unchanged.
            settingsPrefStore
                .audioTimerDelayFlow
                .collectLatest { cfg ->
                    cfg?.let { ElnoTra.setDelay(it) }
                }
        }

        // Apply the stored analytics setting
        viewModelScope.launch {
            // A null value from the store is treated as disabled.
            settingsPrefStore
                .audioFlow
                .collectLatest { enabled ->
                    AnalyticsSettings.setEnabled(enabled ?: false)
                }
        }

        // Without an active subscription, select paywall packages for the referral state
        viewModelScope.launch {
            // The subscription check waits one second. collectLatest cancels an unfinished
            // fetchReferralState when a new status arrives, and a true status does nothing, so
            // packages already set stay in place.
            delay(1000)
            SubscriptionManager
                .getSubscriptionStatusFlow()
                .collectLatest { hasActive ->

                    if (!hasActive) fetchReferralState()
                }
        }
    }

    /**
     * Applies a referral code unless the user already has an active subscription,
     * and logs the outcome.
     */
    fun applyReferralCode(referralCode: String) {
        // Reads the current status synchronously; with an active subscription the use case is not
        // run and nothing is logged.
        if (SubscriptionManager.getSubscriptionStatusFlow().value) return

        viewModelScope.launch {
            val result = referralUseCase.execute(referralCode)

            // On success the referral is marked handled and the deeplink event is logged with the
            // code.
            if (result.isSuccess) {
                ReferralStatusStore.setReferralHandled(true)
                logFirebaseEvent("referral_code_deeplink", referralCode)
            }

            // Only an expired code changes state: it marks the referral as not handled and logs an
            // expiry event. Other failures leave the store unchanged and log nothing.
            result.exceptionOrNull()?.let { err ->
                if (err is ReferralCodeExpiredException) {
                    ReferralStatusStore.setReferralHandled(false)
                    logFirebaseEvent("referral_code_expired_deep_link", referralCode)
                }
            }
        }
    }

    /** Queues an Amplitude event for logging. */
    fun trackAmplitudeEvent(event: AmplitudeEventWrapper) {
        // Launched so callers need not suspend; the emit can wait until the forwarding collector
        // in init takes the event.
        viewModelScope.launch { _amplitudeEvents.emit(event) }
    }

    fun setCurrentScreen(current: String?) {
        Log.log("currentScreen: $current")
        // Null is stored as an empty string, which navigateOnLaunch treats as no current screen.
        _currentScreenState.value = current ?: ""
    }

    fun setReferralCodeInput(value: String?) {
        _referralCodeInput.value = value ?: ""
    }

    // ---- Analytics feature toggle ----
    fun toggleAnalytics() {
        // Writes the negation of the current state, so true becomes false and false becomes true.
        val newVal = !AnalyticsSettings.enabledState().value
        AnalyticsSettings.setEnabled(newVal)
    }

    /**
     * On each referral status update, navigates to the onboarding while the stored
     * show-onboarding flag is set (a new user), otherwise to home with the referral-handled
     * state. Nothing happens while no screen or the onboarding is current.
     */
    fun navigateOnLaunch(
        navigateToStaticSplash: () -> Unit,
        navigateToHome: (referralHandled: Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            // Each call starts another collector, so two calls give two navigations per status
            // update. collectLatest cancels a pending onboarding-flag read when a newer status
            // arrives.
            ReferralStatusStore.referralHandledFlow().collectLatest { handled ->
                if (currentScreenState.value == "") return@collectLatest
                if (currentScreenState.value == Screen.OnboardingScreen.route) return@collectLatest
                // Takes only the current onboarding flag at each update rather than observing
                // later changes.
                val showOnboarding = settingsPrefStore.showOnboardingFlow().first()
                if (showOnboarding) navigateToStaticSplash() else navigateToHome(handled)
            }
        }
    }

    // ---- Lifecycle event setter ----
    fun onLifecycleEvent(event: Lifecycle.Event) {
        _lifecycleEvent.value = event
    }

    // Selects paywall packages for the current referral and A/B variant.
    private suspend fun fetchReferralState() {
        val offerings = SubscriptionManager.fetchOfferings(context)
        // A null variant returns before any packages are selected, even though offerings were
        // already fetched.
        val variant = abTestManager.fetchVariant() ?: return

        SubscriptionManager.updateSubscriptionPackages(
            PaywallPackageSelector.selectPackages(
                context = context,
                referralMetadata = referralCode.execute(),
                paywallVariant = variant,
                offerings = offerings,
            ),
        )
    }

    // --------------------------- Private / helpers ---------------------------
    private fun logFirebaseEvent(
        name: String,
        code: String,
    ) {
        val fa =
            Amplitude.getInstance()
        // Sends the event under the given name with the code under the key "code".
        logEvent(fa, name, mapOf("code" to code))
    }
}
