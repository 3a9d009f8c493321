/*
 * Screen actions as a sealed type; two carry callbacks, ToggleFavorites carries nothing.
 */
package app.routine.screens

sealed class ScreenAction {
    data class CheckReviewPrompt(val onLaunchReview: () -> Unit) : ScreenAction()
    data class BackHandler(val isRoutineCustom: (Boolean) -> Unit) : ScreenAction()
    data object ToggleFavorites : ScreenAction()
}
