/*
 * Holds the main screen's state and wires app-wide services into it. The init block starts
 * long-lived collectors. One hides the splash, one forwards analytics events to Amplitude, one
 * mirrors the prefs into the premium and testing stores, and one reloads purchases while the
 * subscription is inactive. Selecting a routine stores it in routineFlow. Once currentScreen
 * becomes the routine route, its exercises are copied into routinesFlow, and the add and subtract
 * methods then edit that list by index. Navigation leaves as Destination values on a shared flow
 * and through caller-supplied callbacks.
 */
package com.bravario.bend.presenters.ui.screens.main

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.AdjustConfig
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.bravario.bend.data.models.Screen
import com.bravario.bend.domain.referral.throwable.ReferralCodeExpiredException
import com.bravario.bend.domain.x_functions.filterPositiveDuration
import stats.StatsRepository
import eventtype.AmplitudeEventType
import analytics.AmplitudeLogger
import workout.ActiveRoutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import offerings.OfferingsLoader
import premium.PremiumStatusStore
import premium.TestingPremium
import subscription.SubscriptionState
import events.AmplitudeEventWrapper
import events.Destination
import referral.ReferralCodeRepository
import referral.ReferralUseCase
import logging.Logger
import prefs.SettingsPrefStore
import prefs.TestingPref
import billing.BillingManager
import billing.PurchaseMapper
import com.bravario.bend.data.models.Routine

