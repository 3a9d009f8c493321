/*
 * Runs a paged onboarding flow in which pageIndex picks the current item from pages, and onEvent
 * moves between pages and saves the user's answers. A selection handler does not edit state
 * directly: it copies the list held in state, adds or removes one value and writes the result to
 * its store, and the store's flow, collected in init, copies the value back into state. The
 * reminder time comes from the daily-moment preference or the stored reminder, and is scheduled
 * once notification permission is present. Permission requests go to the UI through events, and a
 * review prompt goes out through reviewTriggers once the last page is reached. confirmReminder has
 * to run before onPermissionResult, or a grant schedules nothing.
 */
package app.onboarding

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.bridge.RatingPrompt
import app.conditions2.ConditionsFetcher
import app.conditions2.ConditionsSyncer
import app.data.RepositoryFetch
import app.data.RepositoryListWriter
import app.experience2.ExperienceLoader
import app.experience2.ExperienceSaver
import app.focusparts.GetFocusPartsUseCase
import app.focusparts.SetFocusPartsUseCase
import com.bravario.bend.domain.reminders.Reminder
import app.reminder.NavRequest
import app.notifications.ReminderScheduler
import onboarding2.OnboardingItem
import onboarding2.OnboardingItems
import app.prefs.SettingsPrefsStore
import inappreview.InAppReviewManager
import reminder.ReminderStore
import app.support.AmplitudeEventWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.analytics.Analytics
import app.whatsnew.OnboardingPrefs
import permissions.NotificationPermissions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.LocalTime

