/*
 * Backs a post-routine review screen: it works out which routine was just finished, then builds
 * one ReviewUiState covering the streak, free-user status, whether to ask for an app review,
 * whether the routine can be saved, guest status and the routine itself. The init coroutine must
 * run first, because it sets currentRoutineId, which the favorites check and ToggleFavorites both
 * read. Screen events and the public methods change that state later through
 * uiStateMutable.update, and requestReview hands off to the in-app review manager.
 */
package app.routine.screens

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account4.GetCompletedReviewUseCase
import app.analytics.Analytics
import app.analytics.logEvent
import user.HasUserUseCase
import app.bridge.RemoteConfig
import app.favorites.AddFavoritesUseCase
import app.favorites.GetFavoritesUseCase
import app.favorites.RemoveFavoritesUseCase
import app.paywall4.SubscriptionManager
import inappreview.InAppReviewManager
import app.routines4.GetRoutineByIdUseCase
import app.routine.GetRoutineIdUseCase
import app.navigator.screens.Summary
import app.routine.SetRoutineIdUseCase
import app.routine4.isCustom
import app.routines.GetAllCustomRoutinesUseCase
import app.stats.GetActiveStreakUseCase
import app.stats.GetDaysCompletedUseCase
import app.util.isNotSmallNumber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.whatsnew.FeedbackPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReviewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val completedReviewUseCase: GetCompletedReviewUseCase,
    private val feedbackPref: FeedbackPreferences,
    private val inAppReviewManager: InAppReviewManager,
    private val daysCompletedUseCase: GetDaysCompletedUseCase,
    private val activeStreakUseCase: GetActiveStreakUseCase,
    private val allCustomRoutinesUseCase: GetAllCustomRoutinesUseCase,
    private val addFavoritesUseCase: AddFavoritesUseCase,
    private val removeFavoritesUseCase: RemoveFavoritesUseCase,
    private val getFavoritesUseCase: GetFavoritesUseCase,
    private val hasUserUseCase: HasUserUseCase,
    private val setRoutineIdUseCase: SetRoutineIdUseCase,
    private val getRoutineIdUseCase: GetRoutineIdUseCase,

    ) : ViewModel() {

    /**
     * Route arguments taken from the saved state; routineId is null when the screen was opened
     * without one.
     */
    private val routineIdHandle = Summary.from(savedStateHandle)

    private val uiStateMutable: MutableStateFlow<ReviewUiState> =
        MutableStateFlow(ReviewUiState())
    val uiState = uiStateMutable.asStateFlow()


    /**
     * Stays empty until the init coroutine assigns it.
     */
    private var currentRoutineId: String = ""
    /**
     * Captured once in init and passed back to the screen on BackHandler.
     */
    private var promptShown: Boolean = false

    init {
        // The id from the route is stored with setRoutineIdUseCase before it is read, and the
        // stored id is used only when the route has none.
        viewModelScope.launch {
            // Determine which routine ID to use
            routineIdHandle.routineId?.let { setRoutineIdUseCase(it) }
            currentRoutineId = routineIdHandle.routineId ?: getRoutineIdUseCase().first()
            val showPrompt = currentRoutineId.isNotSmallNumber()
            promptShown = showPrompt
            val routine =
                GetRoutineByIdUseCase(allCustomRoutinesUseCase).indexOfId(currentRoutineId)
            // Every suspend lookup runs inside this one update, after currentRoutineId is set, so
            // isCurrentRoutineFavorite checks the right id. The routine can be saved only when it
            // is neither a favorite nor custom.
            uiStateMutable.update {
                it.copy(
                    streakDays = activeStreakUseCase().first(),
                    isFree = !SubscriptionManager.instance.getSubscriptionStatusFlow().value,
                    showReviewPrompt = maybeShowReviewPrompt(),
                    canSaveRoutine = !isCurrentRoutineFavorite() && !routine.isCustom,
                    isGuest = !hasUserUseCase.check(),
                    routine = routine
                )
            }
        }
    }

    private suspend fun isCurrentRoutineFavorite(): Boolean {
        return getFavoritesUseCase.loadFavorites().first().any {
            it.id == currentRoutineId

        }
    }

    /**
     * Each gate returns false on its own, and the analytics event fires only when all of them
     * pass. For example, with a remote minimum of 5 and 3 days completed, it stops at the days
     * check. The prompt also needs an active subscription, so it appears only where isFree is
     * false.
     */
    private suspend fun maybeShowReviewPrompt(): Boolean {
        if (feedbackPref.hasGivenFeedback().first()) return false
        val min = RemoteConfig.instance.getReviewPromptDaysCompleted()
        val days = daysCompletedUseCase().first()
        if (days < min) return false
        if (!SubscriptionManager.instance.getSubscriptionStatusFlow().value) return false

        val hasReviewed = completedReviewUseCase().first()
        if (hasReviewed) return false

        Analytics.getInstance().logEvent("saw_review_prompt")
        return true
    }

    /**
     * Only hides the prompt and leaves every other field as it is.
     */
    fun resetState() {
        uiStateMutable.update {
            it.copy(
                showReviewPrompt = false
            )
        }
    }

    /**
     * Preparing and launching run one after the other in the same coroutine, so the flow starts
     * only after it has been prepared.
     */
    fun requestReview(activity: Activity) {
        viewModelScope.launch {
            inAppReviewManager.prepareReviewFlow()
            inAppReviewManager.launchReviewFlow(activity)
        }
    }

    fun onEvent(event: ScreenAction) {
        when (event) {
            is ScreenAction.CheckReviewPrompt -> {
                viewModelScope.launch {
                    val days = daysCompletedUseCase().first()
                    // Uses a fixed threshold of 2 rather than the remote-config minimum: 2 days
                    // launches, 1 does not.
                    if (days >= 2) {
                        event.onLaunchReview()
                    }
                }
            }

            is ScreenAction.BackHandler -> {
                event.isRoutineCustom(promptShown)
            }

            // Adds or removes based on the current favorites list. Adding sets favoriteAdded and
            // shows the toast. Removing only hides the toast, leaving favoriteAdded and
            // canSaveRoutine unchanged.
            ScreenAction.ToggleFavorites -> {
                viewModelScope.launch {
                    if (!isCurrentRoutineFavorite()) {
                        addFavoritesUseCase.addFavorite(currentRoutineId)
                        uiStateMutable.update { currentState ->
                            currentState.copy(
                                favoriteAdded = true,
                                showFavoriteToast = true
                            )
                        }
                    } else {
                        removeFavoritesUseCase.removeFavorite(currentRoutineId)
                        uiStateMutable.update { currentState ->
                            currentState.copy(
                                showFavoriteToast = false
                            )

                        }
                    }
                }
            }
        }
    }

    /**
     * Clears favoriteAdded, which is otherwise set only by ToggleFavorites.
     */
    fun clearSelection() {
        uiStateMutable.update { currentState ->
            currentState.copy(
                favoriteAdded = false
            )
        }
    }


}