class MainViewModel(
    application: Application,
    private val adjustConfig: AdjustConfig,
    private val amplitudeClient: AmplitudeClient,
    private val statsRepository: StatsRepository,
    private val testingPref: TestingPref,
    private val settingsPrefStore: SettingsPrefStore,
    private val referralCode: ReferralCodeRepository,
    private val referralUseCase: ReferralUseCase,
) : AndroidViewModel(application) {

    /**
     * Resolved only on the first getAppContext() call, which happens inside loadRoutines.
     */
    private val applicationContext = lazy { application.applicationContext }

    private val _routineFlow = MutableStateFlow<Routine?>(null)
    val routineFlow = _routineFlow.asStateFlow()

    private val _activeRoutine = MutableLiveData<ActiveRoutine?>()
    val activeRoutine: LiveData<ActiveRoutine?> = _activeRoutine

    private val _routinesFlow = MutableStateFlow<List<ActiveRoutine>>(emptyList())
    val routinesFlow = _routinesFlow.asStateFlow()

    private val filteredRoutines = MutableStateFlow<List<ActiveRoutine>>(emptyList())

    private val _currentScreen = MutableLiveData("")
    val currentScreen: LiveData<String> = _currentScreen

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Shared flows without replay, so a destination emitted while nothing collects is not
     * delivered later.
     */
    private val _navigationEvent = MutableSharedFlow<Any>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    private val _destinations = MutableSharedFlow<Destination>()
    val destinations = _destinations.asSharedFlow()

    private val _backEvents = MutableStateFlow<Lifecycle.Event?>(null)
    private val backEvents = _backEvents.asStateFlow()

    /**
     * Without a buffer, emit suspends until the collector started in init has taken the event, so
     * trackAmplitudeEvent launches a coroutine for each event.
     */
    private val _amplitudeEventFlow = MutableSharedFlow<AmplitudeEventWrapper>()
    private val _isSplashVisible = MutableStateFlow(true)
    val isSplashVisible = _isSplashVisible.asStateFlow()

    init {
        // Splash screen delay
        viewModelScope.launch {
            // The splash stays visible for 550 ms after the view model is created.
            delay(550)
            _isSplashVisible.value = false
        }

        viewModelScope.launch {
            // Each event is logged locally first and then sent through the injected client, in the
            // order it was emitted.
            _amplitudeEventFlow.collect { event ->
                Logger.log("Amplitude Event: ${event.eventType} - ${event.properties}")
                AmplitudeLogger.logEvent(amplitudeClient, event)
            }
        }

        // Keeps filteredRoutines equal to routinesFlow minus entries whose durationScale is zero
        // or negative.
        viewModelScope.launch {
            routinesFlow.collect { routines ->
                filteredRoutines.value = routines.filter { route ->
                    route.durationScale > 0.0f
                }
            }
        }
        viewModelScope.launch {
            // Runs each time currentScreen changes. Entering the routine route replaces
            // routinesFlow with the positive-duration exercises of the routine chosen in
            // openRoutineDetails, or with an empty list if none was chosen.
            currentScreen.observeForever { screen ->
                if (screen == Screen.Routine.route) {
                    val routine = routineFlow.value
                    val filtered = routine?.exercises?.let { filterPositiveDuration(it) } ?: mutableListOf()
                    _routinesFlow.value = filtered
                }
            }
        }
        viewModelScope.launch {
            // A null status leaves PremiumStatusStore at its last value.
            settingsPrefStore.premiumStatusFlow().collectLatest { status ->
                if (status != null) {
                    PremiumStatusStore.update(status)
                }
            }
        }
        viewModelScope.launch {
            settingsPrefStore.testingPremiumFlow().collectLatest { testingPremium ->
                TestingPremium.setEnabled(testingPremium ?: false)
            }
        }

        viewModelScope.launch {
            // Waits one second before observing. Each time the state reports no active
            // subscription, purchases are reloaded, and collectLatest cancels a still-running
            // handler when a newer value arrives.
            delay(1000)
            BillingManager.subscriptionState().collectLatest { isSubscriptionActive ->
                if (!isSubscriptionActive) {
                    loadRoutines()
                }
            }
        }
    }

    fun addTimeToRoutine(position: Int) {
        viewModelScope.launch {
            // position must index routinesFlow's current list, or the coroutine throws
            // IndexOutOfBoundsException.
            val currentRoutine = routinesFlow.value[position]

            // The new scale is (duration + step) / baseDuration. For a short step with duration
            // 60000 and baseDuration 60000, the result is 75000 / 60000 = 1.25.
            val addition = if (currentRoutine.isLongStep) 30_000L else 15_000L

            val updatedRoute = currentRoutine.copy(
                durationScale = (currentRoutine.duration + addition).toFloat() / currentRoutine.baseDuration
            )

            // Replaces the element in place so the other entries keep their positions.
            val updatedList = routinesFlow.value.toMutableList()
            updatedList.removeAt(position)
            updatedList.add(position, updatedRoute)

            _routinesFlow.value = updatedList
        }
    }

    fun subtractTimeFromRoutine(position: Int) {
        viewModelScope.launch {
            val currentRoutine = routinesFlow.value[position]

            // Nothing changes once duration reaches zero. For a long step with duration 90000 and
            // baseDuration 60000, the scale becomes 60000 / 60000 = 1.0.
            if (currentRoutine.duration > 0L) {
                val addition = if (currentRoutine.isLongStep) 30_000L else 15_000L

                val updatedRoute = currentRoutine.copy(
                    durationScale = (currentRoutine.duration - addition).toFloat() / currentRoutine.baseDuration
                )

                val updatedList = routinesFlow.value.toMutableList()
                updatedList.removeAt(position)
                updatedList.add(position, updatedRoute)

                _routinesFlow.value = updatedList
            }
        }
    }

    fun navigateOnLaunch(
        navigateToStaticSplash: () -> Unit,
        navigateToHome: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            SubscriptionState.changes().collectLatest { hasPremium ->
                if (currentScreen.value == "") return@collectLatest
                if (currentScreen.value == Screen.AnimatedSplash.route) return@collectLatest

                // Reads the static-splash preference once per premium change; if it is set, it
                // wins over going home.
                val preference = settingsPrefStore.staticSplashFlow().first()

                if (preference) {
                    navigateToStaticSplash.invoke()
                } else {
                    navigateToHome.invoke(hasPremium)
                }
            }
        }
    }

    fun openRoutineDetails(routine: Routine, onPremiumUser: (Boolean) -> Unit) {
        // Stored before the access check so the routine-screen observer can build the exercise
        // list from it.
        _routineFlow.value = routine
        // The callback receives whether BillingManager grants access to this routine, and a
        // page-view event naming the routine is queued afterwards.
        val hasAnyActiveSubscription = BillingManager.canAccess(routine)
        onPremiumUser.invoke(hasAnyActiveSubscription)
        trackAmplitudeEvent(AmplitudeEventWrapper(AmplitudeEventType.PAGE_VIEW.eventName, mapOf(
            "name" to "subscription_screen",
            "lunched_by" to routine.name
        )))
    }

    fun onBackEvent(event: Lifecycle.Event) {
        _backEvents.value = event
    }

    private fun getAppContext(): Context {
        return applicationContext.value
    }

    /**
     * Loads purchases, fetches the offering id, combines both with the stored referral code
     * through PurchaseMapper, and pushes the result into BillingManager.
     */
    private fun loadRoutines() {
        viewModelScope.launch {
            val routines = BillingManager.loadPurchases(getAppContext())

            val id = OfferingsLoader.getInstance(getAppContext()).fetchId()

            BillingManager.update(
                PurchaseMapper.map(
                    referralCode.load(),
                    id,
                    routines
                )
            )
        }
    }

    fun handleReferralCode(referralCode: String) {
        // Users whose subscription state is already active skip redemption entirely.
        if (BillingManager.subscriptionState().value) return

        viewModelScope.launch {
            val data = referralUseCase.redeem(referralCode)
            // A success marks the subscription active. An expired-code failure marks it inactive,
            // and any other failure changes nothing.
            if (data.isSuccess) {
                SubscriptionState.setActive(true)
                logEventWithCode("referral_code_deeplink", referralCode)
            }
            val exception = data.exceptionOrNull()
            if (exception is ReferralCodeExpiredException) {
                SubscriptionState.setActive(false)
                logEventWithCode("referral_code_expired_deep_link", referralCode)
            }
        }
    }

    fun trackAmplitudeEvent(amplitudeEventWrapper: AmplitudeEventWrapper) {
        viewModelScope.launch {
            _amplitudeEventFlow.emit(amplitudeEventWrapper)
        }
    }

    private fun logEventWithCode(event: String, referralCode: String) {
        // Logs straight to the default Amplitude instance rather than through the event flow, so
        // these events skip the local Logger line.
        val amp = Amplitude.getInstance()

        val codePayload = mapOf("code" to referralCode)
        AmplitudeLogger.logEventWithProperties(amp, event, codePayload)
    }

    fun setCurrentScreen(screen: String?) {
        Logger.log("currentScreen: $screen")
        // Null is stored as an empty string, which navigateOnLaunch treats as no screen yet.
        _currentScreen.value = screen ?: ""
    }

    fun setSearchQuery(query: String?) {
        _searchQuery.value = query ?: ""
    }

    fun navigateTo(destination: Destination) {
        viewModelScope.launch {
            _destinations.emit(destination)
        }
    }

    fun openRoutine(destination: Destination, route: ActiveRoutine?) {
        viewModelScope.launch {
            // The active routine is set before the destination is emitted, so the destination's
            // screen can already read it.
            _activeRoutine.value = route
            _destinations.emit(destination)
        }
    }

    fun toggleTestingPremium() {
        // Flips the current in-memory flag. It writes to TestingPremium only, not to the testing
        // pref that init mirrors.
        val newValue = !TestingPremium.enabled().value
        TestingPremium.setEnabled(newValue)
    }
}