/**
 * Вьюмодель онбординга
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val application: Application,
    private val inAppReviewManager: InAppReviewManager,
    private val onBoardingPref: OnboardingPrefs,
    private val settingPref: SettingsPrefsStore,
    private val reminderStore: ReminderStore,
    private val getObteToUseCase: RepositoryFetch,
    private val setObteToUseCase: RepositoryListWriter,
    private val setConditionsUseCase: ConditionsSyncer,
    private val getConditionsUseCase: ConditionsFetcher,
    private val setExperienceUseCase: ExperienceSaver,
    private val getExperienceUseCase: ExperienceLoader,
    private val setFocusPartsUseCase: SetFocusPartsUseCase,
    private val getFocusPartsUseCase: GetFocusPartsUseCase
) : AndroidViewModel(application) {

    /**
     * Текущий индекс страницы
     */
    private var pageIndex = 0

    /**
     * Все страницы онбординга
     */
    val pages: List<OnboardingItem> = OnboardingItems.createItems(application.baseContext)

    /**
     * Состояние
     */
    private val _state = MutableStateFlow(OnboardingUiState())
    /**
     * Every writer replaces the whole value with a copy of the current one, so each collector in
     * init changes only its own fields and keeps the rest.
     */
    val state = _state.asStateFlow()

    /**
     * Событие навигации
     */
    private val _events = MutableSharedFlow<NavRequest>()
    /**
     * With no replay, a request emitted while nothing collects is dropped, so the UI must be
     * subscribed before asking for permission.
     */
    val events = _events.asSharedFlow()

    /**
     * Реализация разрешения для напоминаний
     */
    private val permissionHelper = NotificationPermissions(application)
    /**
     * Null until confirmReminder finds the permission missing, and onPermissionResult invokes it
     * with the name of the granted permission. A grant that arrives while it is null is ignored,
     * and each call to confirmReminder overwrites the previous listener.
     */
    private var permissionListener: ((String) -> Unit)? = null

    /**
     * Триггер для показа запроса на отзыв
     */
    private val _reviewTriggers = MutableSharedFlow<Boolean>()
    /**
     * Only ever emits true, and like events it keeps no replay.
     */
    val reviewTriggers = _reviewTriggers.asSharedFlow()

    init {
        // Built from page 0 before any collector starts, and itemsSize stays fixed because pages
        // never changes.
        _state.value = OnboardingUiState(
            currentItem = pages[pageIndex],
            currentIndex = pageIndex,
            itemsSize = pages.size
        )

        // Logs the first page view, with number 0.
        trackPageView()

        // на последней странице показать запрос на отзыв, если режим отзыва активен
        viewModelScope.launch {
            // Runs on every state change, not only on page changes, so while on the last page any
            // later update, such as a time change, checks review mode again and can emit again.
            _state.collect { data ->
                if (pageIndex == pages.size - 1) {
                    val apiBridge = RatingPrompt(application.applicationContext)
                    if (apiBridge.isReviewModeActive()) _reviewTriggers.emit(true)
                }
            }
        }

        // следить за моментом дня и временем напоминания
        viewModelScope.launch {
            // With collectLatest, a newer moment cancels work still pending for the older one.
            onBoardingPref.dailyStretch.collectLatest { moment ->
                if (reminderStore.isEmpty()) {
                    // With no stored reminder, the chosen moment's time fills the picker, and a
                    // null moment gives 9:00.
                    _state.value = _state.value.copy(
                        time = moment?.time ?: LocalTime.of(9, 0),
                        dailyMoment = moment
                    )
                } else {
                    // The time of the reminder with id 1, or the default when there is none. It is
                    // read before the state is copied, so answers stored meanwhile are kept.
                    val time = reminderStore.observeById(1L).first()?.time ?: LocalTime.of(9, 0)
                    _state.value = _state.value.copy(
                        time = time,
                        dailyMoment = moment
                    )
                }
            }
        }

        // следить за днями напоминаний
        viewModelScope.launch {
            // A null value becomes an empty list, so the goal handlers always have a list to copy.
            onBoardingPref.goals.collectLatest { days ->
                _state.value = _state.value.copy(
                    goals = days ?: emptyList()
                )
            }
        }

        // следить за выбранным опытом
        viewModelScope.launch {
            getExperienceUseCase().collectLatest { experience ->
                _state.value = _state.value.copy(
                    experience = experience
                )
            }
        }

        // следить за зонами фокуса
        viewModelScope.launch {
            // Runs before collecting, so the first focus-parts value that reaches state already
            // reflects the reset.
            resetFocusPartsWithCore()
            getFocusPartsUseCase.get().collectLatest { value ->
                _state.value = _state.value.copy(
                    focusParts = value ?: emptyList()
                )
            }
        }

        // следить за зонами внимания
        viewModelScope.launch {
            val ca = getObteToUseCase.fetch()
            ca.collectLatest { values ->
                _state.value = _state.value.copy(
                    obteTo = values ?: emptyList()
                )
            }
        }

        // следить за состоянием
        viewModelScope.launch {
            val cnd = getConditionsUseCase.fetchConditions()
            cnd.collectLatest { conditions ->
                _state.value = _state.value.copy(
                    conditionsAndConcerns = conditions ?: emptyList()
                )
            }
        }
    }

    /**
     * Сбросить зоны фокуса, если среди них есть CORE, и отметить проверку
     */
    private suspend fun resetFocusPartsWithCore() {
        // Reads only the current value, not later changes.
        val parts = getFocusPartsUseCase.get().first()
        if (parts != null) {
            // If any part is named "CORE", the whole list is cleared, not just that entry.
            if (parts.map { it.name }.contains("CORE")) {
                setFocusPartsUseCase.set(emptyList())
            }
        }
        // Set whether or not anything was cleared, including when the stored list is null.
        onBoardingPref.setFocusMigrated(true)
    }

    /**
     * Если разрешение на нотификации уже есть, запланировать напоминание и перейти дальше,
     * иначе дождаться результата запроса разрешения
     */
    fun confirmReminder() {
        // When permission is already there, the reminder is scheduled with the time now in state
        // and the flow moves on at once, without setting a listener.
        if (permissionHelper.hasNotificationPermission(application)) {
            scheduleReminder(_state.value.time)
            onEvent(OnboardingEvent.OnContinue)
            return
        }
        // Only the POST_NOTIFICATIONS name triggers scheduling, and any other permission name
        // passed in is ignored.
        permissionListener = { permission ->
            if (permission == "android.permission.POST_NOTIFICATIONS") {
                scheduleReminder(_state.value.time)
                onEvent(OnboardingEvent.OnContinue)
            }
        }
    }

    /**
     * Показать запрос на отзыв в приложении
     */
    fun requestInAppReview(activity: Activity) {
        viewModelScope.launch {
            val manager = inAppReviewManager
            // The two calls run in order inside one coroutine, so the launch starts only after
            // preparation returns.
            manager.prepareReviewFlow()
            manager.launchReviewFlow(activity)
        }
    }

    /**
     * Обработка события UI
     */
    fun onEvent(event: OnboardingEvent) {
        when (event) {
            // The index drops first and updatePage clamps it, so pressing back on page 0 stays on
            // 0 but still logs a page view.
            OnboardingEvent.OnBackPressed -> {
                pageIndex--
                updatePage()
                trackPageView()
            }

            is OnboardingEvent.OnObteToSelected -> viewModelScope.launch {
                // Reads the list currently in state, which changes only after the store emits. add
                // does not check for duplicates, and remove takes out only the first equal
                // element.
                val ca = _state.value.obteTo.toMutableList()
                ca.add(event.obteTo)
                setObteToUseCase.writeList(ca)
            }

            is OnboardingEvent.OnObteToUnSelected -> viewModelScope.launch {
                val ca = _state.value.obteTo.toMutableList()
                ca.remove(event.obteTo)
                setObteToUseCase.writeList(ca)
            }

            is OnboardingEvent.OnConditionsAndConcernsSelected -> viewModelScope.launch {
                val ca = _state.value.conditionsAndConcerns.toMutableList()
                ca.add(event.conditionsAndConcern)
                setConditionsUseCase.syncConditions(ca)
            }

            is OnboardingEvent.OnConditionsAndConcernsUnSelected -> viewModelScope.launch {
                val ca = _state.value.conditionsAndConcerns.toMutableList()
                ca.remove(event.conditionsAndConcern)
                setConditionsUseCase.syncConditions(ca)
            }

            is OnboardingEvent.OnGoalSelected -> viewModelScope.launch {
                val gs = _state.value.goals.toMutableList()
                gs.add(event.goal)
                onBoardingPref.setGoals(gs)
            }

            is OnboardingEvent.OnGoalUnSelected -> viewModelScope.launch {
                val gs = _state.value.goals.toMutableList()
                gs.remove(event.goal)
                onBoardingPref.setGoals(gs)
            }

            // On the last page, the index stays put; the state is marked finished and the
            // show-onboarding setting is cleared.
            OnboardingEvent.OnContinue -> {
                if (pageIndex == pages.size - 1) {
                    val current = _state.value.copy()
                    _state.value = current.copy(onBoardingFinished = true)
                    trackFinished()
                    viewModelScope.launch { settingPref.setShowOnboarding(false) }
                } else {
                    // Logged before the increment, so the number is the page being left.
                    trackContinueTap()
                    pageIndex++
                    updatePage()
                    trackPageView()
                }
            }

            is OnboardingEvent.OnDailyMomentSelected ->
                viewModelScope.launch {
                    // State changes only through the dailyStretch collector in init, which also
                    // resets the time when no reminder is stored.
                    onBoardingPref.setDailyStretch(event.dailyMoment)
                }

            is OnboardingEvent.OnFocusPartSelected ->
                viewModelScope.launch {
                    val cs = _state.value.focusParts.toMutableList()
                    cs.add(event.focusPart)
                    setFocusPartsUseCase.set(cs)
                }

            is OnboardingEvent.OnFocusPartUnSelected ->
                viewModelScope.launch {
                    val cs = _state.value.focusParts.toMutableList()
                    cs.remove(event.focusPart)
                    setFocusPartsUseCase.set(cs)
                }


            is OnboardingEvent.OnTimeChanged -> {
                // Kept only in state, not stored; confirmReminder later reads it from there to
                // schedule.
                _state.value = _state.value.copy(
                    time = event.time
                )
            }

            is OnboardingEvent.OnExperienceSelected ->
                viewModelScope.launch {
                    setExperienceUseCase(event.experience)
                }

        }
    }

    /**
     * Запросить разрешение на показ нотификаций
     */
    fun requestReminderPermission() {
        // confirmReminder runs first so the listener is set, or the reminder is already scheduled,
        // before the request starts. When permission is already granted, the page has advanced and
        // a request is still made.
        confirmReminder()
        permissionHelper.requestCurrent { request ->
            viewModelScope.launch { _events.emit(request) }
        }
    }

    /**
     * Результат запроса разрешения: следующий запрос или объяснение уходят в UI, выданное
     * разрешение — слушателю из confirmReminder
     */
    fun onPermissionResult(granted: Boolean) {
        // Both a further request and a rationale go out as NavRequests on events, while a grant
        // goes to permissionListener.
        permissionHelper.onPermissionResult(
            granted,
            requestPermission = { request -> viewModelScope.launch { _events.emit(request) } },
            permissionGranted = { permission -> permissionListener?.invoke(permission) },
            showPermissionRationale = { request -> viewModelScope.launch { _events.emit(request) } }
        )
    }

    /**
     * Создать или обновить напоминание и перепланировать уведомления
     */
    fun scheduleReminder(time: LocalTime) {
        // Runs asynchronously, so callers such as confirmReminder move to the next page without
        // waiting for the store or scheduler.
        viewModelScope.launch {
            // Used only when a new reminder is created; an existing reminder keeps its own days.
            val days = setOf(
                DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY,
                DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY,
                DayOfWeek.SUNDAY
            )

            // With a stored reminder, the first one is updated with the new time. Otherwise a new
            // reminder with all days is saved.
            if (!reminderStore.isEmpty()) {

                // The first list the reminders flow emits, then its first element. List.first()
                // throws on an empty list, so this relies on isEmpty() having found a reminder.
                val v = reminderStore.reminders.first().first()
                val reminder = v.copy(
                    time = time
                )

                reminderStore.update(reminder)
                // The list is read again after the update, so the scheduler gets the new time.
                ReminderScheduler(application.baseContext).scheduleReminders(reminderStore.reminders.first())
            } else {
                // A new reminder is enabled and covers every day of the week.
                val reminder = Reminder(
                    days = days,
                    time = time,
                    isEnabled = true
                )
                reminderStore.insert(reminder)
                ReminderScheduler(application.baseContext).scheduleReminders(reminderStore.reminders.first())
            }
        }
    }
    /**
     * Аналитика нажатия «Продолжить» с номером страницы и выбранным значением
     */
    private fun trackContinueTap() {
        // Only the pages that collect an answer report a value: leaving page 4 sends the daily
        // moment name, 6 the experience, 8 the focus parts and 10 the goals. Any other index, or a
        // missing answer, sends "N/A".
        val name = when (pageIndex) {
            4 -> _state.value.dailyMoment?.name ?: "N/A"
            6 -> _state.value.experience?.name ?: "N/A"
            8 -> _state.value.focusParts.joinNames()
            10 -> _state.value.goals.joinNames()
            else -> "N/A"
        }

        val event = AmplitudeEventWrapper(
            AnalyticsEvent.ONBOARDING_TAP_CONTINUE.key,
            mapOf("number" to pageIndex, "name" to name)
        )

        // Sent through log with a property map, while trackFinished uses track with only the event
        // key.
        Analytics.getInstance().log(event)
    }
    /**
     * Аналитика завершения онбординга
     */
    private fun trackFinished() {
        Analytics.getInstance().track(AnalyticsEvent.ONBOARDING_FINISHED.key)
    }
    /**
     * Аналитика просмотра страницы онбординга
     */
    private fun trackPageView() {
        // Carries only the page index; the value chosen on the page is not sent.
        Analytics.getInstance().log(
            AmplitudeEventWrapper(
                AnalyticsEvent.ONBOARDING_PAGE_VIEW.key,
                mapOf(
                    "number" to pageIndex
                )
            )
        )
    }

    /**
     * Функция для обовления текущей страницы
     */
    private fun updatePage() {
        // Clamps the index to the range from 0 to pages.size − 1. For example, with 12 pages, −1
        // becomes 0 and 12 becomes 11.
        pageIndex = pageIndex.coerceAtLeast(0).coerceAtMost(pages.size - 1)
        _state.value = _state.value.copy(
            currentItem = pages[pageIndex],
            currentIndex = pageIndex
        )
    }
}
