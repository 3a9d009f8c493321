package com.bravario.bend.presenters.ui.screens.gift

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import billing.PurchaseMapper
import com.amplitude.api.Amplitude
import com.bravario.bend.activity.MainActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Package
import events.AnalyticsEvent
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
import offerings.OfferingsLoader
import prefs.AnalyticsPreferences
import prefs.GiftScreenPreferences
import prefs.SettingsPrefStore
import pricing.amountFormat
import pricing.formatAmount
import pricing.formattedMonthlyPrice
import pricing.formattedPrice
import referral.ReferralCodeRepository
import state.GiftUiState
import tracking.track

/**
 * ViewModel for the Gift paywall screen.
 *
 * This class centralizes the business logic and state for:
 *  - Mapping paywall variants to specific UI copy (discounts, pricing)
 *  - Loading and storing available **offerings and prices**
 *  - Driving the **purchase flow**, including a 2s delay before the purchase starts
 *  - Emitting dialog show/hide events (for the confirmation popup)
 *  - Tracking paywall-related analytics events
 *
 * ### Variants & Behavior
 * - **00032 / 00034**: Percentage discount headline (e.g., “67% OFF FOREVER”)
 * - **Other variants**: Dollar discount headline (e.g., “$30 OFF FOREVER”)
 * - **00033 / 00034**: Close immediately, without the confirmation dialog
 *
 * ### UI State
 * Exposed via [uiState] as [GiftUiState], which contains:
 * - `title`: Main offer headline
 * - `subtitle`: Introductory pricing text, or a formatted amount when there is none
 * - `priceText`: Formatted package price
 * - `monthlyPriceText`: Monthly price followed by " / mo"
 * - `isLoading`: Whether the loader is shown
 *
 * ### Dialog Behavior
 * Exposed via [dialogVisibility] as [SharedFlow]. Emits `true` when closing the paywall,
 * except for the 00033 / 00034 variants, which close immediately.
 *
 * ### Purchase Handling
 * - [startPurchase] waits 2s before launching the purchase
 * - On success: marks purchase locally, sets BillingManager subscription,
 *   invokes onSuccess, and fires Firebase + analytics events
 * - On cancel/failure: tracks the cancel or failure event with the error message
 *
 * ### Analytics
 * - [trackPaywallEvent] attaches the “Paywall” source
 * - Fires purchase start/finish/cancel/failure events
 * - Logs the initial app purchase event to Firebase on success
 */
