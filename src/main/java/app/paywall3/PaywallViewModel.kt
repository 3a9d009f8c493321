/*
 * Runs a subscription paywall screen. On creation it counts and reports the view, chooses which
 * store packages to offer, and copies the yearly referral package's prices into a UI state flow.
 * Two coroutines pass package selections to SubscriptionManager: one built from a stored analytics
 * code and one from the A/B test variant. A collector on SubscriptionManager's package flow then
 * sets the package to buy. startPurchase buys that package, then updates subscription state,
 * referral records and analytics on success, and logs failures and cancellations separately.
 */
package app.paywall3

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AbTestManager
import app.account.sync2.AccountAttributeRefreshUseCase
import app.analytics.AmplitudeManager
import app.analytics.Analytics
import app.analytics.EventBuilder
import app.analytics.put
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsPreferences
import app.navigator.screens.Discount
import app.paywall4.PaywallPackageSelector
import app.paywall4.SubscriptionManager
import app.paywall6.AddOnePaywallViewCount
import app.paywall6.GetPaywallViewCount
import app.prefs.SettingsPrefsStore
import app.purchase.handleErrorOrCancel
import app.purchase.handleSuccess
import referral.SetReferralCode
import app.referral2.GetReferralUseCase
import referral.IncreasePurchasesCountUseCase
import referral.AddReferralToPurchasesUseCase
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pricing.monthlyPriceLabel
import pricing.prefixCurrencySymbol
import pricing.priceLabel
import pricing.roundedPriceLabel

