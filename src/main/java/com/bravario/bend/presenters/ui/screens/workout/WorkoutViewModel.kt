/*
 * Runs a workout session. Load drops exercises with no duration, and each exercise then runs on an
 * exercise countdown. A second rest countdown covers the gap before the next exercise and, for
 * timed exercises, a pause at the halfway point. On every tick the exercise timer writes the
 * remaining time into timerState and launches a coroutine that checks exact remaining-time values
 * to show the switch and now cues, play beeps and show the rest prompt. Control then loops:
 * resetTimers starts an exercise, its finish raises Next, Next advances currentIndex and prepares
 * state, and the rest timer's finish starts that exercise. The flags isRestPhase, isRestPaused,
 * isSuspended and timerFinished are shared by these callbacks and the event handlers, and decide
 * which branch Pause, Resume, Next and Rewind take.
 */
package com.bravario.bend.presenters.ui.screens.workout

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import analytics.logAnalyticsEvent
import analytics.logEventWithProperties
import analytics.logSimpleEvent
import animation.AnimationController
import animationconfig.AnimationType
import animationconfig.animationConfigFor
import appsettings.AnalyticsSettings
import com.amplitude.api.Amplitude
import com.bravario.bend.R
import com.bravario.bend.data.models.Screen
import com.bravario.bend.presenters.ui.screens.home.homePromptShown
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import countdown.CountdownSetting
import events.ContentEvent
import exercisemodel.Exercise
import formatting.DurationFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import navigation.NavigationResult
import navigation.NavigationResults
import preferences.PreferencesRepository
import prefs.AnalyticsPreferences
import prefs.FeedbackPreferences
import prefs.SettingsPrefStore
import records.RoutineRecord
import review.InAppReviewManager
import routinemodel.Routine
import routines.CustomRoutinesRepository
import settings.BeepSettings
import settings.CountdownSettings
import sound.SoundPlayer
import state.ExerciseState
import state.SessionState
import state.TimerState
import stats.StatsRepository
import timer.CountdownTimer
import timer.TimerStatus
import tracking.AnalyticsEvent
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ViewModel holding the state of a running workout on the Workout screen.
 *
 * ## Responsibilities:
 * - Track exercise progress: current index, total exercises, current and next exercise.
 * - Manage two timers: [exerciseTimer] counts down the exercise, [restTimer] counts down
 *   the rest phases (between exercises and at the halfway point of timed exercises).
 * - Coordinate animation state and audio beeps.
 *
 * ## Exposes:
 * - [eventFlow]: navigation requests.
 * - [routineEventFlow]: rest prompt visibility.
 * - [sessionStateFlow]: streak count and related session data.
 * - [timerStateFlow]: remaining and total time of both countdowns.
 * - [exerciseStateFlow]: current / next exercise + animation control.
 * - [isCompleted]: completion flag set by the screen.
 * - [showExerciseInfo]: whether to display exercise cue cards.
 *
 * Timers are cancelled in `onCleared()`.
 */
