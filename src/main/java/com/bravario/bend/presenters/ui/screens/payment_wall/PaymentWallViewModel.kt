/*
 * Drives the paywall screen: on creation it marks the paywall visible, logs a page view, starts
 * loading products into BillingManager and fills a PaywallUiState whose title, badge, description
 * and prices depend on whether a referral code is stored. Product data flows from
 * BillingManager.loadProducts through PurchaseMapper into BillingManager.productsState, and a
 * collector turns each emission into the monthly and annual packages and formatted price strings.
 * purchase and restorePurchases raise isLoading before calling BillingManager, persist the premium
 * flag on success and send analytics events for the results.
 */
package com.bravario.bend.presenters.ui.screens.payment_wall

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import billing.PurchaseMapper
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.bravario.bend.R
import com.bravario.bend.activity.MainActivity
import com.bravario.bend.domain.x_functions.isNetworkAvailable
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import events.EventName
import offerings.OfferingsLoader
import paywall.PaywallUiState
import paywall.ReviewSlide
import prefs.AnalyticsPreferences
import prefs.SettingsPrefStore
import pricing.formatPrice
import pricing.formattedPrice
import pricing.originalPrice
import pricing.pricePerMonth
import referral.ReferralCodeRepository
import session.setPaywallVisible
import tracking.trackEvent
import tracking.trackSimpleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The screen reads the three StateFlows exposed below; the private MutableStateFlows behind them
 * are written only by this class.
 */
