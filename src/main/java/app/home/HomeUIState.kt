/*
 * Describes the home screen's state and the user events it reacts to. HomeUIState keeps untyped
 * collections, while HomeUiState holds Routine lists keyed by category name. Every field has a
 * default, so calling either constructor with no arguments gives a blank, not-loading screen.
 * HomeEvent is sealed, so handlers can match all four events exhaustively.
 */
package app.home

import app.routine4.Routine

/**
 * Star-projected collections force readers to cast their elements before use.
 */
data class HomeUIState(
    val routineCategories: Map<*, *> = emptyMap<Any?, Any?>(),
    val featuredRoutines: List<*> = emptyList<Any>(),
    val favorites: List<*> = emptyList<Any>(),
    val recommended: List<*> = emptyList<Any>(),
    val quickAndEasy: List<*> = emptyList<Any>(),
    val freeTrialDaysLeft: Int? = null,
    val showFreeTrialDaysSheet: Boolean = false,
    val todaysDate: DateInfo = DateInfo(),
    val showPaymentWall: Boolean = false,
    val showRedDot: Boolean = false,
    val showGiftBottomSheet: Boolean = false,
    val showExpiredCodeBottomSheet: Boolean = false,
    val isLoading: Boolean = false
)

/** Today's date as the header shows it, e.g. 14, "DECEMBER", "Monday". */
data class DateInfo(val dayOfMonth: Int = 0, val month: String = "", val dayOfWeek: String = "")

/**
 * Categories map a name to its routines, so looking up an absent name yields null.
 */
data class HomeUiState(
    val categories: Map<String, List<Routine>> = emptyMap(),
    val featuredRoutines: List<Routine> = emptyList(),
    val routines: List<Routine> = emptyList(),
    val starterRoutines: List<Routine> = emptyList(),
    val experienceRoutines: List<Routine> = emptyList(),
    val streak: Int? = null,
    val dateInfo: DateInfo = DateInfo(),
    val showGiftDialog: Boolean = false,
    val showDialog: Boolean = false,
    val discountApplied: Boolean = false,
    val discountChecking: Boolean = false,
    val showSignupPrompt: Boolean = false,
    val isLoading: Boolean = false,
    val shouldNavigate: Boolean = false
)

/**
 * Sheet events carry no data, and click events carry the chosen Routine.
 */
sealed interface HomeEvent {
    data object DismissSheet : HomeEvent
    data object ConfirmSheet : HomeEvent
    data class CategoryRoutineClick(val routine: Routine) : HomeEvent
    data class FeaturedRoutineClick(val routine: Routine) : HomeEvent
}