class WorkoutViewModel(
    application: Application,
    private val settingsPrefsStore: SettingsPrefStore,
    private val analyticsPref: AnalyticsPreferences,
    private val customRoutinesRepository: CustomRoutinesRepository,
    private val preferences: PreferencesRepository,
    private val inAppReviewManager: InAppReviewManager,
    private val statsRepository: StatsRepository,
    private val feedbackPref: FeedbackPreferences,
) : AndroidViewModel(application) {

    // --- Fields ---
    private var routine: Routine? = null
    /**
     * Null whenever the current exercise has no animation, so every animationController?. call
     * does nothing then; prepareExerciseSuspend replaces it for each exercise.
     */
    private var animationController: AnimationController? = null
    /**
     * Set only by the exercise timer's finish, so Next can tell a natural end from a Next pressed
     * by the user; Next clears it again.
     */
    private var timerFinished = false
    /**
     * Holds only exercises with a positive duration, filtered in Load; every index below points
     * into this list.
     */
    private var exercises: List<Exercise> = emptyList()

    /**
     * Changed only by Next, which moves forward, and Rewind, which moves back but never below 0.
     */
    private var currentIndex = 0

    /**
     * While true, Next and Rewind prepare an exercise without starting its timer; Resume clears
     * it.
     */
    private var isSuspended = false
    private var isStarted = false

    // True while the rest countdown runs at the halfway point of a timed exercise.
    private var isRestPhase = false

    // True while the rest countdown is held by Pause, so Resume continues it.
    private var isRestPaused = false

    /**
     * Read only by the finish log, to compare the real running time with the exercise duration.
     */
    private var timerStartedAt = 0L
    var isCompleted: Boolean = false

    var showExerciseInfo: Boolean = true

    /**
     * Holds 5 seconds until the first setting arrives; comparing it with OFF decides whether the
     * halfway and between-exercise rests run at all.
     */
    private var countdownSetting: Long = CountdownSetting.SECONDS_5.toMillis()
    /**
     * Set for the whole Complete coroutine; Next checks it so that finishing the last exercise
     * cannot start a second completion while one is running.
     */
    private val isNavigating = AtomicBoolean(false)

    // --- Shared Flows ---
    private val eventBus = MutableSharedFlow<Pair<Screen, Boolean>>()
    /**
     * No replay is configured, so an event emitted while nothing collects is dropped; every
     * emission in this class pairs a screen with true.
     */
    val eventFlow = eventBus.asSharedFlow()

    private val sessionState = MutableStateFlow(SessionState())
    val sessionStateFlow = sessionState.asStateFlow()

    private val exerciseState = MutableStateFlow(ExerciseState())
    val exerciseStateFlow = exerciseState.asStateFlow()

    /**
     * Despite their names, elapsed and countdownElapsed hold the remaining milliseconds of each
     * timer, counting down from total and countdownTotal.
     */
    private val timerState = MutableStateFlow(TimerState())
    val timerStateFlow = timerState.asStateFlow()

    /**
     * True shows the rest prompt and false hides it; prepareExerciseSuspend sends false for every
     * newly prepared exercise.
     */
    private val _routineEventFlow = MutableSharedFlow<Boolean>()
    val routineEventFlow = _routineEventFlow.asSharedFlow()

    // --- Sound ---
    private var soundPlayer = SoundPlayer()

    // --- Timers ---
    private val exerciseTimer = CountdownTimer(0L, 100L, 0L).apply {
        // The cue checks compare remainingTime for exact equality, so they fire only on ticks that
        // report exactly those values. A 30000 ms exercise starts at 30200, shows the switch cue
        // at 16000, beeps at 18200, 17200 and 16200, shows the now cue at 15000 and beeps at 3200,
        // 2200 and 1200.
        setOnTick { remainingTime ->
            Logger.log("remainingTime: $remainingTime")
            timerState.value = timerState.value.copy(
                elapsed = remainingTime,
            )
            viewModelScope.launch {
                checkHalfwayPoint(remainingTime)
                playBeepsAt(remainingTime)
                emitRestPrompt(remainingTime)
            }
        }
        // timerFinished is set before Next runs, so Next holds the next exercise behind the rest
        // countdown instead of starting it at once.
        setOnFinish {
            Logger.log("Timer duration: ${System.currentTimeMillis() - timerStartedAt}")
            timerFinished = true
            onEvent(WorkoutEvent.Next)
        }
    }

    private val restTimer = CountdownTimer(0L, 100L, 0L).apply {
        setOnTick { remainingTime ->
            timerState.value = timerState.value.copy(
                countdownElapsed = remainingTime,
            )
        }
        setOnFinish {
            // If the rest started at the halfway cue, finishing it resumes the paused exercise.
            // Otherwise the rest came between exercises, Next has already prepared the new
            // currentIndex, and resetTimers starts that exercise from its full duration.
            if (isRestPhase) {
                // Halfway rest is over: continue the paused exercise.
                isRestPhase = false
                exerciseState.value = exerciseState.value.copy(isRes = isRestPhase)
                exerciseTimer.resume()
            } else {
                resetTimers()
            }
        }
    }

    // --- Initialization ---
    init {
        // The beep sound is loaded once per ViewModel; stopAllTimers releases the player.
        soundPlayer.load(
            application.applicationContext,
            R.raw.single_beep
        )
        viewModelScope.launch {
            // This is the only call to restTimer.start, so the rest length is countdownSetting
            // plus 400 ms and follows each new setting; everywhere else restTimer is only paused,
            // resumed or reset.
            CountdownSettings.selected.collectLatest { countdown ->
                countdownSetting = countdown.toMillis()
                restTimer.start(countdownSetting + 400L)
            }
        }
        viewModelScope.launch {
            // Pause and Resume check this mirrored countdownStatus for PLAYING instead of asking
            // the timer itself.
            restTimer.statusFlow().collectLatest { status ->
                timerState.value = timerState.value.copy(
                    countdownStatus = status,
                )
            }
        }
        viewModelScope.launch {
            // Rewind reads this mirrored status to tell whether the exercise is actually playing.
            exerciseTimer.statusFlow().collectLatest { status ->
                timerState.value = timerState.value.copy(status = status)
            }
        }
        viewModelScope.launch {
            // The streak count is read once, when the ViewModel is created.
            val count = statsRepository.streakCount()
            sessionState.emit(SessionState(count, !AnalyticsSettings.enabled.value))
        }
    }

    // --- Timers controls ---
    private fun stopAllTimers() {
        // Tears down everything a session holds: both timers, the animation and the sound player,
        // then puts timerState back to defaults. Complete and onCleared both call it.
        exerciseTimer.cancel()
        restTimer.cancel()
        animationController?.stop()
        soundPlayer.release()

        timerState.value = TimerState()
    }

    // Shows the rest prompt when 10.2 s remain and another exercise follows.
    private suspend fun emitRestPrompt(remainingTime: Long) {
        // Fires on exactly one tick value, 10200 ms remaining, and never on the last exercise,
        // since no rest follows it.
        if (remainingTime == 10200L && currentIndex < exercises.size - 1)
            _routineEventFlow.emit(true)
    }

    private fun playBeepsAt(
        remainingTime: Long,
    ) {
        // The empty check comes before indexing, so an empty load plays nothing. The beep setting
        // is read on every tick, so toggling it takes effect at once.
        if (exercises.isEmpty()) return
        val exercise = exercises[currentIndex]
        if (!BeepSettings.enabled.value) return

        // beeps counting down to the halfway point
        if (exercise.isTimed) {
            // For a 20000 ms exercise the halfway value is 10000, so beeps fall at 13200, 12200
            // and 11200, leading into the now cue at 10000; integer division drops an odd
            // millisecond.
            val halfway = exercise.duration / 2
            if (remainingTime == halfway + 1200L || remainingTime == halfway + 2200L || remainingTime == halfway + 3200L) {
                soundPlayer.playBeep()
            }
        }

        // beeps at 3,2,1 countdown
        if (remainingTime <= 3500L && (remainingTime == 1200L || remainingTime == 2200L || remainingTime == 3200L)) {
            // These final beeps apply to every exercise, timed or not. Because the timer starts
            // 200 ms above the duration, they sit 200 ms above the whole-second marks.
            soundPlayer.playBeep()
        }
    }

    private fun checkHalfwayPoint(remainingTime: Long) {
        // getOrNull returns early on an empty list or an out-of-range index instead of throwing.
        val exercise = exercises.getOrNull(currentIndex) ?: return

        if (!exercise.isTimed) return

        // Half point is dependent on total duration; 'Now' cue happens in the middle.
        val halfway = exercise.duration / 2
        val hasAnimation = currentExerciseHasAnimation()

        // Only one branch can match a tick: the switch shows one second before the midpoint, the
        // now cue appears at it, and the switch hides one second after it. For a 30000 ms exercise
        // these are 16000, 15000 and 14000.
        when (remainingTime) {
            halfway + 1000L -> {
                // 'Switch' point
                exerciseState.value = exerciseState.value.copy(
                    showSwitch = true,
                )
            }

            halfway - 1000L -> {
                exerciseState.value = exerciseState.value.copy(
                    showSwitch = false,
                )
            }

            halfway -> {
                // 'Now' cue - unless the countdown is OFF, the exercise pauses here
                // while the rest countdown runs.
                if (countdownSetting != CountdownSetting.OFF.toMillis()) {
                    // The exercise is paused before restTimer resumes, so only one countdown runs.
                    // restTimer's finish sees isRestPhase and resumes the exercise, and Resume or
                    // Rewind can end the rest early.
                    exerciseTimer.pause()
                    isRestPhase = true
                    exerciseState.value = exerciseState.value.copy(
                        showNow = true,
                        isRes = isRestPhase,
                    )
                    restTimer.resume()
                } else {
                    // With the countdown OFF the cue still shows, but the exercise keeps running
                    // without a rest.
                    exerciseState.value = exerciseState.value.copy(
                        showNow = true,
                    )
                }

                // The analytics events and the inverse-loop animation run only for animated
                // exercises, whether or not the exercise was paused for a rest.
                if (hasAnimation) {
                    Amplitude.getInstance().logEvent("half_duration_exercise: ${exercise.name.value}")
                    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
                    firebaseAnalytics.logEvent("animationType") {
                        param("half_duration_exercise", exercise.name.value)
                    }

                    // The second half plays the exercise's config with its type replaced by
                    // INVERSE_LOOP; resetTimers, Resume and Rewind play the unmodified config.
                    animationController?.play(
                        animationConfigFor(exercise).copy(type = AnimationType.INVERSE_LOOP)
                    )
                }
            }
        }
    }

    private fun currentExerciseHasAnimation(): Boolean {
        // Returns false for an out-of-range index, so callers can use it as a guard without
        // checking the list.
        return exercises.getOrNull(currentIndex)?.hasAnimation ?: false
    }

    private fun requestReview(activity: Activity) {
        // Both calls run in order in one coroutine, so launch starts only after request returns.
        viewModelScope.launch {
            inAppReviewManager.request()
            inAppReviewManager.launch(activity)
        }
    }

    private fun saveRoutineRecord(routine: Routine?) {
        // A null routine is still logged, flagged as routineIsNull, but no record is saved.
        if (routine == null) {
            Amplitude.getInstance().logEventWithProperties(
                "on_saving_routine",
                mapOf("routineIsNull" to true)
            )
            return
        }

        Amplitude.getInstance().logEventWithProperties(
            "on_saving_routine",
            mapOf("routineId" to routine.id)
        )

        // The save runs in its own coroutine, so saveRoutineRecord returns before the record is
        // written. The record carries the full zoned time and a yyyy-MM-dd day string in the
        // device's default zone.
        viewModelScope.launch {
            val date = ZonedDateTime.now()
            val dateString =
                ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            val routineRecord = RoutineRecord(
                date = date,
                dateString = dateString,
                routineId = routine.id,
            )
            statsRepository.saveRecord(routineRecord)
        }
    }

    private fun resetTimers() {
        // Starts the exercise at currentIndex from its duration plus 200 ms; every exercise start
        // in this class goes through this start-then-resume pair.
        if (exercises.isEmpty()) return
        val exercise = exercises[currentIndex]
        exerciseTimer.start(exercise.duration + 200L)
        timerStartedAt = System.currentTimeMillis()
        exerciseTimer.resume()

        if (currentExerciseHasAnimation()) {
            animationController?.play(animationConfigFor(exercise))
        }
    }

    private suspend fun prepareExerciseSuspend() {
        // The prompt is hidden before the empty check, so even an empty load clears it.
        _routineEventFlow.emit(false)
        if (exercises.isEmpty()) return

        val exercise = exercises[currentIndex]
        val duration = exercise.duration

        // The old controller is stopped and a fresh one is built only for an animated exercise;
        // otherwise the field simply becomes null.
        animationController = if (currentExerciseHasAnimation()) {
            animationController?.stop()
            AnimationController(exercise.animation)
        } else {
            null
        }

        // On the Next and Rewind paths isRestPhase is already false here, so the exercise they
        // prepare does not open in the rest state.
        exerciseState.update {
            it.copy(
                currentExercise = exercise,
                currentIndex = currentIndex,
                totalExercises = exercises.size,
                showSwitch = false,
                showNow = false,
                isRes = isRestPhase,
                animationController = animationController,
                isTimed = currentExerciseHasAnimation()
            )
        }
        // Setting elapsed equal to total marks the exercise as prepared but not started, and
        // Resume relies on this equality to call resetTimers. The countdown fields start from
        // countdownSetting, for example 5000 ms by default.
        timerState.update {
            it.copy(
                total = duration,
                elapsed = duration,
                countdownTotal = countdownSetting,
                countdownElapsed = countdownSetting,
            )
        }

        // nextExercise is filled only after this 200 ms pause, and only when another exercise
        // follows; on the last exercise it is left unchanged.
        delay(200L)

        if (currentIndex < exercises.size - 1) {
            exerciseState.update {
                it.copy(
                    nextExercise = exercises[(currentIndex + 1).coerceAtMost(exercises.size - 1)],
                )
            }
        }
    }

    /**
     * Stops timers, animation and sound, and clears the exercise state when the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        stopAllTimers()
        exerciseState.value = ExerciseState()
    }

    // --- Review prompt ---
    suspend fun checkReviewPrompt(): Boolean {
        // Once the prompt has been seen, the && short-circuits, so neither days completed nor
        // remote config is read. Otherwise the prompt is due when days completed reach the
        // remote-config threshold and analytics is enabled; for example, a threshold of 3 and 3
        // days gives true. This method does not write sawReviewPrompt.
        val saw = feedbackPref.sawReviewPrompt().first()
        val shouldPrompt = !saw && run {
            val streak = statsRepository.daysCompleted()
            val threshold = Firebase.remoteConfig.getLong("review_prompt_days_completed")
            streak >= threshold && AnalyticsSettings.enabled.value
        }

        if (shouldPrompt) {
            Amplitude.getInstance().logSimpleEvent("saw_review_prompt")
        }

        return shouldPrompt
    }

    // --- UI Events Handling ---
    fun onEvent(event: WorkoutEvent) {
        when (event) {

            is WorkoutEvent.RequestReview -> {
                viewModelScope.launch {
                    val sessionCount = statsRepository.daysCompleted()
                    // A fixed threshold of two completed days, separate from the remote-config
                    // value used by checkReviewPrompt.
                    if (sessionCount >= 2) {
                        requestReview(event.activity)
                    }
                }
            }

            is WorkoutEvent.Exit -> {
                // Only a value of exactly true goes to DalneZo; anything else goes to Home.
                if (event.value == true) {
                    viewModelScope.launch {
                        eventBus.emit(Pair(Screen.DalneZo, true))
                    }
                } else {
                    viewModelScope.launch {
                        eventBus.emit(Pair(Screen.Home, true))
                    }
                }
            }

            is WorkoutEvent.Load -> {
                viewModelScope.launch {
                    // Exercises with zero or negative duration are dropped before anything indexes
                    // the list. currentIndex is not reset here, so the session starts from the
                    // current index, which is 0 on a fresh ViewModel.
                    exercises = event.exercises.filter { it.duration > 0 }
                    routine = event.routine
                    prepareExerciseSuspend()
                    // After the first exercise is prepared, resetTimers starts it at once.
                    resetTimers()
                }
            }

            WorkoutEvent.Pause -> {
                isStarted = false
                exerciseTimer.pause()
                // The rest timer is paused only while it is playing. isRestPaused records that, so
                // Resume continues the rest instead of skipping it.
                if (timerState.value.countdownStatus == TimerStatus.PLAYING) {
                    restTimer.pause()
                    isRestPaused = true
                }
                if (currentExerciseHasAnimation()) animationController?.pause()
            }

            WorkoutEvent.Suspend -> {
                // Unlike a plain Pause, this keeps Next and Rewind from starting timers until
                // Resume.
                isSuspended = true
                onEvent(WorkoutEvent.Pause)
            }

            WorkoutEvent.Resume -> {
                isSuspended = false
                // When the rest countdown is showing, Resume skips the rest: it either continues a
                // halfway-paused exercise or starts the next one. A rest countdown held by Pause
                // continues instead.
                if (isRestPaused) {
                    isRestPaused = false
                    restTimer.resume()
                } else if (timerState.value.countdownStatus == TimerStatus.PLAYING) {
                    restTimer.reset()
                    if (isRestPhase) {
                        isRestPhase = false
                        exerciseState.value = exerciseState.value.copy(
                            isRes = isRestPhase,
                        )
                        exerciseTimer.resume()
                    } else {
                        resetTimers()
                    }
                } else if (timerState.value.elapsed == timerState.value.total) {
                    // elapsed equal to total means the exercise was prepared but its timer never
                    // ran, as after Next or Rewind while suspended, so it starts from the
                    // beginning.
                    resetTimers()
                } else {
                    // A part-played exercise resumes where it stopped; the animation replays its
                    // normal config, not the inverse loop used after halfway.
                    if (currentExerciseHasAnimation()) {
                        exercises.getOrNull(currentIndex)?.let {
                            animationController?.play(animationConfigFor(it))
                        }
                    }
                    exerciseTimer.resume()
                }
            }

            WorkoutEvent.Stop -> {
                // Sets isStarted, then takes exactly the Resume path.
                isStarted = true
                onEvent(WorkoutEvent.Resume)
            }

            WorkoutEvent.Next -> {
                viewModelScope.launch {
                    // This runs in one coroutine because prepareExerciseSuspend suspends. Both
                    // timers are cleared and the rest flags dropped first, so no halfway rest or
                    // held rest carries into the next exercise.
                    restTimer.reset()
                    isRestPaused = false
                    exerciseTimer.stop()
                    isRestPhase = false

                    // With four exercises, Next at index 3 completes the routine instead of
                    // advancing.
                    if (currentIndex + 1 >= exercises.size) {
                        // All exercises done
                        if (!isNavigating.get()) onEvent(WorkoutEvent.Complete)
                    } else {
                        // A Next pressed by the user starts the next exercise at once, or only
                        // prepares it while suspended. A Next raised by the timer finishing goes
                        // through the rest countdown unless the countdown is OFF.
                        currentIndex++
                        if (!timerFinished) {
                            if (!isSuspended) {
                                prepareExerciseSuspend()
                                resetTimers()
                            } else {
                                prepareExerciseSuspend()
                            }
                        } else {
                            // The flag is cleared so a later manual Next is treated as manual.
                            timerFinished = false
                            if (countdownSetting != CountdownSetting.OFF.toMillis()) {
                                // The rest countdown starts the next exercise when it finishes.
                                restTimer.resume()
                                prepareExerciseSuspend()
                            } else {
                                prepareExerciseSuspend()
                                resetTimers()
                            }
                        }
                    }
                }
            }

            WorkoutEvent.Rewind -> {
                viewModelScope.launch {
                    restTimer.reset()
                    // In the check below, && binds tighter than ||, so a halfway rest always
                    // restarts the exercise. With total 30000 and 25000 remaining, 25000 < 27000
                    // while playing restarts it; with 28500 remaining, Rewind goes back one
                    // exercise.
                    isRestPaused = false

                    // During the halfway rest, or after more than 3 s of a playing exercise,
                    // restart the current exercise instead of going back.
                    if (isRestPhase ||
                        timerState.value.elapsed < timerState.value.total - 3000 &&
                        timerState.value.status == TimerStatus.PLAYING
                    ) {
                        isRestPhase = false
                        exerciseState.update {
                            it.copy(
                                showSwitch = false,
                                showNow = false,
                                isRes = isRestPhase,
                            )
                        }
                        animationController?.stop()
                        // reset then resume restarts the current exercise timer without calling
                        // start again; the halfway cues can fire again as it counts down.
                        exerciseTimer.reset()
                        exerciseTimer.resume()
                        if (currentExerciseHasAnimation()) {
                            exercises.getOrNull(currentIndex)?.let {
                                animationController?.play(animationConfigFor(it))
                            }
                        }
                        return@launch
                    }

                    exerciseTimer.stop()
                    // Clamped at 0, so rewinding on the first exercise re-prepares and restarts
                    // that same exercise.
                    currentIndex = (currentIndex - 1).coerceAtLeast(0)
                    prepareExerciseSuspend()

                    // While suspended the exercise is only prepared; since elapsed equals total,
                    // Resume will start it.
                    if (!isSuspended) resetTimers()

                    // These properties are read after the index changes, so they describe the
                    // exercise rewound to.
                    val properties = mapOf(
                        "exercise_name" to exercises[currentIndex].name,
                        "exercise_type" to "exercise",
                        "exercise_duration" to exercises[currentIndex].duration,
                        "custom_routine" to routine?.isCustom,
                    )

                    Amplitude.getInstance().logAnalyticsEvent(
                        AnalyticsEvent(ContentEvent.AC_CONTENT_REWIND.key, properties)
                    )
                }
            }

            WorkoutEvent.Complete -> {
                viewModelScope.launch {
                    isNavigating.set(true)
                    saveRoutineRecord(routine)

                    if (!AnalyticsSettings.enabled.value) {
                        val storedValue = analyticsPref.storedValue().first()
                        // With analytics disabled and the stored value, read as an integer with
                        // null as 0, at or above the threshold, the first such completion stores
                        // the current time in lastZoned, and each such completion clears
                        // homePromptShown.
                        if ((storedValue?.toInt() ?: 0) >= "00014".toInt()) {
                            if (settingsPrefsStore.lastZoned().first() == null) {
                                settingsPrefsStore.setZoned(ZonedDateTime.now())
                            }
                            homePromptShown.set(false)
                        }
                    }

                    // show summary screen
                    eventBus.emit(Pair(Screen.Summary, true))
                    // The dashboard result is marked unhandled after the summary event is emitted,
                    // and stopAllTimers runs only after both.
                    NavigationResults.set("dashboard", NavigationResult(handled = false))
                    stopAllTimers()

                    // Cleared only after the whole coroutine completes, so Next cannot start a
                    // second Complete in between.
                    isNavigating.set(false)
                }

                // The finish event is built and logged from onEvent itself, outside the coroutine.
                // With a null routine the name, premium and custom values are null and the
                // duration is formatted from 0; Locale.ROOT keeps the uppercasing independent of
                // the device language.
                val properties = mapOf(
                    "routine_name" to routine?.name,
                    "type" to "routine",
                    "routine_duration" to DurationFormat.format(
                        routine?.duration ?: 0L
                    ).uppercase(Locale.ROOT),
                    "is_premium_content" to routine?.isPremium,
                    "key_action" to 1,
                    "custom_routine" to routine?.isCustom,
                )
                Amplitude.getInstance().logAnalyticsEvent(
                    AnalyticsEvent(ContentEvent.AC_CONTENT_FINISH.key, properties)
                )
            }
        }
    }
}