class GiftViewModel(
    application: Application,
    private val settingsPrefStore: SettingsPrefStore,
    private val analyticsPref: AnalyticsPreferences,
    private val giftScreenPreferences: GiftScreenPreferences,
    private val getReferralUseCase: ReferralCodeRepository,
) : AndroidViewModel(application) {

    private val app = application

    // -------------------------------------------------------------------------
    // Page variants
    // -------------------------------------------------------------------------

    private val discounts: Map<String, Int> = mapOf(
        "00028" to 30,
        "00029" to 40,
        "00030" to 36,
        "00031" to 56,
        "00032" to 67,
        "00033" to 56,
        "00034" to 67
    )

    private var selectedPackage: Package? = null

    // -------------------------------------------------------------------------
    // UI STATE
    // -------------------------------------------------------------------------

    private val mutableUiState = MutableStateFlow(GiftUiState())
    val uiState: StateFlow<GiftUiState> = mutableUiState.asStateFlow()

    private val dialogVisibilityEvents = MutableSharedFlow<Boolean>()
    val dialogVisibility: SharedFlow<Boolean> = dialogVisibilityEvents.asSharedFlow()

    private fun isStandardVariant(abVariant: String) =
        abVariant != "00033" && abVariant != "00034"

    // Discount text variants

    private fun isHighDiscountVariant(variant: String) =
        variant == "00032" || variant == "00034"

    // Analytics track event with "Paywall" source

    private fun trackPaywallEvent(name: String, id: String?, params: Map<String, Any?> = emptyMap()) {
        // Keys from params are added afterwards, so a params entry named "name" or "source"
        // replaces these defaults.
        val properties = mutableMapOf<String, Any?>(
            "name" to id,
            "source" to "Paywall"
        )
        properties.putAll(params)
        track(amplitude = Amplitude.getInstance(), name = name, properties = properties)
    }

    // -------------------------------------------------------------------------
    // INITIALIZATION
    // -------------------------------------------------------------------------

    init {
        // Load offerings and prices
        viewModelScope.launch {
            // loadPrices launches its own coroutine, so this outer launch finishes straight away.
            loadPrices()
        }

        // Update UI based on active selected package when changed in BillingManager
        viewModelScope.launch {
            // collectLatest cancels the previous block when a new status arrives, so a slow
            // countryCodeFlow read for an older package never overwrites the state for a newer
            // one.
            BillingManager.subscriptionStatus().collectLatest { pkg ->
                selectedPackage = pkg.pkg()
                val abTitle = analyticsPref.countryCodeFlow().first()

                // Variants missing from the map show a zero discount, e.g. an unknown code yields
                // "$0 OFF FOREVER".
                val discount = discounts[abTitle] ?: 0

                mutableUiState.update { s ->
                    s.copy(
                        title = if (isHighDiscountVariant(abTitle)) "$discount% OFF FOREVER" else "\$$discount OFF FOREVER",
                        subtitle = pkg.introPrice() ?: formatAmount(amountFormat(pkg.priceAmount()), pkg.priceAmount()),
                        priceText = selectedPackage.formattedPrice(),
                        monthlyPriceText = "${selectedPackage.formattedMonthlyPrice()} / mo"
                    )
                }
            }
        }

        // Set Gift discount screen as seen
        viewModelScope.launch {
            // Marked seen as soon as the ViewModel is created, whether or not the user buys.
            giftScreenPreferences.setDiscountSeen(true)
        }
    }

    // -------------------------------------------------------------------------
    // LOADING STATE
    // -------------------------------------------------------------------------

    private fun setLoading(loading: Boolean) {
        mutableUiState.update { it.copy(isLoading = loading) }
    }

    private fun loadPrices() {
        viewModelScope.launch {
            // The offerings load, the current offering id and the referral code run in sequence,
            // and all three feed the mapping below.
            val results = BillingManager.loadOfferings(app)

            val loader = OfferingsLoader.create(app)
            val currentOfferingId = loader.loadCurrentOffering()

            val referralCodeUsed = getReferralUseCase.getReferralCode()

            val mappedResults = PurchaseMapper.map(
                referralCodeUsed = referralCodeUsed,
                offeringIdentifier = currentOfferingId,
                packages = results
            )

            // Prices reach the UI only through this call feeding subscriptionStatus, not by
            // writing uiState directly.
            BillingManager.setOfferings(mappedResults)
        }
    }

    // -------------------------------------------------------------------------
    // CLOSE REQUEST
    // -------------------------------------------------------------------------

    fun requestClose(onClose: () -> Unit) {
        viewModelScope.launch {
            val abTitle = analyticsPref.countryCodeFlow().first()

            // Variants 00033 and 00034 skip the confirmation dialog and close at once; every other
            // value, including unknown ones, shows the dialog.
            if (isStandardVariant(abTitle)) {
                // MutableSharedFlow with no replay suspends here until collectors take the value,
                // and an event emitted while nothing collects is dropped rather than kept for
                // later.
                dialogVisibilityEvents.emit(true)
            } else {
                onClose()
            }
        }
    }

    fun dismissDialog() {
        viewModelScope.launch { dialogVisibilityEvents.emit(false) }
    }

    // -------------------------------------------------------------------------
    // PURCHASE FLOW
    // -------------------------------------------------------------------------

    fun startPurchase(mainActivity: MainActivity, onSuccess: () -> Unit) {
        viewModelScope.launch {
            setLoading(true)

            trackPaywallEvent(AnalyticsEvent.PAYMENT_START.eventName, selectedPackage?.identifier)

            val pkg = selectedPackage
            // PAYMENT_START is tracked before this check, so a tap with no package yet loaded
            // still records a start event with a null name and then only clears the loader.
            if (pkg == null) {
                setLoading(false)
                return@launch
            }

            // The package is captured in pkg before this pause, so a subscriptionStatus emission
            // during the 2s wait does not change which package is bought; the purchase uses the
            // one selected when the button was pressed.
            delay(2000)

            BillingManager.purchase(
                activity = mainActivity,
                selectedPackage = pkg,

                onFailure = { error, isCancellation ->
                    setLoading(false)

                    // Cancel or failure event name
                    val paymentFailureType =
                        if (isCancellation) AnalyticsEvent.PAYMENT_CANCEL.eventName else AnalyticsEvent.PAYMENT_FAILURE.eventName

                    // Track using "Paywall" source
                    trackPaywallEvent(
                        paymentFailureType,
                        pkg.identifier,
                        mapOf("message" to error.message)
                    )
                },

                onSuccess = {
                    viewModelScope.launch {
                        // Mark user as purchased locally
                        settingsPrefStore.setPurchased(true)

                        // Set after the local purchased flag is stored, so onSuccess runs only
                        // once both the stored flag and the in-memory state say subscribed.
                        BillingManager.setSubscribed(true)

                        // The loader is cleared before onSuccess runs, so the caller may navigate
                        // away without leaving a spinner behind.
                        setLoading(false)
                        onSuccess()


                        // Track payment finish with "Paywall" source
                        trackPaywallEvent(AnalyticsEvent.PAYMENT_FINISH.eventName, pkg.identifier)

                        // Track initial purchase with Firebase
                        Firebase.analytics.logEvent(AnalyticsEvent.INITIAL_APP_PURCHASE.eventName) {
                            param("name", pkg.identifier)
                        }
                    }
                }
            )
        }
    }
}