class PaymentWallViewModel(
    application: Application,
    private val analyticsPref: AnalyticsPreferences,
    private val amplitudeClient: AmplitudeClient,
    private val settingsPrefStore: SettingsPrefStore,
    private val referralCode: ReferralCodeRepository
) : AndroidViewModel(application) {

    /**
     * The application context is used rather than an Activity, so the string lookups and network
     * check below do not hold on to a screen that may be destroyed.
     */
    private val viewContext: Context by lazy { application.applicationContext }

    /**
     * Built eagerly at construction, which resolves viewContext at once; index 4 holds the strings
     * of review 6 and index 5 those of review 5.
     */
    val reviewSlides: List<ReviewSlide> = listOf(
        ReviewSlide(
            title = viewContext.getString(R.string.review_title_1),
            body = viewContext.getString(R.string.review_body_1)
        ),
        ReviewSlide(
            title = viewContext.getString(R.string.review_title_2),
            body = viewContext.getString(R.string.review_body_2)
        ),
        ReviewSlide(
            title = viewContext.getString(R.string.review_title_3),
            body = viewContext.getString(R.string.review_body_3)
        ),
        ReviewSlide(
            title = viewContext.getString(R.string.review_title_4),
            body = viewContext.getString(R.string.review_body_4)
        ),
        ReviewSlide(
            title = viewContext.getString(R.string.review_title_6),
            body = viewContext.getString(R.string.review_body_6)
        ),
        ReviewSlide(
            title = viewContext.getString(R.string.review_title_5),
            body = viewContext.getString(R.string.review_body_5)
        )
    )

    /**
     * Starts null and takes the monthly package of each productsState emission; it is not written
     * when the user picks a plan.
     */
    private val selectedPackageState = MutableStateFlow<Package?>(null)
    val selectedPackageFlow: StateFlow<Package?> = selectedPackageState.asStateFlow()

    private val annualPackageState = MutableStateFlow<Package?>(null)
    val annualPackageFlow: StateFlow<Package?> = annualPackageState.asStateFlow()

    /**
     * Two init coroutines and the products collector each copy fields into this state with update,
     * so concurrent writes do not drop each other's fields.
     */
    private val uiState = MutableStateFlow(PaywallUiState())
    val uiStateFlow: StateFlow<PaywallUiState> = uiState.asStateFlow()

    init {
        setPaywallVisible(true)

        val amplitude = Amplitude.getInstance()
        trackEvent(
            amplitude, EventName.PAGE_VIEW.key,
            mapOf("name" to "payment_wall")
        )

        // Runs asynchronously, so the preload check below sees productsState as it stood before
        // this screen's own load finishes.
        loadAnnualPackage()

        // Reports whether products were already loaded by earlier code when the paywall opened.
        if (BillingManager.isLoaded(BillingManager.productsState.value)) {
            trackSimpleEvent(
                Amplitude.getInstance(),
                "paywall_products_preloaded"
            )

        } else {
            trackSimpleEvent(
                Amplitude.getInstance(),
                "paywall_products_not_preloaded"
            )
        }

        viewModelScope.launch {
            // True only when getReferralCode returns a non-null value.
            val hasReferralCode = referralCode.getReferralCode()?.let { true } ?: false

            uiState.update {
                it.copy(
                    region = analyticsPref.observeCountry().first() ?: "00014",
                    isNetworkAvailable = isNetworkAvailable(viewContext),
                    isReferralApplied = !hasReferralCode
                )
            }
        }

        // collectLatest cancels an unfinished block when productsState emits again, so the
        // packages and prices always come from the newest product state.
        viewModelScope.launch {
            BillingManager.productsState.collectLatest { state ->
                selectedPackageState.update { state.monthlyPackage }
                annualPackageState.update { state.annualPackage }

                uiState.update {
                    // Checked on every emission, so a referral code stored after the screen opened
                    // is picked up on the next product update.
                    val hasReferralCode = referralCode.getReferralCode() != null
                    // With a referral code the discounted annual package is shown instead
                    val displayedPackage =
                        if (hasReferralCode) state.discountedAnnualPackage else state.annualPackage
                    // fullPrice always comes from the regular annual package, while annualPrice
                    // and monthlyPrice come from the displayed package, so with a referral code
                    // the state carries both the regular and the discounted figures.
                    val fullPrice = formatPrice(originalPrice(state.annualPackage), state.annualPackage)
                    val annualPrice = formattedPrice(displayedPackage)
                    val monthlyPrice = pricePerMonth(displayedPackage) + " / mo"
                    val monthlyPackagePrice = formattedPrice(state.monthlyPackage) + " / mo"

                    it.copy(
                        description = if (hasReferralCode) "You unlocked 70% off your annual membership for life."
                        else "Only " + pricePerMonth(state.annualPackage) + " per month billed yearly.\nThat’s 50x cheaper than a trainer.",
                        fullPrice = fullPrice,
                        annualPrice = annualPrice,
                        monthlyPrice = monthlyPrice,
                        monthlyPackagePrice = monthlyPackagePrice
                    )
                }
            }
        }

        // This block and the collector both write description; whichever update runs last sets the
        // text shown.
        viewModelScope.launch {
            val hasReferralCode = referralCode.getReferralCode()?.let { true } ?: false
            // Reads monthlyPrice once at launch: if the collector has not filled it yet, the empty
            // string becomes "-", and a value such as "$4.99 / mo" becomes "$4.99".
            val monthlyPrice = uiStateFlow.value.monthlyPrice.ifEmpty { "-" }.replace(" / mo", "")

            uiState.update {
                it.copy(
                    title = if (hasReferralCode) "Discount Applied" else "Unlock Your Body’s Full Potential",
                    description = if (hasReferralCode) "You unlocked 70% off your annual membership for life."
                    else "Only " + monthlyPrice + " per month billed yearly.\nThat’s 50x cheaper than a trainer.",
                    badge = if (hasReferralCode) "70%" else "50%",
                    badgeLabel = if (hasReferralCode) "Lifetime Discount" else "Most Popular"
                )
            }
        }
    }


    /**
     * Loads products and the offering id, then lets PurchaseMapper combine them with the current
     * referral code before publishing the result through BillingManager.setProducts, which the
     * collector in init observes.
     */
    private fun loadAnnualPackage(
    ) {
        viewModelScope.launch {
            val products = BillingManager.loadProducts(viewContext)
            val offeringId = OfferingsLoader.getInstance(viewContext).loadOfferingId()

            BillingManager.setProducts(PurchaseMapper.map(referralCode.getReferralCode(), offeringId, products))

            // The event depends on the raw product list, not on what PurchaseMapper produced from
            // it.
            if (products.isNotEmpty()) {
                trackSimpleEvent(
                    Amplitude.getInstance(),
                    "paywall_products_loaded"
                )
            } else {
                trackSimpleEvent(
                    Amplitude.getInstance(),
                    "paywall_products_loaded_empty"
                )
            }
        }
    }

    /**
     * onError receives null when no package is given, and the billing error otherwise; a user
     * cancellation calls neither callback and only logs an event.
     */
    suspend fun purchase(
        mainActivity: MainActivity,
        purchasePackage: Package?,
        previousScreen: String?,
        onError: (PurchasesError?) -> Unit,
        onSuccess: () -> Unit,
    ) {
        uiState.update { it.copy(isLoading = true) }

        // A stored referral code replaces the caller's previousScreen as the analytics source for
        // every event of this purchase.
        val source = if (referralCode.getReferralCode()?.let { true } ?: false) {
            "referral_code_scrollable_paywall"
        } else {
            previousScreen
        }

        trackEvent(
            Amplitude.getInstance(), EventName.PAYMENT_START.key,
            mapOf("name" to purchasePackage?.identifier, "source" to source)
        )

        // On this path isLoading stays true; only the caller's onError runs.
        if (purchasePackage == null) {
            onError(null)
        } else {
            // Keeps the loading state visible for two seconds before the billing flow opens.
            delay(2000L)

            // Both BillingManager callbacks clear isLoading, so the loading state ends once the
            // billing flow reports a result.
            BillingManager.purchase(mainActivity = mainActivity, finalPackage = purchasePackage, onError = { error, userCancelled ->
                uiState.update { it.copy(isLoading = false) }

                val amplitude = Amplitude.getInstance()

                if (userCancelled) {
                    trackEvent(
                        amplitude,
                        EventName.PAYMENT_CANCEL.key,
                        mapOf("name" to purchasePackage.identifier, "source" to source)
                    )
                } else {
                    onError(error)
                    trackEvent(
                        amplitude,
                        EventName.PAYMENT_FAILURE.key,
                        mapOf(
                            "name" to purchasePackage.identifier,
                            "source" to source,
                            "message" to error.message
                        )
                    )
                }
            }, onSuccess = {
                viewModelScope.launch {
                    // The premium flag is saved and BillingManager is told before onSuccess, so
                    // the caller already sees the user as premium when it navigates.
                    settingsPrefStore.setPremium(
                        true
                    )
                    BillingManager.setPremiumUnlocked(
                        true
                    )
                    uiState.update { it.copy(isLoading = false) }
                    onSuccess()

                    // Attaches the purchased referral code to the Amplitude user profile, in
                    // addition to the event property below.
                    if (referralCode.getReferralCode() != null) {
                        Amplitude.getInstance()
                            .identify(
                                Identify().set(
                                    "purchased_referral_code",
                                    referralCode.getReferralCode()?.code
                                )
                            )
                    }

                    trackEvent(
                        Amplitude.getInstance(), EventName.PAYMENT_FINISH.key,
                        mapOf(
                            "name" to purchasePackage.identifier,
                            "source" to source,
                            "referral_code" to referralCode.getReferralCode()?.code
                        )
                    )
                    // Firebase receives only the package identifier, without source or referral
                    // code.
                    Firebase.analytics.logEvent(EventName.INITIAL_APP_PURCHASE.key)
                    {
                        param("name", purchasePackage.identifier)
                    }
                }
            })
        }
    }

    /**
     * onError receives the exception from the failed restore Result; onAccessGranted reports
     * whether an active entitlement was found.
     */
    suspend fun restorePurchases(
        previousScreen: String?,
        onAccessGranted: (Boolean) -> Unit,
        onError: (Throwable?) -> Unit,
    ) {
        uiState.update { it.copy(isLoading = true) }

        val result = BillingManager.restorePurchases()

        // A null CustomerInfo means the restore call failed, so the early return skips the
        // entitlement check.
        val customerInfo = result.getOrNull()
        val amplitude = Amplitude.getInstance()

        if (customerInfo == null) {
            uiState.update { it.copy(isLoading = false) }

            onError(result.exceptionOrNull())

            trackEvent(
                amplitude,
                EventName.PAYMENT_RESTORE_FAILURE.key,
                mapOf("message" to result.exceptionOrNull()?.message, "name" to previousScreen)
            )

            return
        }

        uiState.update { it.copy(isLoading = false) }
        // isLoading is cleared before the check, so both branches below leave the loading state
        // off.
        val hasPipEntitlement = BillingManager.hasActiveEntitlement(customerInfo)

        // Only an active entitlement unlocks premium, saved in the same order as after a purchase.
        if (hasPipEntitlement) {
            settingsPrefStore.setPremium(
                true
            )
            BillingManager.setPremiumUnlocked(true)
            onAccessGranted(true)

            trackEvent(
                amplitude,
                EventName.PAYMENT_RESTORED.key, mapOf("source" to previousScreen)
            )
        } else {
            onAccessGranted(false)

            // A successful restore with no active entitlement is logged as a restore failure with
            // a fixed message, while the caller gets false rather than an error.
            trackEvent(
                amplitude,
                EventName.PAYMENT_RESTORE_FAILURE.key,
                mapOf("message" to "No active subscription found", "name" to previousScreen)
            )
        }
    }
}
