/*
 * Drives a timed stretching session. It loads a routine and its stretches from navigation
 * arguments and runs two countdowns: one for each exercise, and one for the optional pause between
 * exercises or at a two-sided stretch's midpoint. Everything the screen shows is published through
 * uiState and timerState. Each tick of the exercise countdown passes through handleTimerStarted
 * into the half-time, sound and auto-advance checks, and a finished countdown posts Loading, which
 * moves to the next exercise or, after the last one, posts Error to record the completed routine.
 * Screen controls enter the same onPlayerEvent state machine, whose branches coordinate through
 * shared flags and the current index.
 */
package app.routine

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.account.sync2.RefreshTimeUpdateUseCase
import app.analytics.AnalyticsPreferences
import app.animation.AnimationPattern
import app.animation.toImageAnimationType
import app.home.initialized
import app.util.DurationFormatter
import app.analytics.Logger as Log
import app.navigator.screens.Workout
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.animation2.CountdownTimer as AnimationPlayer
import app.routines4.GetRoutineByIdUseCase
import app.routine4.DalneZo
import app.routine4.BaseRoutine
import app.routine4.RoutineStats
import app.routine4.Stretch
import app.routine4.isAccessible
import app.routine4.durationOf
import app.routines.GetAllCustomRoutinesUseCase
import app.settings.ElnoTra
import app.settings.DelaySeconds
import sound.SoundPlayer
import app.analytics.AnalyticsEvent
import app.analytics.trackEvent
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.amplitude.api.Amplitude
import timer.CountdownTimer
import timer.PlaybackState
import workout.record.RecordCompletedRoutineUseCase
import app.workout2.GetWorkoutStartDateUseCase
import workout.store.SaveWorkoutStartDateUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Keeps its state in two flows: uiState holds what the screen shows, and timerState holds
 * remaining times, totals and playback status for both countdowns.
 */
