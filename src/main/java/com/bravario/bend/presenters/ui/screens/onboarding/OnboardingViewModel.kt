/*
 * Runs a multi-page onboarding flow: it keeps the current page index and publishes one
 * OnboardingState flow. Collectors started in init mirror each OnboardingPrefStore value into that
 * state. Selection events write to the store rather than to the state, so a change reaches the UI
 * only when the store's flow emits it back. Next on the last page marks onboarding completed. The
 * permission helpers save the reminder time, reschedule reminders and advance, or emit a
 * ReminderRequest for the UI to act on.
 */
package com.bravario.bend.presenters.ui.screens.onboarding

import analytics.Analytics
import analyticsevents.AnalyticsEventName
import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bravario.bend.presenters.ui.screens.profile.reminder_notifications.home.ReminderRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notifications.NotificationChecker
import onboardingdata.OnboardingPageProvider
import onboardingstate.OnboardingNames
import onboardingstate.OnboardingState
import permissions.NotificationPermissionHandler
import preferences.OnboardingPrefStore
import preferences.SettingsPrefStore
import reminders.ReminderConfig
import reminders.ReminderStore
import review.InAppReviewManager
import scheduling.ReminderScheduler
import tracking.AnalyticsEvent
import java.time.DayOfWeek
import java.time.LocalTime

/**
 * Collaborators are passed in. The permission handler, notification checker and scheduler are
 * created here from the application context.
 */
