package app.home

/**
 * Every field has a default, so HomeUIState() is a valid empty state with no lists, no sheets and
 * no loading.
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
