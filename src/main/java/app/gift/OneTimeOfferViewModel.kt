/*
 * Runs a one-time offer paywall: on creation it counts a paywall view, tracks the page, fetches
 * offerings and publishes the selected packages, while a second coroutine listens to the shared
 * package flow and rebuilds the price and discount text in uiState. startPurchase buys the yearly
 * gift package captured by that listener, so it returns early while none has arrived. A successful
 * purchase persists premium state, logs analytics and then calls the caller's callback.
 * dismissPaywall sends false on events so the screen can close.
 */
package app.gift

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.app.Application
import app.analytics.AbTestManager
import app.account.sync2.AccountAttributeRefreshUseCase
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsPreferences
import app.analytics.AmplitudeManager
import app.paywall6.AddOnePaywallViewCount
import app.paywall4.PaywallPackageSelector
import app.paywall4.SubscriptionManager
import app.paywall6.GetPaywallViewCount
import app.prefs.SettingsPrefsStore
import app.purchase.handleErrorOrCancel
import app.purchase.handleSuccess
import app.referral2.GetReferralUseCase
import app.whatsnew.GiftScreenPreferences
import com.bravario.bend.app.MainActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.revenuecat.purchases.Package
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
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import util.device.getLocaleCountry
import pricing.monthlyPriceLabel
import pricing.prefixCurrencySymbol
import pricing.priceLabel
import pricing.roundedPriceLabel