class OnboardingViewModel(
    application: Application,
    private val inAppReviewManager: InAppReviewManager,
    private val onBoardingPref: OnboardingPrefStore,
    private val settingPref: SettingsPrefStore,
    private val reminderStore: ReminderStore
) : AndroidViewModel(application) {
    private val app = application
    /**
     * Single source of truth for the page position, copied into uiState.pageIndex by updatePage;
     * only updatePage clamps it into 0..pages.size - 1.
     */
    private var currentPage = 0

    /**
     * Built once; the initial state indexes pages[0], so the provider must return at least one
     * page.
     */
    val pages = OnboardingPageProvider.pages(app.baseContext)

    private val _uiState =
        MutableStateFlow(OnboardingState(page = pages[currentPage], pageIndex = currentPage, totalPages = pages.size))

    val uiState: StateFlow<OnboardingState> = _uiState.asStateFlow()

    /**
     * Default MutableSharedFlow has no replay and no buffer, so a request emitted while nothing
     * collects is dropped, and emit waits for active collectors.
     */
    private val _reminderRequests = MutableSharedFlow<ReminderRequest>()
    val reminderRequests = _reminderRequests.asSharedFlow()

    private val notificationPermission = NotificationPermissionHandler(application)

    /**
     * Same delivery rules as reminderRequests; only true is ever emitted.
     */
    private val _notificationsAllowed = MutableSharedFlow<Boolean>()
    val notificationsAllowed = _notificationsAllowed.asSharedFlow()

    init {
        // Logs the view of page 0 as soon as the view model exists.
        trackPageView()

        viewModelScope.launch {
            // Signals once the last page is shown and notifications are already allowed
            _uiState.collect {
                // Checks currentPage, not the emitted state, and runs for every new state value,
                // so each state change while on the last page checks the permission again and can
                // emit again.
                if (currentPage != pages.size - 1) return@collect

                val permissionChecker = NotificationChecker(app.applicationContext)
                if (permissionChecker.isGranted()) _notificationsAllowed.emit(true)
            }
        }

        viewModelScope.launch {
            // collectLatest cancels a pending reminder lookup when a newer moment arrives, so only
            // the latest moment's result is written.
            onBoardingPref.observeMoment().collectLatest { onboardingMoment ->
                _uiState.value = if (reminderStore.isEnabled()) {
                    // With no saved moment or no timeOfDay, the time defaults to 09:00.
                    val time = onboardingMoment?.timeOfDay ?: LocalTime.of(9, 0)
                    _uiState.value.copy(reminderTime = time, moment = onboardingMoment)
                } else {
                    // Otherwise the time comes from the first value of observeReminder(1), and the
                    // moment is stored unchanged.
                    _uiState.value.copy(
                        reminderTime = reminderStore.observeReminder(1).first().time,
                        moment = onboardingMoment
                    )
                }
            }

        }

        viewModelScope.launch {
            // Each collector copies the current state and replaces only its own field, so the
            // other collectors' values are kept.
            onBoardingPref.observeDomain().collectLatest { domain ->
                _uiState.value = _uiState.value.copy(domain = domain)
            }
        }

        viewModelScope.launch {
            onBoardingPref.observeCategories().collectLatest { categories ->
                _uiState.value = _uiState.value.copy(categories = categories ?: emptyList())
            }
        }

        viewModelScope.launch {
            onBoardingPref.observeSymptoms().collectLatest { symptoms ->
                _uiState.value = _uiState.value.copy(symptoms = symptoms ?: emptyList())
            }
        }

        viewModelScope.launch {
            onBoardingPref.observeFocus().collectLatest { focus ->
                _uiState.value = _uiState.value.copy(focus = focus ?: emptyList())
            }
        }

        viewModelScope.launch {
            onBoardingPref.observeGoals().collectLatest { goals ->
                _uiState.value = _uiState.value.copy(goals = goals ?: emptyList())
            }
        }
    }

    private suspend fun completeOnboardingIfNeeded() {
        // Reads the stored symptoms once, not the UI state, so it sees the last value the store
        // holds.
        val symptoms = onBoardingPref.observeSymptoms().first()
        val hasCoreSymptoms =
            symptoms?.map { category -> category.name }?.contains("CORE")

        if (hasCoreSymptoms == true) {
            // Clears the saved goals when any selected symptom category is named CORE.
            onBoardingPref.saveGoals(listOf())
        }

        // Set whether or not goals were cleared.
        onBoardingPref.setOnboardingCompleted(true)
    }

    /**
     * Must run before currentPage is incremented: it reports the page being left. For example,
     * Next on page 8 sends number 8 and the formatted goals; pages 4, 6 and 10 report moment,
     * domain and focus; any other page reports N/A.
     */
    private fun trackContinue() {
        Analytics.track(
            amplitude = t5.a_2.a(),
            AnalyticsEvent(
                name = AnalyticsEventName.ONBOARDING_TAP_CONTINUE.value,
                data = mapOf(
                    "number" to currentPage,
                    "name" to when (currentPage) {
                        4 -> _uiState.value.moment?.name ?: "N/A"
                        6 -> _uiState.value.domain?.name ?: "N/A"
                        8 -> OnboardingNames.format(_uiState.value.goals)
                        10 -> OnboardingNames.format(_uiState.value.focus)
                        else -> "N/A"
                    }
                )
            )
        )
    }

    /**
     * Sent only from Next on the last page, in place of a continue event.
     */
    private fun trackFinished() {
        Analytics.trackName(
            t5.a_2.a(),
            AnalyticsEventName.ONBOARDING_FINISHED.value
        )
    }

    /**
     * Reports the current index, so callers invoke it after updatePage.
     */
    private fun trackPageView() {
        Analytics.track(
            amplitude = t5.a_2.a(),
            AnalyticsEvent(
                name = AnalyticsEventName.ONBOARDING_PAGE_VIEW.value,
                data = mapOf("number" to currentPage)
            )
        )
    }

    private fun updatePage() {
        // Previous on page 0 gives -1, which is clamped back to 0; the page view is then logged
        // for page 0 again.
        currentPage = currentPage.coerceAtLeast(0).coerceAtMost(pages.size - 1)
        _uiState.value = _uiState.value.copy(
            page = pages[currentPage],
            pageIndex = currentPage,
        )
    }

    fun onEvent(event: OnboardingEvent) {
        when (event) {
            OnboardingEvent.Next -> {
                // The page index does not move here; isLoading is set and completion runs in the
                // background.
                if (currentPage == pages.size - 1) {
                    _uiState.value = _uiState.value.copy(isLoading = true)
                    trackFinished()
                    viewModelScope.launch {
                        completeOnboardingIfNeeded()
                        // Runs after completeOnboardingIfNeeded returns, because both calls are
                        // sequential in one coroutine.
                        settingPref.setRemindersEnabled(false)
                    }
                    return
                }

                trackContinue()
                currentPage += 1
                updatePage()
                trackPageView()
            }

            OnboardingEvent.Previous -> {
                currentPage -= 1
                updatePage()
                trackPageView()
            }

            is OnboardingEvent.SelectMoment -> {
                viewModelScope.launch { onBoardingPref.saveMoment(event.moment) }
            }

            is OnboardingEvent.SelectDomain -> {
                viewModelScope.launch { onBoardingPref.saveDomain(event.domain) }
            }

            is OnboardingEvent.AddGoal -> {
                viewModelScope.launch {
                    // The list is built from the UI state, not the store. add appends even if the
                    // value is already present, so [A] plus A gives [A, A]. Remove then deletes
                    // one occurrence, leaving [A].
                    val currentGoals = _uiState.value.goals.toMutableList().apply {
                        add(event.value)
                    }

                    onBoardingPref.saveGoals(currentGoals)
                }
            }

            is OnboardingEvent.RemoveGoal -> {
                viewModelScope.launch {
                    val currentGoals = _uiState.value.goals.toMutableList().apply {
                        remove(event.value)
                    }

                    onBoardingPref.saveGoals(currentGoals)
                }
            }

            is OnboardingEvent.AddFocus -> {
                viewModelScope.launch {
                    val currentFocus = _uiState.value.focus.toMutableList().apply {
                        add(event.value)
                    }

                    onBoardingPref.saveFocus(currentFocus)
                }
            }

            is OnboardingEvent.RemoveFocus -> {
                viewModelScope.launch {
                    val currentFocus = _uiState.value.focus.toMutableList().apply {
                        remove(event.value)
                    }

                    onBoardingPref.saveFocus(currentFocus)
                }
            }

            is OnboardingEvent.ChangeTime -> {
                // Only the in-memory state changes. The time is persisted later through
                // updateReminderTime, and a new moment from the store overwrites it.
                _uiState.value = _uiState.value.copy(reminderTime = event.time)
            }

            is OnboardingEvent.AddCategory -> {
                viewModelScope.launch {
                    val currentCategories = _uiState.value.categories.toMutableList().apply {
                        add(event.value)
                    }

                    onBoardingPref.saveCategories(currentCategories)
                }
            }

            is OnboardingEvent.RemoveCategory -> {
                viewModelScope.launch {
                    val currentCategories = _uiState.value.categories.toMutableList().apply {
                        remove(event.value)
                    }

                    onBoardingPref.saveCategories(currentCategories)
                }
            }

            is OnboardingEvent.AddSymptom -> {
                viewModelScope.launch {
                    val currentSymptoms = _uiState.value.symptoms.toMutableList().apply {
                        add(event.value)
                    }

                    onBoardingPref.saveSymptoms(currentSymptoms)
                }
            }

            is OnboardingEvent.RemoveSymptom -> {
                viewModelScope.launch {
                    val currentSymptoms = _uiState.value.symptoms.toMutableList().apply {
                        remove(event.value)
                    }

                    onBoardingPref.saveSymptoms(currentSymptoms)
                }
            }
        }
    }

    /**
     * A denial of POST_NOTIFICATIONS still saves the chosen time and advances a page. A needed
     * rationale is passed to the UI through reminderRequests. Granting does nothing here.
     */
    fun requestPermission(isGranted: Boolean) {
        notificationPermission.request(
            isAlreadyGranted = isGranted,
            onGranted = {},
            onDenied = {
                if (it == Manifest.permission.POST_NOTIFICATIONS) {
                    updateReminderTime(_uiState.value.reminderTime)
                    onEvent(OnboardingEvent.Next)
                }
            },
            needsRationale = {
                viewModelScope.launch {
                    _reminderRequests.emit(it)
                }
            },
        )
    }

    /**
     * Persists the time, then reschedules all stored reminders; both run in one coroutine so
     * scheduling sees the write.
     */
    fun updateReminderTime(time: LocalTime) {
        viewModelScope.launch {
            if (reminderStore.isEnabled()) {
                // While the store reports enabled, a new reminder for all seven days is inserted.
                val reminder = ReminderConfig(
                    time = time,
                    enabled = true,
                    days = setOf(
                        DayOfWeek.MONDAY,
                        DayOfWeek.TUESDAY,
                        DayOfWeek.WEDNESDAY,
                        DayOfWeek.THURSDAY,
                        DayOfWeek.FRIDAY,
                        DayOfWeek.SATURDAY,
                        DayOfWeek.SUNDAY
                    )
                )
                reminderStore.insert(reminder)
            } else {
                // Expects at least one stored reminder, because List.first() throws on an empty
                // list; only the time of that first reminder changes.
                val existingReminder = reminderStore.observeAll().first().first()
                reminderStore.update(existingReminder.copy(time = time))
            }

            val reminderScheduler = ReminderScheduler(app.baseContext)
            // Reads the full list again so the inserted or updated reminder is included.
            reminderScheduler.schedule(reminderStore.observeAll().first())
        }
    }

    fun checkReminderPermission() {
        // When permission is already held, the time is saved and the flow advances at once.
        // Otherwise the prompt's ReminderRequest is forwarded to the UI.
        if (notificationPermission.isGranted(app)) {
            updateReminderTime(_uiState.value.reminderTime)
            onEvent(OnboardingEvent.Next)
        } else notificationPermission.prompt {
            viewModelScope.launch {
                _reminderRequests.emit(
                    it
                )
            }
        }
    }

    fun requestReview(activity: Activity) {
        viewModelScope.launch {
            // Preparation finishes before launchReview, since both are sequential in one
            // coroutine; the activity is held until then.
            inAppReviewManager.prepare()
            inAppReviewManager.launchReview(activity)
        }
    }
}
