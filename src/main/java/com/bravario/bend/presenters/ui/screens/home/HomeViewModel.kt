/*
 * Drives the home screen by building one HomeUiState from the routine catalog and the user's
 * stored preferences, then publishing it through a read-only StateFlow. The first full load comes
 * from init: it runs on each A/B variant emission, and again when no variant is stored. After
 * that, lifecycle events, deep links and UI events change single fields with copy. Because the
 * class is also a LifecycleEventObserver, the screen must register it with a lifecycle; otherwise
 * the ON_START refreshes, gift sheet and rating prompt never run. loadScreenData builds a fresh
 * HomeUiState, so any field it does not pass falls back to HomeUiState's default.
 */
package com.bravario.bend.presenters.ui.screens.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.bravario.bend.R
import com.bravario.bend.domain.x_functions.capitalize
import analytics.AnalyticsEvent
import billing.BillingManager
import onboarding.BodyFocus
import models.Routine
import routines.RoutineCatalog
import utils.RoutineFilter
import catalog.RoutineRepository
import routines.RoutineType
import onboarding.ExperienceLevel
import utils.TimeUtils
import settings.SettingsPrefStore
import settings.AnalyticsPreferences
import settings.FavoritePref
import settings.OnBoardingPref
import gift.ShowGiftSheetUseCase
import homestate.HomeUiState
import homestate.DateState
import homestate.Features
import metrics.MetricsClient
import tracking.track
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class HomeViewModel(
    app: Application,
    private val settingsPrefsStore: SettingsPrefStore,
    private val favoritePref: FavoritePref,
    private val analyticsPref: AnalyticsPreferences,
    private val onBoardingPref: OnBoardingPref,
    private val showGiftSheetUseCase: ShowGiftSheetUseCase,
) : AndroidViewModel(app), LifecycleEventObserver {

    /**
     * Only this class writes the mutable flow; the screen reads state through uiStateFlow().
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    private val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()
    /**
     * The ON_START and ON_RESUME handlers read the current value from here to decide whether an
     * update is needed.
     */
    fun uiStateFlow(): StateFlow<HomeUiState> = uiState

    /**
     * handleDeepLink sets this for non-premium users. While it stays null, ON_START recomputes
     * isPremium; once it is set, nothing here resets it.
     */
    private var cachedDeepLinkRoute: String? = null

    /**
     * Picks a drawable by matching the routine name against the RoutineType keys. A name with no
     * match gets a null icon, which replaces any icon the routine already had.
     */
    private fun List<Routine>.routinesWithIcons(): List<Routine> =
        map { routine ->
            val icon = when (routine.name) {
                RoutineType.WAKE_UP.key -> R.drawable.wake_up_routine
                RoutineType.FULL_BODY.key -> R.drawable.full_body_routine
                RoutineType.POSTURE_RESET.key -> R.drawable.posture_routine
                RoutineType.SLEEP.key -> R.drawable.sleep_routine
                RoutineType.EXPERT.key -> R.drawable.expert_routine
                else -> null
            }
            routine.copy(routineIcon = icon)
        }

    init {
        // collectLatest cancels a loadScreenData that is still running when a new variant arrives,
        // so only the newest load finishes.
        viewModelScope.launch {
            // Reload the screen whenever the A/B test variant changes
            analyticsPref.abTestVariant().collectLatest {
                loadScreenData()
            }
        }

        viewModelScope.launch {
            // Only the first stored value is read here; the load runs only when it is null, after
            // the missing variant is tracked.
            val abTestVariant = analyticsPref.abTestVariant().first()
            if (abTestVariant == null) {
                MetricsClient.getInstance().track("ab_test_variant_not_found")
                loadScreenData()
            }
        }
    }

    /**
     * Fills in only dateState and keeps every other field. The month name is localized to the
     * device and then uppercased with Locale.ROOT, so the case mapping does not depend on locale
     * rules. The weekday name goes through capitalize.
     */
    private fun updateDateState() {
        _uiState.value = _uiState.value.copy(
            dateState = DateState(
                dayNumber = LocalDate.now().dayOfMonth,
                month = LocalDate.now().month.getDisplayName(
                    TextStyle.FULL,
                    Locale.getDefault()
                ).uppercase(Locale.ROOT),
                dayOfWeek = capitalize(
                    LocalDate.now().dayOfWeek.getDisplayName(
                        TextStyle.FULL,
                        Locale.getDefault()
                    )
                )
            )
        )
    }

    private suspend fun loadScreenData() {
        val groups = RoutineCatalog.groupedByMode()
        // getValue throws NoSuchElementException if the catalog has no "Featured" group.
        val featured = groups.getValue("Featured").routinesWithIcons()
        // Featured routines are shown only in the featured list, so their group is dropped from
        // the grouped sections.
        val sortedGroups = groups.filterKeys { it != "Featured" }

        val favorites = favoritePref.favorites().first()
        // refreshAccess runs before level and body focus are read, so any focus it saves comes
        // before the reads below.
        refreshAccess()
        // When no level is stored, the user is treated as a beginner.
        val level = onBoardingPref.level().first() ?: ExperienceLevel.BEGINNER
        val bodyFocus = onBoardingPref.bodyFocus().first()

        // Context-aware: filter to match user's focus + level
        val rendered = RoutineFilter.diversifyToFive(
            context = bodyFocus ?: listOf(BodyFocus.FULL_BODY),
            level = level
        )

        // Singles
        val single: List<Routine> = RoutineRepository.all()
            .filterNot { it in rendered }
            .shuffled()

        // TimeUtils.hour turns this stored value into timeOfDay; ON_RESUME shows the rating prompt
        // only when timeOfDay is above zero.
        val appOpen = settingsPrefsStore.lastUpdated().first()

        _uiState.update {
            // The first five arguments are positional, so they depend on HomeUiState's parameter
            // order. Flags such as isSheetVisible, isPremium and showRatePrompt go back to their
            // defaults on every reload.
            HomeUiState(
                sortedGroups,
                featured,
                favorites,
                rendered,
                single,
                dateState = DateState(
                    dayNumber = LocalDate.now().dayOfMonth,
                    month = LocalDate.now().month.getDisplayName(
                        TextStyle.FULL,
                        Locale.getDefault()
                    ).uppercase(Locale.ROOT),
                    dayOfWeek = capitalize(
                        LocalDate.now().dayOfWeek.getDisplayName(
                            TextStyle.FULL,
                            Locale.getDefault()
                        )
                    )
                ),
                timeOfDay = TimeUtils.hour(appOpen)
            )
        }

        val analytics = MetricsClient.getInstance()
        // Tracked only after the new state has been published.
        analytics.track("home_screen_loaded")
    }

    // Stores the default body focus and marks onboarding as done when neither flag is set
    private suspend fun refreshAccess() {
        // Writes happen only when this is not the first launch and access has not expired. In that
        // case any saved focus list is replaced by FULL_BODY alone, on every load.
        if (onBoardingPref.isFirstLaunch().first()) return
        if (settingsPrefsStore.isAccessExpired().first()) return
        onBoardingPref.saveBodyFocus(listOf(BodyFocus.FULL_BODY))
        onBoardingPref.setOnboardingCompleted(true)
    }

    /**
     * Hides the sheet and leaves every other field as it was.
     */
    fun clearSelections() {
        _uiState.update { state ->
            state.copy(
                isSheetVisible = false
            )
        }
    }

    /**
     * StateFlow drops a value equal to the current one, so going false first and then true after
     * 100 ms makes sure collectors see the sheet reopen even if it was already visible.
     */
    fun revealAfterDelay() {
        viewModelScope.launch {
            clearSelections()
            delay(100)
            _uiState.update { state ->
                state.copy(
                    isSheetVisible = true
                )
            }
        }
    }

    /**
     * Clears only isPremium, the flag that ON_START sets.
     */
    fun dismissSheets() {
        _uiState.update { state ->
            state.copy(
                isPremium = false
            )
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                MetricsClient.getInstance().track("home_screen_created")
                MetricsClient.getInstance().track(AnalyticsEvent.PAGE_VIEW.key, mapOf("name" to "home_screen"))
                // ON_CREATE refreshes only the date; the routine data comes from init.
                updateDateState()
            }

            Lifecycle.Event.ON_START -> {
                // Each refresh runs in its own coroutine, so they finish in no fixed order and
                // each changes only its own fields.
                viewModelScope.launch {
                    // Update recommended routines
                    val level = onBoardingPref.level().first() ?: ExperienceLevel.BEGINNER
                    val bodyFocus = onBoardingPref.bodyFocus().first()
                    val rendered = RoutineFilter.diversifyToFive(
                        bodyFocus ?: listOf(BodyFocus.FULL_BODY),
                        level = level
                    )
                    // Comparing as sets ignores order. For example, the same five routines in a
                    // new order cause no update, so the order on screen stays as it is.
                    if (rendered.toSet() != uiStateFlow().value.recommended.toSet()) {
                        _uiState.update { state ->
                            state.copy(
                                recommended = rendered.shuffled(),
                                singles = RoutineRepository.all()
                                    .filterNot { it in rendered }
                                    .shuffled()
                            )
                        }
                    }
                }

                viewModelScope.launch {
                    val favorites = favoritePref.favorites().first()
                    // The set comparison also ignores duplicates and order in the stored
                    // favorites.
                    if (favorites.toSet() != uiStateFlow().value.favorites.toSet()) {
                        _uiState.update { state ->
                            state.copy(
                                favorites = favorites
                            )
                        }
                    }
                }

                viewModelScope.launch {
                    _uiState.update { state ->
                        state.copy(
                            timeOfDay = TimeUtils.hour(settingsPrefsStore.lastUpdated().first())
                        )
                    }
                }

                viewModelScope.launch {
                    // The gift sheet is considered only when the feature is enabled, after a
                    // one-second delay. A false result from the use case also hides a sheet that
                    // is already showing.
                    if (!Features.isEnabled()) return@launch
                    delay(1000)
                    _uiState.update { state ->
                        state.copy(
                            isSheetVisible = showGiftSheetUseCase()
                        )
                    }
                }

                viewModelScope.launch {
                    val appOpen = settingsPrefsStore.lastUpdated().first()
                    // Uses TimeUtils.isSameDay with the stored value and the feature flag, but
                    // only while no deep link has been cached.
                    if (cachedDeepLinkRoute == null) {
                        _uiState.update { state ->
                            state.copy(
                                isPremium = TimeUtils.isSameDay(appOpen, Features.isEnabled())
                            )
                        }
                    }
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                viewModelScope.launch {
                    // The prompt appears only for non-premium users whose timeOfDay is set and
                    // above zero. For example, a timeOfDay of 0 never shows it. Once rateShown is
                    // set, later resumes skip the prompt.
                    if (!BillingManager.isPremium.value && uiStateFlow().value.timeOfDay != null) {
                        if (uiStateFlow().value.timeOfDay!! > 0 && !rateShown.get()) {
                            _uiState.update { state -> state.copy(showRatePrompt = true) }
                            rateShown.set(true)
                        }
                    }
                }
            }

            Lifecycle.Event.ON_DESTROY ->
                MetricsClient.getInstance().track("home_screen_destroyed")

            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Tracked after the base class has finished clearing.
        MetricsClient.getInstance().track("home_screen_cleared")
    }

    fun handleDeepLink(event: String?, onNavigateToDiscount: () -> Unit) {
        viewModelScope.launch {
            if (event == null) return@launch
            // Null events and premium users return before the route is cached, so ON_START keeps
            // recomputing isPremium for them.
            if (BillingManager.isPremium.value) return@launch

            cachedDeepLinkRoute = event

            // toBoolean is true only for "true" in any case: "TRUE" navigates, while "yes" or
            // "false" takes the refresh branch.
            if (event.toBoolean()) {
                // isNavigating stays true for one second and is cleared before the callback runs,
                // so the screen is not left in the navigating state.
                _uiState.update { it.copy(isNavigating = true) }
                delay(1000)
                _uiState.update { it.copy(isNavigating = false) }
                onNavigateToDiscount()
            } else {
                delay(200)
                // The flag stays true until hideLoading is called.
                _uiState.update { it.copy(isRefreshingAccess = true) }
            }
        }
    }

    fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.ContentClick -> {
                val analytics = MetricsClient.getInstance()
                // ContentClick and ContentPreview send the same event with the same parameters, so
                // analytics cannot tell them apart.
                analytics.track(AnalyticsEvent.AC_CONTENT_CLICK.key, mapOf("is_premium_content" to event.routine.isPremium, "name" to event.routine.name))
            }
            is HomeEvent.ContentPreview -> {
                val analytics = MetricsClient.getInstance()
                analytics.track(AnalyticsEvent.AC_CONTENT_CLICK.key, mapOf("is_premium_content" to event.routine.isPremium, "name" to event.routine.name))            }
            is HomeEvent.ProfileClick -> {
                val analytics = MetricsClient.getInstance()
                analytics.track(AnalyticsEvent.AC_CLICK.key, mapOf("name" to "profile"))
            }
            // Dismiss changes only isSheetVisible, the same as clearSelections.
            HomeEvent.Dismiss -> _uiState.update { state -> state.copy(isSheetVisible = false) }
        }
    }

    fun hideLoading() {
        // Clears the flag that the non-true branch of handleDeepLink sets.
        _uiState.update { state -> state.copy(isRefreshingAccess = false) }
    }

    fun dismissDialogsAll() {
        // Clears only showRatePrompt; rateShown stays set, so the prompt does not come back on the
        // next resume.
        _uiState.update { state -> state.copy(showRatePrompt = false) }
    }
}