@HiltViewModel
class PaywallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val app: Application,
    private val settingsPrefStore: SettingsPrefsStore,
    private val analyticsPref: AnalyticsPreferences,
    private val referralCode: GetReferralUseCase,
    private val setPremiumState: AccountAttributeRefreshUseCase,
    private val addOnePaywallViewCount: AddOnePaywallViewCount,
    private val getPaywallViewCount: GetPaywallViewCount,
    private val addReferralToPurchases: AddReferralToPurchasesUseCase,
    private val increasePurchasesCount: IncreasePurchasesCountUseCase,
    private val setReferralUseCase: SetReferralCode,
    private val amplitudeManager: AmplitudeManager,
    private val abTestManager: AbTestManager,
) : AndroidViewModel(app) {

    /**
     * Navigation arguments restored from saved state. Only previousScreen is read, and only to
     * choose the analytics source label.
     */
    private val paywallArgs = Discount.fromSavedState(savedStateHandle)


    private val mutableUiState = MutableStateFlow(PaywallUiState())
    val uiState: StateFlow<PaywallUiState> = mutableUiState.asStateFlow()

    /**
     * Set only by the package collector in init. It stays null until that flow first emits, and
     * then startPurchase calls onError with no PurchasesError.
     */
    private var selectedPackage: Package? = null

    init {
        // These steps run in order: the view count is raised before the page view is tracked.
        // loadOfferings launches its own coroutine, so this one does not wait for the fetch.
        viewModelScope.launch {
            addOnePaywallViewCount()

            amplitudeManager.trackPageView("paywall")

            loadOfferings()
        }

        viewModelScope.launch {
            // This selection uses the stored analytics code and falls back to "00014" when none is
            // stored. loadOfferings uses the A/B variant in the same place.
            SubscriptionManager.instance.updateSubscriptionPackages(
                PaywallPackageSelector.instance.selectPackages(
                    app,
                    referralCode(),
                    analyticsPref.observeCode().first() ?: "00014",
                    SubscriptionManager.instance.fetchOfferings(app)
                )
            )

            // collectLatest suspends for the life of the view model, so nothing placed after it in
            // this coroutine would run. Each new package set replaces selectedPackage and
            // recomputes the price labels.
            SubscriptionManager.instance.subscriptionPackagesFlow.collectLatest { packages ->
                val selectedPack = packages.yearlyReferralPrice
                selectedPackage = selectedPack

                // isLoading keeps its current value here
                mutableUiState.update {
                    it.copy(
                        selectedPrice = selectedPack.priceLabel,
                        selectedMonthlyPrice = "${selectedPack.monthlyPriceLabel} / mo",

                        discount = referralCode()?.discount ?: "70%",
                        yearlyPrice = packages.yearlySubPaywall.roundedPriceLabel
                            .prefixCurrencySymbol(packages.yearlySubPaywall),
                    )
                }
            }
        }
    }

    fun startPurchase(
        mainActivity: MainActivity,
        onError: (PurchasesError?) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }

            val selectedPack = selectedPackage
            // For example, coming from the referral onboarding route gives
            // "referral_code_paywall_onboarding", and "deep_link" is kept as is. Any other
            // previous screen, including null, is labelled as settings.
            val source =
                if (paywallArgs.previousScreen == Screen.ReferralCodeOnboarding.route) "referral_code_paywall_onboarding"
                else if (paywallArgs.previousScreen == "deep_link") "deep_link"
                else "referral_code_paywall_settings"

            // PAYMENT_START is logged before the null check, so it is sent with a null name when
            // no package has been selected yet.
            AnalyticsLogger.log(
                Analytics.getInstance(),
                AnalyticsEvent.PAYMENT_START.eventName,
                mapOf("name" to selectedPack?.identifier, "source" to source)
            )

            // Returns before the delay and the purchase. onError gets null because no store error
            // exists.
            if (selectedPack == null) {
                onError(null)
                return@launch
            }

            // Waits two seconds with isLoading already true before the store purchase starts.
            delay(2000)

            val result = SubscriptionManager.instance.purchasePackage(mainActivity, selectedPack)
            handleSuccess(result) {
                    settingsPrefStore.setSubscriptionActive(true)
                    SubscriptionManager.instance.changeSubscriptionStatus(true)
                    setPremiumState()

                    // Read once and reused for the referral updates and the PAYMENT_FINISH event,
                    // so that event still carries the code after it is cleared below.
                    val referralCode = referralCode()

                    if (referralCode != null) {
                        Analytics.getInstance().send(
                            EventBuilder().put(
                                "purchased_referral_code",
                                referralCode.code
                            )
                        )
                        // Both referral updates run before the stored code is reset to an empty
                        // string, so each of them still gets the code.
                        increasePurchasesCount(referralCode)
                        addReferralToPurchases(referralCode.code)

                        setReferralUseCase("")
                    }

                    AnalyticsLogger.log(
                        Analytics.getInstance(),
                        AnalyticsEvent.PAYMENT_FINISH.eventName,
                        mapOf(
                            "name" to selectedPack.identifier,
                            "source" to source,
                            "referral_code" to referralCode?.code,
                            "paywall_view_count" to getPaywallViewCount().first()
                        )
                    )

                    Firebase.analytics
                        .logEvent(AnalyticsEvent.INITIAL_APP_PURCHASE.eventName) {
                            param("name", selectedPack.identifier)
                        }

                    // isLoading is cleared before onSuccess runs.
                    mutableUiState.update { it.copy(isLoading = false) }

                    onSuccess()
                }
            handleErrorOrCancel(result) { error, userCancelled ->
                    if (userCancelled) {
                        AnalyticsLogger.log(
                            Analytics.getInstance(),
                            AnalyticsEvent.PAYMENT_CANCEL.eventName,
                            mapOf("name" to selectedPack.identifier, "source" to source)
                        )
                    } else {
                        onError(error)
                        AnalyticsLogger.log(
                            Analytics.getInstance(),
                            AnalyticsEvent.PAYMENT_FAILURE.eventName,
                            mapOf(
                                "name" to selectedPack.identifier,
                                "source" to source,
                                "message" to error?.message
                            )
                        )
                    }

                    // Both the cancel and failure paths end by clearing isLoading.
                    mutableUiState.update { it.copy(isLoading = false) }
                }
        }
    }

    /**
     * Launches a separate coroutine and returns its Job. It fetches offerings and selects packages
     * by the A/B variant, which is asserted non-null with !!. The result goes to the same
     * SubscriptionManager package list that the second init coroutine updates.
     */
    private fun loadOfferings() = viewModelScope.launch {
        val offerings = SubscriptionManager.instance.fetchOfferings(app)
        val variant = abTestManager.getVariant()!!
        SubscriptionManager.instance.updateSubscriptionPackages(
            PaywallPackageSelector.instance.selectPackages(
                app,
                referralCode(),
                variant,
                offerings
            )
        )
    }
}
