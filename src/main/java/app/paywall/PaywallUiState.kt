/*
 * Holds what the paywall draws: titles, button labels, prices, badge and flags, plus Review, a
 * title and body pair; defaults are empty text, online, monthly shown and not loading.
 */
package app.paywall

data class Review(val title: String, val body: String)

data class PaywallUiState(
    val abTestingVariant: String = "",
    val internetAvailable: Boolean = true,
    val showMonthlyButton: Boolean = true,
    val paywallTitle: String = "",
    val paywallSubtitle: String = "",
    val yearlyButtonLabel: String = "",
    val yearlyPrice: String = "",
    val yearlyMonthlyPrice: String = "",
    val monthlyPrice: String = "",
    val discountLabel: String = "",
    val badgeLabel: String = "",
    val loading: Boolean = false,
)