@HiltViewModel
class RoutineViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val analyticsPref: AnalyticsPreferences,
    private val recordCompletedRoutineUseCase: RecordCompletedRoutineUseCase,
    private val setDateLastStretchedUseCase: RefreshTimeUpdateUseCase,
    private val getAllCustomRoutinesUseCase: GetAllCustomRoutinesUseCase,
    private val saveWorkoutStartDate: SaveWorkoutStartDateUseCase,
    private val getWorkoutStartDate: GetWorkoutStartDateUseCase
) : AndroidViewModel(application) {

    /**
     * Read once at construction; loadDalneZo does nothing when its routineId is null, and the
     * stretches come from these arguments rather than from the looked-up routine.
     */
    private val routineArgs = Workout.from(savedStateHandle)

    private val _uiState = MutableStateFlow(RoutineUiState())
    val uiState: StateFlow<RoutineUiState> = _uiState.asStateFlow()

    private val _timerState = MutableStateFlow(WorkoutTimerState())
    val timerState: StateFlow<WorkoutTimerState> = _timerState.asStateFlow()

    /**
     * Image animation player for the current stretch; startNextExercise replaces it, or sets it to
     * null when the stretch is not animated, so every use goes through a null-safe call.
     */
    private var countdownTimer: AnimationPlayer? = null

    private var soundPlayer = SoundPlayer()
    private var routine: BaseRoutine? = null
    private var exercises: List<Stretch> = listOf()
    /**
     * Indexes the filtered exercises list; only Loading (plus one) and Empty (minus one, floored
     * at 0) move it.
     */
    private var currentExerciseIndex = 0
    var isAnimating: Boolean = false
    var isInitialized: Boolean = true
    /**
     * Delay length in milliseconds, kept in step with ElnoTra.delay; comparing it with
     * DelaySeconds.OFF.millis decides whether any pause happens at all.
     */
    private var countdownSetting = DelaySeconds.SECONDS_5.millis
    /**
     * Set only when the exercise countdown ends on its own; Loading reads it to tell a natural
     * finish from a skip, and only a natural finish starts the between-exercise delay.
     */
    private var isTimerDone = false
    /**
     * Set by Completed and cleared by Playing; while it is true, skipping forward or rewinding
     * shows the new exercise without starting its countdown.
     */
    private var isPaused = false
    private var isResumed = false
    /**
     * True while the mid-exercise pause of a two-sided stretch is showing; resumeFromSoftPause
     * uses it to continue the paused exercise countdown instead of starting the exercise over.
     */
    private var isHalfTimeShown = false
    /**
     * Marks a delay that Idle paused, so the next Playing resumes that delay instead of skipping
     * it.
     */
    private var isDelayPaused = false
    /**
     * Both countdowns start with no length; the exercise one later gets scaledDuration + 200 ms
     * and the delay one gets the delay setting + 400 ms.
     */
    private val exerciseCountdownTimer = CountdownTimer(0L, 100L, 0L)
    private val delayCountdownTimer = CountdownTimer(0L, 100L, 0L)

    /**
     * Emits true once an exercise reaches exactly 10200 ms left and a later exercise exists, and
     * emits false at the start of every startNextExercise.
     */
    private val _autoAdvanceEvent = MutableSharedFlow<Boolean>()
    val autoAdvanceEvent: SharedFlow<Boolean> = _autoAdvanceEvent.asSharedFlow()

    init {
        // Stores the moment the screen opens as the workout start date, which
        // saveExerciseStartDate reads back at the end; its non-null assertion relies on this
        // write.
        viewModelScope.launch {
            loadDalneZo()
            saveWorkoutStartDate(ZonedDateTime.now())
        }
        val applicationContext: Context = application.applicationContext
        soundPlayer.initialize(applicationContext, 2131820552)
        // Every tick goes to handleTimerStarted, and completion goes to handleTimerFinished, which
        // posts Loading.
        exerciseCountdownTimer.setOnTick { handleTimerStarted(it) }
        exerciseCountdownTimer.setOnDone { handleTimerFinished() }
        delayCountdownTimer.setOnTick { remaining ->
            _timerState.value = _timerState.value.copy(delayRemainingTime = remaining)
        }
        // A finished delay continues the session through resumeFromSoftPause, either by resuming
        // after the midpoint pause or by starting the next exercise.
        delayCountdownTimer.setOnDone { resumeFromSoftPause() }
        viewModelScope.launch {
            // Each new setting resizes the delay countdown, for example a 5000 ms setting gives a
            // 5400 ms countdown; collectLatest drops work from the superseded value.
            ElnoTra.delay.collectLatest { setting ->
                countdownSetting = setting.millis
                delayCountdownTimer.setTotalTime(countdownSetting + 400L)
            }
        }
        viewModelScope.launch {
            // Mirrors playback status into timerState, because the Idle, Playing and Empty
            // branches read delayPlayerStatus and workoutPlayerStatus from there.
            delayCountdownTimer.stateFlow.collectLatest { state ->
                _timerState.value = _timerState.value.copy(delayPlayerStatus = state)
            }
        }
        viewModelScope.launch {
            exerciseCountdownTimer.stateFlow.collectLatest { state ->
                _timerState.value = _timerState.value.copy(workoutPlayerStatus = state)
            }
        }
    }

    /**
     * Resets all three timers, releases the sound player and clears timerState, but leaves
     * routine, exercises and currentExerciseIndex as they were.
     */
    private fun resetTimers() {
        exerciseCountdownTimer.reset()
        delayCountdownTimer.reset()
        countdownTimer?.reset()
        soundPlayer.release()
        _timerState.value = WorkoutTimerState()
    }

    override fun onCleared() {
        super.onCleared()
        resetTimers()
        _uiState.value = RoutineUiState()
    }

    /**
     * Looks the routine up by id among the custom routines; uiState gets the unfiltered stretch
     * list, while the ExercisesReceived branch drops zero-length stretches before playing.
     */
    private suspend fun loadDalneZo() {
        val id = routineArgs.routineId
        if (id != null) {
            val routine = GetRoutineByIdUseCase(getAllCustomRoutinesUseCase).indexOfId(id)
            val exercises = routineArgs.stretches

            _uiState.update {
                it.copy(
                    routine = routine,
                    exercises = exercises
                )
            }
            onPlayerEvent(ExercisesState.ExercisesReceived(exercises, routine))
        }
    }

    /**
     * The check uses equality, so it fires only on a tick that reports exactly this value.
     */
    private suspend fun emitAutoAdvanceIfNeeded(timeLeft: Long) {
        if (timeLeft == 10200L) {
            // Make sure we're not on the last exercise
            val isNotLastExercise = currentExerciseIndex < exercises.size - 1
            if (isNotLastExercise) {
                _autoAdvanceEvent.emit(true)
            }
        }
    }

    /**
     * Re-reads the audio setting on every tick. For a two-sided stretch with scaledDuration 30000,
     * half is 15000, so sounds play at 18200, 17200 and 16200 ms left; every stretch also sounds
     * at 3200, 2200 and 1200 ms.
     */
    private suspend fun playDelaySoundIfNeeded(timeLeft: Long) {
        if (exercises.isEmpty()) return

        val currentStretch = exercises[currentExerciseIndex]
        if (!settingsPrefsStore.audioFlow.first()) return

        if (currentStretch.isBothSides) {
            val half = currentStretch.scaledDuration / 2
            when (timeLeft) {
                half + 1200L, half + 2200L, half + 3200L -> soundPlayer.play()
            }
        }

        if (timeLeft <= 3500L) {
            when (timeLeft) {
                1200L, 2200L, 3200L -> soundPlayer.play()
            }
        }
    }

    /**
     * Acts only on two-sided stretches. With scaledDuration 30000 and half at 15000, leftHalfTime
     * turns on at 16000 ms left, the switch runs at 15000 ms, and leftHalfTime turns off at 14000
     * ms. When the delay is on, the exercise countdown pauses at the switch and the delay
     * countdown plays; the delay's onDone later resumes it through resumeFromSoftPause.
     */
    private fun handleTimerTick(timeLeft: Long) {
        val currentStretch = exercises.getOrNull(currentExerciseIndex) ?: return
        val isBothSides = currentStretch.isBothSides
        if (!isBothSides) return

        val half = currentStretch.scaledDuration / 2
        val offsetMs = 1_000L

        when (timeLeft) {
            half + offsetMs -> _uiState.value = _uiState.value.copy(leftHalfTime = true)
            half - offsetMs -> _uiState.value = _uiState.value.copy(leftHalfTime = false)
            half -> {
                val isDelayEnabled = countdownSetting != DelaySeconds.OFF.millis
                if (isDelayEnabled) {
                    exerciseCountdownTimer.pause()
                    isHalfTimeShown = true
                    _uiState.value = _uiState.value.copy(
                        rightHalfTime = true,
                        halfTimeShown = isHalfTimeShown
                    )
                    delayCountdownTimer.play()
                } else {
                    _uiState.value = _uiState.value.copy(
                        rightHalfTime = true
                    )
                }
                val animationEnabled = isCurrentAnimationEnabled()
                // Leaving here skips only the animation restart and its logging; the half-time
                // state above has already been set.
                if (!animationEnabled) return

                val firebaseLog = "half_duration_exercise: ${currentStretch.title.value}"
                Amplitude.getInstance().logEvent(firebaseLog)
                Firebase.analytics.logEvent("animationType") {
                    param("half_duration_exercise", currentStretch.title.value)
                }
                // The second half plays the stretch's animation with the INVERSE_LOOP pattern.
                val imageAnimationType =
                    currentStretch.toImageAnimationType().copy(
                        pattern = AnimationPattern.INVERSE_LOOP
                    )
                countdownTimer?.start(imageAnimationType)
            }
        }
    }

    /**
     * Runs on every tick, not only at start. It stores the remaining time synchronously, then
     * launches one coroutine per tick for the half-time, sound and auto-advance checks.
     */
    private fun handleTimerStarted(timeLeft: Long) {
        val totalTime = timeLeft
        Log.d("remainingTime: $totalTime")
        _timerState.value = _timerState.value.copy(workoutRemainingTime = totalTime)
        viewModelScope.launch {
            handleTimerTick(totalTime)
            playDelaySoundIfNeeded(totalTime)
            emitAutoAdvanceIfNeeded(totalTime)
        }
    }

    private var exerciseStartTime = 0L
    private fun handleTimerFinished() {
        Log.d("Timer duration: ${System.currentTimeMillis() - exerciseStartTime}")
        // Must be set before Loading is posted, because Loading decides from this flag whether to
        // start the delay countdown.
        isTimerDone = true
        onPlayerEvent(ExercisesState.Loading)
    }

    /**
     * Uses the exercise at the current index. A scaledDuration of 30000 gives a 30200 ms
     * countdown, while startNextExercise puts the unpadded 30000 into timerState.
     */
    private fun startExerciseCountdownTimer() {
        if (exercises.isEmpty()) return

        val currentExercise = exercises[currentExerciseIndex]
        val duration = currentExercise.scaledDuration
        exerciseCountdownTimer.setTotalTime(duration + 200L)
        exerciseStartTime = System.currentTimeMillis()
        exerciseCountdownTimer.play()
        if (isCurrentAnimationEnabled()) {
            countdownTimer?.start(currentExercise.toImageAnimationType())
        }
    }

    /**
     * Shows the exercise at the current index without advancing it, and rebuilds the animation
     * player for that stretch. It sets both the exercise and delay totals in timerState; the delay
     * total is the setting without the 400 ms padding.
     */
    private suspend fun startNextExercise() {
        _autoAdvanceEvent.emit(false)
        if (exercises.isEmpty()) return

        val stretch = exercises[currentExerciseIndex]
        val millis = stretch.scaledDuration
        if (isCurrentAnimationEnabled()) {
            countdownTimer?.reset()
            countdownTimer = AnimationPlayer(stretch.images)
        } else {
            countdownTimer = null
        }
        _uiState.update {
            it.copy(
                currentStretch = stretch,
                exerciseIndex = currentExerciseIndex,
                exerciseCount = exercises.size,
                leftHalfTime = false,
                rightHalfTime = false,
                halfTimeShown = isHalfTimeShown,
                animationPlayer = countdownTimer,
                isAnimationEnabled = isCurrentAnimationEnabled()
            )
        }
        _timerState.update {
            it.copy(
                workoutTotalDuration = millis,
                workoutRemainingTime = millis,
                delayTotalDuration = countdownSetting,
                delayRemainingTime = countdownSetting
            )
        }
        // Callers that start the countdown right after this method do so in the same coroutine, so
        // the countdown begins 200 ms after the screen state changes.
        delay(200)

        val isNotLastExercise = currentExerciseIndex < exercises.size - 1
        // On the last exercise, nextStretch keeps whatever value it already had.
        if (!isNotLastExercise) return
        _uiState.update {
            it.copy(
                nextStretch = exercises[(currentExerciseIndex + 1).coerceAtMost(exercises.size - 1)]
            )
        }
    }

    /**
     * Stamps the recorded stats with the stored workout start date rather than the completion
     * time, formats it as year-month-day, and also updates the last-stretched time and the
     * checked-dates setting.
     */
    private suspend fun saveExerciseStartDate(routine: BaseRoutine?) {
        if (routine == null) {
            Amplitude.getInstance().trackEvent(
                "on_saving_routine",
                mapOf("routineIsNull" to true)
            )
            return
        }
        Amplitude.getInstance().trackEvent(
            "on_saving_routine",
            mapOf("routineId" to routine.id)
        )

        val startDateTime = Instant.ofEpochMilli(getWorkoutStartDate().first()!!).atZone(ZoneId.systemDefault())
        setDateLastStretchedUseCase.update(startDateTime)
        settingsPrefsStore.addLastChecked(startDateTime.toLocalDate())
        val startDate = startDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val item = RoutineStats(
            id = routine.id,
            date = startDateTime,
            formattedDate = startDate
        )
        recordCompletedRoutineUseCase(item, routine)
    }

    /**
     * Central event handler. Several branches launch coroutines instead of running inline, and
     * some post further events (Completed to Idle, Refreshing to Playing, Loading to Error), so
     * effects from events posted close together can interleave.
     */
    fun onPlayerEvent(event: ExercisesState) {
        when (event) {
            is ExercisesState.ExercisesReceived -> viewModelScope.launch {
                // Stretches with a scaledDuration of zero or less are removed here, so indices,
                // counts and the completion check all use the filtered list.
                exercises = event.exercises.filter { it.scaledDuration > 0 }
                val routine = event.baseRoutine
                this@RoutineViewModel.routine = routine
                startNextExercise()
                startExerciseCountdownTimer()
            }

            // Pauses everything; a running delay is paused and remembered so that Playing can
            // resume it.
            ExercisesState.Idle -> {
                isResumed = false
                if (_timerState.value.delayPlayerStatus == PlaybackState.PLAYING) {
                    delayCountdownTimer.pause()
                    isDelayPaused = true
                }
                exerciseCountdownTimer.pause()
                if (isCurrentAnimationEnabled()) {
                    countdownTimer?.stopTimer()
                }
            }

            // A pause that also sets isPaused, so a later skip or rewind does not start the next
            // exercise's countdown.
            ExercisesState.Completed -> {
                isPaused = true
                onPlayerEvent(ExercisesState.Idle)
            }

            ExercisesState.Playing -> {
                isPaused = false
                // If Play is pressed during the between-exercise delay, the delay is skipped and
                // the exercise resumes immediately. A delay paused by Idle carries on from where it
                // stopped.
                if (isDelayPaused) {
                    isDelayPaused = false
                    delayCountdownTimer.play()
                } else if (_timerState.value.delayPlayerStatus == PlaybackState.PLAYING) {
                    delayCountdownTimer.stop()
                    resumeFromSoftPause()
                } else if (_timerState.value.workoutRemainingTime == _timerState.value.workoutTotalDuration) {
                    startExerciseCountdownTimer()
                } else {
                    // Resumes mid-exercise: the animation restarts for the stretch and the
                    // countdown continues from where it stopped.
                    if (isCurrentAnimationEnabled()) {
                        val stretch = exercises.getOrNull(currentExerciseIndex)
                        if (stretch != null) {
                            countdownTimer?.start(stretch.toImageAnimationType())
                        }
                    }
                    exerciseCountdownTimer.play()
                }
            }

            ExercisesState.Cancelled -> Unit

            ExercisesState.Refreshing -> {
                isResumed = true
                onPlayerEvent(ExercisesState.Playing)
            }

            is ExercisesState.Loading -> viewModelScope.launch {
                delayCountdownTimer.stop()
                isDelayPaused = false
                exerciseCountdownTimer.cancelTimer()
                isHalfTimeShown = false
                val isCompletedRoutine = currentExerciseIndex + 1 >= exercises.size
                if (isCompletedRoutine) {
                    _uiState.update { it.copy(finished = false) }
                    onPlayerEvent(ExercisesState.Error)
                } else {
                    // Incremented before startNextExercise, which reads the index to choose the
                    // exercise it shows.
                    currentExerciseIndex++
                    if (isTimerDone) {
                        isTimerDone = false
                        val isDelayEnabled = countdownSetting != DelaySeconds.OFF.millis
                        if (isDelayEnabled) {
                            // The delay countdown runs while the next exercise is already on
                            // screen; when it finishes, resumeFromSoftPause starts the exercise
                            // countdown, because isHalfTimeShown was cleared above.
                            delayCountdownTimer.play()
                            startNextExercise()
                        } else {
                            // No delay, immediately start the next exercise
                            startNextExercise()
                            startExerciseCountdownTimer()
                        }
                    } else {
                        // User did not wait for the timer to finish, Don't start delay countdown
                        if (!isPaused) {
                            // Start next exercise immediately
                            startNextExercise()
                            startExerciseCountdownTimer()
                        } else {
                            // Paused, so don't start the countdown
                            startNextExercise()
                        }
                    }
                }
            }

            // Rewind. Because && binds tighter than ||, the condition reads: the midpoint pause is
            // showing, or more than 3000 ms have passed while playing. With a total of 30000 and
            // 26000 ms left while playing, the current exercise restarts; otherwise the previous
            // one loads.
            ExercisesState.Empty -> viewModelScope.launch {
                delayCountdownTimer.stop()
                isDelayPaused = false
                // Restart the current exercise when it is past half time or more than 3 seconds in
                if (isHalfTimeShown ||
                    _timerState.value.workoutRemainingTime < _timerState.value.workoutTotalDuration - 3000 &&
                    _timerState.value.workoutPlayerStatus == PlaybackState.PLAYING
                ) {
                    isHalfTimeShown = false
                    _uiState.update {
                        it.copy(
                            leftHalfTime = false,
                            rightHalfTime = false,
                            halfTimeShown = isHalfTimeShown
                        )
                    }
                    // Restarts the current exercise in place without changing currentExerciseIndex
                    // or the totals in timerState.
                    countdownTimer?.reset()
                    exerciseCountdownTimer.stop()
                    exerciseCountdownTimer.play()
                    if (isCurrentAnimationEnabled()) {
                        val stretch = exercises.getOrNull(currentExerciseIndex)
                        if (stretch != null) {
                            countdownTimer?.start(stretch.toImageAnimationType())
                        }
                    }
                    return@launch
                }
                exerciseCountdownTimer.cancelTimer()
                // Rewinding on the first exercise reloads the first exercise.
                currentExerciseIndex = (currentExerciseIndex - 1).coerceAtLeast(0)
                startNextExercise()
                if (!isPaused) {
                    startExerciseCountdownTimer()
                }
                // Reads the exercise at the index as it stands after the rewind.
                Amplitude.getInstance().trackEvent(
                    AnalyticsEvent.AC_CONTENT_REWIND.eventName,
                    mapOf(
                        "exercise_name" to exercises[currentExerciseIndex].title,
                        "exercise_type" to "exercise",
                        "exercise_duration" to exercises[currentExerciseIndex].scaledDuration,
                        "custom_routine" to (routine is DalneZo)
                    )
                )
            }

            is ExercisesState.Error -> viewModelScope.launch {
                // Runs after the last exercise: records the stats first, then, for users without a
                // subscription whose analytics counter has reached the threshold, stores a
                // free-trial date if none exists and sets initialized to false.
                saveExerciseStartDate(routine)
                if (!SubscriptionManager.isSubscribed.value) {
                    val counter = analyticsPref.getCounterFlow().first()
                    // A null counter counts as 0.
                    if ((counter?.toInt() ?: 0) >= "00014".toInt()) {
                        if (settingsPrefsStore.freeTrialFlow.first() == null) {
                            settingsPrefsStore.setFreeTrial(ZonedDateTime.now())
                        }
                        initialized.set(false)
                    }
                }
                // Setting completed comes before resetTimers, so the screen sees completion even
                // though timerState is cleared right after.
                _uiState.update { it.copy(completed = true) }
                // The screen leaves on completed. The tracking below still reads routine, which
                // resetTimers does not clear.
                resetTimers()
                val currentRoutine = routine
                Amplitude.getInstance().trackEvent(
                    AnalyticsEvent.AC_CONTENT_FINISH.eventName,
                    mapOf(
                        "routine_name" to currentRoutine?.title,
                        "type" to "routine",
                        "routine_duration" to DurationFormatter.format(
                            routine?.durationOf() ?: 0L
                        ).uppercase(Locale.ROOT),
                        "is_premium_content" to routine?.isAccessible,
                        "key_action" to 1,
                        "custom_routine" to (routine is DalneZo)
                    )
                )
            }
        }
    }

    /**
     * False when the list is empty or the index is out of range.
     */
    private fun isCurrentAnimationEnabled(): Boolean =
        exercises.getOrNull(currentExerciseIndex)?.isAnimated ?: false

    /**
     * Clears only the completed flag that Error sets; every other field keeps its value.
     */
    fun resetUiState() {
        _uiState.update { it.copy(completed = false) }
    }

    /**
     * Reached when the delay countdown finishes or when Playing skips a running delay. After the
     * midpoint pause it continues the paused exercise countdown; otherwise it starts the countdown
     * for the exercise that Loading already advanced to.
     */
    private fun resumeFromSoftPause() {
        if (isHalfTimeShown) {
            isHalfTimeShown = false
            _uiState.value = _uiState.value.copy(halfTimeShown = isHalfTimeShown)
            exerciseCountdownTimer.play()
        } else {
            startExerciseCountdownTimer()
        }
    }
}
