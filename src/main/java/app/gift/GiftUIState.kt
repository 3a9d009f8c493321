/*
 * Immutable state for the gift offer screen: all price texts start empty and the screen starts not
 * loading.
 */
package app.gift

data class GiftUIState(
    val discountPercentageText: String = "",
    val fullYearlyPrice: String = "",
    val discountedYearlyPrice: String = "",
    val monthlyPrice: String = "",
    val isLoading: Boolean = false,
)
