/*
 * Drives the home screen by keeping one HomeUiState flow that the screen collects, filled with
 * featured and category routines, recommendations, starter routines, favorites, streak, date and
 * promo flags. Content loads once for each A/B test variant the preferences emit, and once more
 * directly when no variant is stored. After onScreenStarted registers this view model on the
 * screen's lifecycle, start and resume events refresh the lists, streak, sign-up prompt and promo
 * dialogs, each in its own coroutine. The screen calls the clear and on methods to reset one-shot
 * flags after acting on them, and every change copies the current state so unnamed fields keep
 * their values.
 */
package app.home

import com.bravario.bend.R
import app.analytics.logEvent
import app.analytics.AnalyticsPreferences
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.bridge.RemoteConfig
import app.bridge.RemoteConfig.isHomePromoEnabled
import app.whatsnew.GiftScreenPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.experience2.ExperienceLoader
import app.favorites.LoadFavoriteRoutines
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.routine4.Routine
import app.routine4.isAccessible
import app.routines2.RoutineRepository
import app.routines2.RoutineTitle
import app.util2.capitalizeFirst
import app.whatsnew.OnboardingPrefs
import app.workout.starterRoutines
import app.analytics.AnalyticsEvent
import app.focusparts.GetFocusPartsUseCase
import app.focusparts.SetFocusPartsUseCase
import gift.GiftEligibility
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onboarding2.BodyPart
import onboarding2.Experience
import rules.DateRules
import routines2.RoutineRecommender
import app.analytics.Analytics
import user.HasUserUseCase

