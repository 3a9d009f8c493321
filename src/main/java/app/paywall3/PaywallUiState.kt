/*
 * Holds the selected plan's prices, the discount and a loading flag.
 */
package app.paywall3

data class PaywallUiState(
    val selectedPrice: String = "",
    val selectedMonthlyPrice: String = "",
    val discount: String = "",
    val yearlyPrice: String = "",
    val isLoading: Boolean = false,
)