@HiltViewModel
class OneTimeOfferViewModel @Inject constructor(
    application: Application,
    private val settingsPrefStore: SettingsPrefsStore,
    private val analyticsPref: AnalyticsPreferences,
    private val giftScreenPreferences: GiftScreenPreferences,
    private val getReferralUseCase: GetReferralUseCase,
    private val setPremiumState: AccountAttributeRefreshUseCase,
    private val addOnePaywallViewCount: AddOnePaywallViewCount,
    private val getPaywallViewCount: GetPaywallViewCount,
    private val amplitudeManager: AmplitudeManager,
    private val abTestManager: AbTestManager,
) : AndroidViewModel(application) {

    /**
     * Always changed through update with copy, so the package listener and setLoading each change
     * only their own fields without dropping the other's writes.
     */
    private val mutableUiState = MutableStateFlow(GiftUIState())
    val uiState: StateFlow<GiftUIState> = mutableUiState.asStateFlow()

    /**
     * No replay or buffer, so a value emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<Boolean>()
    val events: SharedFlow<Boolean> = mutableEvents.asSharedFlow()

    /**
     * Written by the package-flow collector and read by startPurchase; it stays null until the
     * flow first emits.
     */
    private var selectedPackage: Package? = null

    /**
     * getDiscount reads only these two keys: "00031" gives 56 and "00032" gives 67.
     */
    private val discountPercents = mapOf(
        "00031" to 56,
        "00032" to 67
    )

    init {
        viewModelScope.launch {
            // Runs first in this coroutine, before the page-view tracking and loadOfferData.
            addOnePaywallViewCount()
            amplitudeManager.trackPageView("one_time_offer_paywall")

            // loadOfferData launches its own coroutine, so this call returns without waiting for
            // offerings.
            loadOfferData()
        }

        // Observe subscription packages for selected paywall and price discount updates
        viewModelScope.launch {
            // collectLatest cancels the handling of older packs if newer ones arrive while the
            // discount code is still being read, so only the latest packs reach the UI.
            SubscriptionManager.subscriptionPackagesFlow.collectLatest { packs ->
                selectedPackage = packs.yearlySubGift

                val code = analyticsPref.discountCodeFlow().first()

                // Code "00032" is eligible, giving 67 and the text "67% OFF FOREVER". Code "00031"
                // is not, giving 56 and "$56 OFF FOREVER". With no code, a non-US country gives
                // the 67% text and US gives "$56 OFF FOREVER".
                val percent = getDiscount(code) ?: 0

                mutableUiState.update {
                    // The full yearly price prefers yearlyFullPriceAmount and otherwise uses the
                    // paywall yearly package's rounded price with its currency symbol.
                    it.copy(
                        discountPercentageText = if (isDiscountEligible(code)) "$percent% OFF FOREVER" else "$$percent OFF FOREVER",
                        fullYearlyPrice = packs.yearlyFullPriceAmount ?: packs.yearlySubPaywall.roundedPriceLabel
                            .prefixCurrencySymbol(packs.yearlySubPaywall),
                        discountedYearlyPrice = selectedPackage.priceLabel,
                        monthlyPrice = selectedPackage.monthlyPriceLabel + " / mo",
                    )
                }
            }
        }

        // A separate coroutine, so the shown flag is set without waiting for the view count or the
        // offerings.
        viewModelScope.launch {
            // Mark the gift screen as shown
            giftScreenPreferences.setGiftScreenShown(true)
        }
    }

    private fun loadOfferData() {
        viewModelScope.launch {
            // Offerings are fetched before the variant check, so the fetch happens even when no
            // variant is assigned.
            val packages = SubscriptionManager.fetchOfferings(getApplication())
            // Returns early if no variant is assigned yet, which ends this coroutine and leaves the
            // package flow unchanged.
            val userVariant = abTestManager.getVariant() ?: return@launch
            val referral = getReferralUseCase()
            // Publishing here feeds subscriptionPackagesFlow, which the listener in init turns
            // into prices.
            SubscriptionManager.updateSubscriptionPackages(
                PaywallPackageSelector.selectPackages(
                    context = getApplication(),
                    referralMetadata = referral,
                    paywallVariant = userVariant,
                    offerings = packages
                )
            )
        }
    }

    /**
     * Returns 67 when the code counts as eligible, otherwise 56; the code matters only through
     * isDiscountEligible.
     */
    private fun getDiscount(productId: String?): Int? {
        val discountPercent = if (isDiscountEligible(productId)) {
            discountPercents["00032"]
        } else {
            discountPercents["00031"]
        }
        return discountPercent
    }

    // Decides which discount variant applies, based on the stored code or else the user's country.
    private fun isDiscountEligible(productId: String?): Boolean {
        // US country code base on ISO_3166-1_alpha-2
        val excludedCountryCode = "US"
        // Known codes decide directly, for example "00034" gives true and "00035" false; null or
        // any other code falls back to the device country.
        return when (productId) {
            "00032" -> true
            "00031" -> false
            "00033" -> false
            "00034" -> true
            "00035" -> false
            else -> getLocaleCountry(getApplication()) != excludedCountryCode
        }
    }

    // Analytics logging helper with default source tag
    private fun trackEvent(eventName: String, name: String?, extra: Map<String, Any?> = emptyMap()) {
        val params = mutableMapOf<String, Any?>(
            "name" to name,
            "source" to "one_time_offer_paywall"
        )
        // Added after the defaults, so an extra key named "name" or "source" replaces the default
        // value.
        params.putAll(extra)
        AnalyticsLogger.logEvent(Analytics.getInstance(), eventName, params)
    }

    private fun setLoading(loading: Boolean) {
        mutableUiState.update { it.copy(isLoading = loading) }
    }

    fun dismissPaywall() {
        viewModelScope.launch {
            mutableEvents.emit(false)
        }
    }

    fun startPurchase(mainActivity: MainActivity, onSuccess: () -> Unit) {
        viewModelScope.launch {
            setLoading(true)
            // Logged before the null check, so a start event is sent even when no package is
            // available, with a null name.
            trackEvent(AnalyticsEvent.PAYMENT_START.eventName, selectedPackage?.identifier)

            // Loading is cleared before leaving, so the screen is not stuck in its loading state.
            val selPackage = selectedPackage ?: run {
                setLoading(false)
                return@launch
            }

            // Short delay before starting the purchase
            delay(2000)

            val result = SubscriptionManager.purchasePackage(mainActivity, selPackage)

            handleErrorOrCancel(result) { error, isCanceled ->
                val eventName = if (isCanceled) AnalyticsEvent.PAYMENT_CANCEL.eventName else AnalyticsEvent.PAYMENT_FAILURE.eventName
                // Cancel and failure get different event names; a missing error message is sent as
                // an empty string.
                trackEvent(eventName, selPackage.identifier, mapOf("message" to (error?.message ?: "")))
                setLoading(false)
            }
            handleSuccess(result) {
                // Persist purchase state and premium status
                settingsPrefStore.setPurchaseCompleted(true)
                // Purchase flag, subscription status and account refresh all run before any
                // success analytics.
                SubscriptionManager.changeSubscriptionStatus(true)
                setPremiumState()

                // Analytics for success
                AnalyticsLogger.logEvent(
                    Analytics.getInstance(),
                    AnalyticsEvent.PAYMENT_FINISH.eventName,
                    mapOf(
                        "name" to selPackage.identifier,
                        "source" to "one_time_offer_paywall",
                        "paywall_view_count" to getPaywallViewCount().first()
                    )
                )

                // Firebase purchase event
                Firebase.analytics.logEvent(AnalyticsEvent.INITIAL_APP_PURCHASE.eventName) {
                    param("name", selPackage.identifier)
                }

                // Loading is cleared before onSuccess, so the callback sees the finished state.
                setLoading(false)

                onSuccess()
            }
        }
    }
}