@HiltViewModel
class HomeViewModel @Inject constructor(
    app: Application,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val analyticsPref: AnalyticsPreferences,
    private val onBoardingPref: OnboardingPrefs,
    private val getFavoriteUseCase: LoadFavoriteRoutines,
    private val getExperienceUseCase: ExperienceLoader,
    private val getFocusPartsUseCase: GetFocusPartsUseCase,
    private val setFocusPartsUseCase: SetFocusPartsUseCase,
    private val hasUserUseCase: HasUserUseCase,
    private val giftScreenPreferences: GiftScreenPreferences,
    private val showGiftSheetUseCase: GiftEligibility
) : AndroidViewModel(app), LifecycleEventObserver {

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Set by checkDiscount and read on ON_START, where a non-null value skips the recent-check
     * dialog.
     */
    private var discountCode: String? = null

    init {
        viewModelScope.launch {
            // collectLatest cancels a load still suspended on a preference read when a newer
            // variant arrives, so the newest variant's load is the one that finishes.
            analyticsPref.abTestVariantFlow().collectLatest {
                loadContent()
            }
        }
        viewModelScope.launch {
            // first() reads the stored variant once; a null variant is logged and triggers an
            // extra load alongside the collector above.
            val variant = analyticsPref.abTestVariantFlow().first()
            if (variant == null) {
                Analytics.getInstance().logEvent("ab_test_variant_not_found")
                loadContent()
            }
        }
    }

    /**
     * Matches each routine title to a drawable, e.g. a title equal to RoutineTitle.SLEEP.title
     * gets image_sleep; an unmatched title gets null, replacing any image the routine already had.
     */
    private fun attachIcons(routines: List<Routine>): List<Routine> =
        routines.map { routine ->
            val icon = when (routine.title) {
                RoutineTitle.WAKE_UP.title -> R.drawable.image_wake_up
                RoutineTitle.FULL_BODY.title -> R.drawable.image_fullbody_
                RoutineTitle.POSTURE_RESET.title -> R.drawable.image_posture_reset
                RoutineTitle.SLEEP.title -> R.drawable.image_sleep
                RoutineTitle.EXPERT.title -> R.drawable.image_expert
                else -> null
            }
            routine.copy(routineImage = icon)
        }

    /**
     * Locale.US keeps the names in English whatever the device locale, with the month uppercased,
     * e.g. "MARCH".
     */
    private fun updateDate() {
        _uiState.value = _uiState.value.copy(
            dateInfo = DateInfo(
                dayOfMonth = LocalDate.now().dayOfMonth,
                month = LocalDate.now().month.getDisplayName(TextStyle.FULL, Locale.US).uppercase(),
                dayOfWeek = LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US)
                    .capitalizeFirst()
            )
        )
    }

    /**
     * Only writes preferences and changes no UI state; once focusMigrated is true, later calls
     * return at the first check.
     */
    private suspend fun checkAndShowGift() {
        val isGiftCompleted = onBoardingPref.focusMigrated.first()
        if (isGiftCompleted) return
        val isGiftShown = giftScreenPreferences.giftShownFlow().first()
        if (isGiftShown) return

        // User hasn't completed onboarding yet, set default parts and mark completed
        setFocusPartsUseCase.set(listOf(BodyPart.FULL_BODY))
        onBoardingPref.setFocusMigrated(true)
    }

    private suspend fun loadContent() {
        val map = RoutineRepository.categoryMap
        // getValue throws if the map has no "Featured" key, so that key must exist.
        val categoryRoutines = attachIcons(map.getValue("Featured"))
        val categories = map.filterKeys { it != "Featured" }
        // Runs before the focus-part read below, so a default it writes can be seen by that read.
        checkAndShowGift()
        val userExperience = getExperienceUseCase().first() ?: Experience.BEGINNER
        val focusParts = getFocusPartsUseCase.get().first() ?: listOf(BodyPart.FULL_BODY)
        val routines = RoutineRecommender.recommend(focusParts, userExperience)
        // Keeps only starter routines not already recommended and shuffles them on every load.
        val starterRoutines = starterRoutines.filter { it !in routines }.shuffled()
        val streakValue = DateRules.streakDays(settingsPrefsStore.lastCheckedFlow().first())
        // Updates the content fields; all other fields keep their current values
        _uiState.update {
            it.copy(
                categories = categories,
                featuredRoutines = categoryRoutines,
                routines = routines,
                starterRoutines = starterRoutines,
                streak = streakValue,
                dateInfo = DateInfo(
                    dayOfMonth = LocalDate.now().dayOfMonth,
                    month = LocalDate.now().month.getDisplayName(TextStyle.FULL, Locale.US)
                        .uppercase(),
                    dayOfWeek = LocalDate.now().dayOfWeek.getDisplayName(
                        TextStyle.FULL,
                        Locale.US
                    ).capitalizeFirst(),
                )
            )
        }
    }

    /** Observes the screen's lifecycle; a destination passed in is opened once the screen shows. */
    fun onScreenStarted(owner: LifecycleOwner, navController: NavController, destination: String?) {
        // A newly added observer is sent the events up to the owner's current state, so a started
        // screen triggers ON_CREATE and ON_START here at once.
        owner.lifecycle.addObserver(this)
        // Only a flag is kept; the destination itself is not stored.
        _uiState.update { it.copy(shouldNavigate = destination != null) }
    }

    fun onNavigated() {
        _uiState.update { it.copy(shouldNavigate = false) }
    }

    fun clearErrorFlags() {
        _uiState.update { it.copy(showGiftDialog = false) }
    }

    fun clearLoadingFlags() {
        _uiState.update { it.copy(isLoading = false) }
    }

    /**
     * Resetting to false first makes a true that was already set change again after 100 ms, since
     * StateFlow drops updates that equal the current value.
     */
    fun showLoadingAfterDelay() {
        viewModelScope.launch {
            clearLoadingFlags()
            delay(100)
            _uiState.update { it.copy(isLoading = true) }
        }
    }

    fun clearDialogFlag() {
        _uiState.update { it.copy(showDialog = false) }
    }

    fun clearAllFlags() {
        _uiState.update {
            it.copy(discountApplied = false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        Analytics.getInstance().logEvent("home_screen_cleared")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                Analytics.getInstance().logEvent(
                    AnalyticsEvent.PAGE_VIEW.eventName,
                    mapOf("name" to "home_screen")
                )
                // Refreshes only the date, leaving the loaded content as it is.
                updateDate()
            }

            Lifecycle.Event.ON_START -> {
                viewModelScope.launch {
                    val userExperience =
                        getExperienceUseCase().first() ?: Experience.BEGINNER
                    val focusParts =
                        getFocusPartsUseCase.get().first() ?: listOf(BodyPart.FULL_BODY)
                    val newRoutines = RoutineRecommender.recommend(focusParts, userExperience)
                    // Comparing as sets ignores order and duplicates, so the list is reshuffled
                    // only when the recommended routines themselves change.
                    if (newRoutines.toSet() != uiState.value.routines.toSet()) {
                        _uiState.update {
                            // This starterRoutines is the imported top-level list, not the local
                            // value from loadContent.
                            it.copy(
                                routines = newRoutines.shuffled(),
                                starterRoutines = starterRoutines.filter { sr -> sr !in newRoutines }.shuffled()
                            )
                        }
                    }
                }
                viewModelScope.launch {
                    // The collector runs until the flow completes or the scope is cancelled, and
                    // each ON_START launches one more.
                    getFavoriteUseCase.loadFavorites().collect { userExperience ->
                        if (userExperience.toSet() != uiState.value.experienceRoutines.toSet()) {
                            // The favorites are shown in reverse order, so [A, B, C] appears as C,
                            // B, A.
                            _uiState.update { it.copy(experienceRoutines = userExperience.reversed()) }
                        }
                    }
                }
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(
                            streak = DateRules.streakDays(
                                settingsPrefsStore.lastCheckedFlow().first()
                            )
                        )
                    }
                }
                viewModelScope.launch {
                    // The sign-up prompt shows only when no user exists and remote config enables
                    // accounts.
                    _uiState.update { it.copy(showSignupPrompt = !hasUserUseCase.check() && RemoteConfig.instance.isAccountEnabled()) }
                }
                viewModelScope.launch {
                    // When the promo is enabled, isLoading is set to gift availability after one
                    // second; DismissSheet and clearLoadingFlags set it back to false.
                    if (!isHomePromoEnabled()) return@launch
                    delay(1000)
                    _uiState.update { it.copy(isLoading = showGiftSheetUseCase.isGiftAvailable()) }
                }
                viewModelScope.launch {
                    val lastCheck = settingsPrefsStore.lastCheckedFlow().first()
                    // The last-checked value is read before this check, but a stored discount code
                    // ends the coroutine before any dialog.
                    if (discountCode != null) return@launch
                    delay(500)
                    // After 500 ms, DateRules decides from the last check and the promo switch
                    // whether the dialog shows.
                    _uiState.update { it.copy(showDialog = DateRules.isRecent(lastCheck, isHomePromoEnabled())) }
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                viewModelScope.launch {
                    // Reads the current subscription value without suspending.
                    val isSubscribed = SubscriptionManager.instance.subscriptionStatusFlow.value
                    val streak = uiState.value.streak
                    // A null streak means no load has set it yet, so nothing is shown.
                    if (isSubscribed || streak == null) return@launch
                    if (streak > 0) {
                        // The process-wide flag keeps the gift dialog to a single showing
                        if (!initialized.get()) {
                            _uiState.update { it.copy(showGiftDialog = true) }
                            // Set right after showing, so later resumes in the same process skip
                            // the dialog.
                            initialized.set(true)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    fun checkDiscount(code: String?, onNavigateToDiscount: () -> Unit) {
        viewModelScope.launch {
            // A null code does nothing, and subscribers are skipped before the code is stored.
            if (code == null) return@launch

            val isSubscribed = SubscriptionManager.instance.subscriptionStatusFlow.value
            if (isSubscribed) return@launch

            discountCode = code
            // String.toBoolean is true only for "true" in any case: "SAVE10" gives false and sets
            // discountApplied after 200 ms, while "TRUE" shows the checking state for one second,
            // clears it, then calls onNavigateToDiscount.
            if (!code.toBoolean()) {
                delay(200)
                _uiState.update { it.copy(discountApplied = true) }
            } else {
                _uiState.update { it.copy(discountChecking = true) }
                delay(1000)
                _uiState.update { it.copy(discountChecking = false) }
                onNavigateToDiscount()
            }
        }
    }

    /**
     * DismissSheet is the only event that changes state; the other events only log analytics.
     */
    fun onEvent(event: HomeEvent) {
        when (event) {
            HomeEvent.DismissSheet -> _uiState.update { it.copy(isLoading = false) }
            is HomeEvent.ConfirmSheet -> Analytics.getInstance().logEvent(
                AnalyticsEvent.AC_CLICK.eventName,
                mapOf("name" to "profile")
            )
            is HomeEvent.CategoryRoutineClick -> {
                // The premium field is given the routine's isAccessible value.
                Analytics.getInstance().logEvent(
                    AnalyticsEvent.AC_CONTENT_CLICK.eventName,
                    mapOf(
                        "is_premium_content" to event.routine.isAccessible,
                        "name" to event.routine.title,
                    )
                )
            }

            is HomeEvent.FeaturedRoutineClick -> {
                Analytics.getInstance().logEvent(
                    AnalyticsEvent.AC_CONTENT_CLICK.eventName,
                    mapOf(
                        "is_premium_content" to event.routine.isAccessible,
                        "name" to event.routine.title,
                    )
                )
            }
        }
    }
}
