package app.routine.screens

import app.routine4.BaseRoutine

/** The workout summary: the routine just done, the streak and which prompts to show. */
data class ReviewUiState(
    val routine: BaseRoutine? = null,
    val streakDays: Int = 0,
    val isFree: Boolean = false,
    val isGuest: Boolean = false,
    val canSaveRoutine: Boolean = false,
    val showReviewPrompt: Boolean = false,
    val favoriteAdded: Boolean = false,
    val showFavoriteToast: Boolean = false,
)
