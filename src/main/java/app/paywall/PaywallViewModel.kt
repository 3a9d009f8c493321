/*
 * Drives the paywall screen: it loads subscription offerings, picks packages for the current A/B
 * variant and referral state, and turns them into prices and labels exposed as StateFlows. The
 * init block starts four independent coroutines in viewModelScope. One counts the view, tracks it
 * and loads pricing; one sets the variant, connectivity and monthly-button visibility; one
 * collects SubscriptionManager's package flow into package and label state; one sets the title,
 * badge and discount text. loadPricing publishes the selected packages to SubscriptionManager, and
 * prices reach the UI only through that shared flow. purchasePackage and restorePurchases set the
 * loading flag around the store calls, record the purchase on success and log analytics for each
 * outcome.
 */
package app.paywall

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AbTestManager
import app.analytics.AmplitudeManager
import app.analytics.AnalyticsPreferences
import app.account.sync2.AccountAttributeRefreshUseCase
import app.home.setPaywallOpen
import app.paywall4.PaywallPackageSelector
import app.paywall4.SubscriptionManager
import app.paywall6.GetPaywallViewCount
import app.prefs.SettingsPrefsStore
import app.purchase.handleErrorOrCancel
import app.purchase.handleSuccess
import app.referral2.GetReferralUseCase
import app.util2.isNetworkAvailable
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.revenuecat.purchases.Package
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.paywall6.AddOnePaywallViewCount
import pricing.monthlyPriceLabel
import pricing.prefixCurrencySymbol
import pricing.priceLabel
import pricing.roundedPriceLabel
import referral.IncreasePurchasesCountUseCase
import referral.SetReferralCode
import referral.AddReferralToPurchasesUseCase
import app.analytics.Analytics
import app.analytics.EventBuilder
import app.analytics.put

/**
 * Hilt supplies the use cases, stores and managers; the Application is passed up to
 * AndroidViewModel for its context.
 */
@HiltViewModel
class PaywallViewModel @Inject constructor(
    application: Application,
    private val analyticsPref: AnalyticsPreferences,
    private val settingsPrefStore: SettingsPrefsStore,
    private val referralCode: GetReferralUseCase,
    private val setPremiumState: AccountAttributeRefreshUseCase,
    private val addOnePaywallViewCount: AddOnePaywallViewCount,
    private val getPaywallViewCount: GetPaywallViewCount,
    private val addReferralToPurchases: AddReferralToPurchasesUseCase,
    private val increasePurchasesCount: IncreasePurchasesCountUseCase,
    private val setReferralUseCase: SetReferralCode,
    private val amplitudeManager: AmplitudeManager,
    private val abTestManager: AbTestManager
) : AndroidViewModel(application) {
    /**
     * Declared before plans because property initializers run in order, so the delegate must exist
     * before plans reads it, which forces it during construction.
     */
    private val appContext by lazy { application.applicationContext }

    /**
     * Six fixed Review pairs resolved from string resources once, when the view model is built, so
     * they keep the locale in effect at that moment.
     */
    val plans: List<Review> = listOf(
        Review(appContext.getString(R.string.paywall_1), appContext.getString(R.string.paywall_2)),
        Review(appContext.getString(R.string.paywall_3), appContext.getString(R.string.paywall_4)),
        Review(appContext.getString(R.string.paywall_5), appContext.getString(R.string.paywall_6)),
        Review(appContext.getString(R.string.paywall_7), appContext.getString(R.string.paywall_8)),
        Review(appContext.getString(R.string.paywall_10), appContext.getString(R.string.paywall_12)),
        Review(appContext.getString(R.string.paywall_11), appContext.getString(R.string.paywall_9)),
    )


    /**
     * Set by the package collector to the monthly package from each emission; null until the first
     * emission.
     */
    private val _paywallState = MutableStateFlow<Package?>(null)
    val paywallState: StateFlow<Package?> = _paywallState.asStateFlow()

    /**
     * Despite the name, this holds the yearly package: yearlySubGift when a referral exists,
     * otherwise yearlySubPaywall.
     */
    private val _loadingState = MutableStateFlow<Package?>(null)
    val loadingState: StateFlow<Package?> = _loadingState.asStateFlow()


    /**
     * Several coroutines write this with update and copy, each setting its own fields;
     * paywallSubtitle is set by two of them, so whichever runs last decides the text.
     */
    private val _paywallStateFlow = MutableStateFlow(PaywallUiState())
    val paywallStateFlow: StateFlow<PaywallUiState> = _paywallStateFlow.asStateFlow()

    init {
        setPaywallOpen(true)


        // Runs in order inside one coroutine: the view is counted and tracked before offerings are
        // fetched, so a slow fetch never delays the count.
        viewModelScope.launch {

            addOnePaywallViewCount()
            amplitudeManager.trackPageView("paywall")
            loadPricing()
        }

        viewModelScope.launch {
            val hasReferral = referralCode.invoke() != null
            // internetAvailable is sampled once here and not refreshed, and the monthly button is
            // hidden whenever a referral is stored.
            _paywallStateFlow.update { currentState ->
                currentState.copy(
                    // Fall back to the default A/B test variant when none is stored
                    abTestingVariant = analyticsPref.abTestingVariant().first()
                        ?: "00014",
                    internetAvailable = appContext.isNetworkAvailable(),
                    showMonthlyButton = !hasReferral
                )
            }
        }

        viewModelScope.launch {
            // collectLatest cancels an unfinished block when a newer package set arrives; the
            // referral is looked up again per emission, so a change shows on the next emission.
            SubscriptionManager.subscriptionPackagesFlow
                .collectLatest { subscriptionPackages ->
                    val hasReferral = referralCode.invoke() != null

                    _paywallState.update { subscriptionPackages.monthlySubPaywall }
                    _loadingState.update {
                        if (hasReferral)
                            subscriptionPackages.yearlySubGift
                        else
                            subscriptionPackages.yearlySubPaywall
                    }

                    _paywallStateFlow.update { currentState ->
                        val yearlyPackage =
                            if (hasReferral)
                                subscriptionPackages.yearlySubGift
                            else
                                subscriptionPackages.yearlySubPaywall
                        // The button label always comes from yearlySubPaywall, even with a
                        // referral, while yearlyPrice and yearlyMonthlyPrice use the package
                        // chosen just above.
                        val yearlyButtonLabel = subscriptionPackages.yearlySubPaywall.roundedPriceLabel
                            .prefixCurrencySymbol(subscriptionPackages.yearlySubPaywall)
                        val yearlyPrice = yearlyPackage.priceLabel
                        val yearlyMonthlyPrice = yearlyPackage.monthlyPriceLabel + " / mo"
                        // A monthly package priced 9.99 gives "9.99 / mo", in whatever format
                        // priceLabel returns.
                        val monthlyPrice = subscriptionPackages.monthlySubPaywall.priceLabel + " / mo"
                        val subtitle =
                            if (hasReferral)
                                "You unlocked " + referralCode.invoke()?.discount +
                                    " off your annual membership for life."
                            else
                                "Only " + subscriptionPackages.yearlySubPaywall.monthlyPriceLabel +
                                    " per month billed yearly.\nThat\u2019s 50x cheaper than a trainer."
                        currentState.copy(
                            paywallSubtitle = subtitle,
                            yearlyButtonLabel = yearlyButtonLabel,
                            yearlyPrice = yearlyPrice,
                            yearlyMonthlyPrice = yearlyMonthlyPrice,
                            monthlyPrice = monthlyPrice,
                        )
                    }

                }
        }

        viewModelScope.launch {
            val hasReferral = referralCode.invoke() != null
            // Reads the value present when this coroutine runs and strips the suffix added by the
            // collector, so "4.16 / mo" becomes "4.16"; an empty value becomes "-".
            val yearlyMonthlyPrice = paywallStateFlow.value.yearlyMonthlyPrice
                .ifEmpty { "-" }
                .replace(" / mo", "")
            _paywallStateFlow.update { currentState ->
                val title = if (hasReferral) "Discount Applied" else "Unlock Your Body\u2019s Full Potential"
                val subtitle =
                    if (hasReferral)
                        "You unlocked " + referralCode.invoke()?.discount + " off your annual membership for life."
                    else
                        "Only " + yearlyMonthlyPrice + " per month billed yearly.\nThat\u2019s 50x cheaper than a trainer."
                // Badge and discount switch together on the referral: a stored referral shows its
                // own discount, otherwise the fixed "50%" and "Most Popular".
                val badge = if (hasReferral) "Lifetime Discount" else "Most Popular"
                val discount = if (hasReferral) referralCode.invoke()?.discount.toString() else "50%"
                currentState.copy(
                    paywallTitle = title,
                    paywallSubtitle = subtitle,
                    discountLabel = discount,
                    badgeLabel = badge
                )
            }
        }

    }


    /**
     * Fetches offerings, asks the selector for the packages matching this variant and referral,
     * then publishes them; the collector started in init turns them into UI state.
     */
    private suspend fun loadPricing() {
        val offerings = SubscriptionManager.fetchOfferings(
            context = appContext
        )

        val variant = abTestManager.getAbTestingVariant()!!
        val code = referralCode.invoke()

        val selectedPackages = PaywallPackageSelector.selectPackages(
            context = appContext,
            referralMetadata = code,
            paywallVariant = variant,
            offerings = offerings
        )

        SubscriptionManager.updateSubscriptionPackages(selectedPackages)
    }

    /**
     * context may be null and is passed through unchanged to SubscriptionManager.purchasePackage.
     */
    suspend fun purchasePackage(
        context: MainActivity?, subscriptionPackage: Package?, source: String?,
        onError: (com.revenuecat.purchases.PurchasesError?) -> Unit, onSuccess: () -> Unit
    ) {

        // Loading is shown before the start event is logged and before the null check below.
        _paywallStateFlow.update {
            it.copy(
                loading = true
            )
        }
        // A stored referral replaces the caller's source in every payment event logged by this
        // call.
        val sourceRef = if (referralCode.invoke() != null) "referral_code_scrollable_paywall" else source
        val analytics = Analytics.getInstance()
        analytics.log(
            AnalyticsEvent.PAYMENT_START.value,
            mapOf("name" to subscriptionPackage?.identifier, "source" to sourceRef)
        )


        // A missing package reports onError with no error object and returns without any store
        // call, after the start event has already been logged.
        if (subscriptionPackage == null) {
            onError(null)
            return
        }

        // Waits two seconds after loading is shown before the store purchase starts.
        delay(2000)

        val result = SubscriptionManager.purchasePackage(context, subscriptionPackage)

        // The success block's work runs through handleSuccess, and its return value is then passed
        // to handleErrorOrCancel, whose block handles cancel and failure.
        val afterSuccess = handleSuccess(result) {
            // Purchase completion is persisted and the shared status flipped before premium state
            // is refreshed and any referral work runs.
            settingsPrefStore.setPurchaseCompleted(true)
            SubscriptionManager.changeSubscriptionStatus(true)
            setPremiumState()

            val code = referralCode.invoke()
            // Referral work runs only when a code is stored: the user is tagged with it, the
            // code's purchase count is raised and the code is added to purchases.
            if (code != null) {
                Analytics.getInstance().identify(
                    EventBuilder()
                        .put("purchased_referral_code", code.code),
                )
                increasePurchasesCount.invoke(code)
                addReferralToPurchases.invoke(code.code)
                setReferralUseCase.invoke("")
            }

            // paywall_view_count reads the stored count at purchase time, so it includes the view
            // added in init.
            Analytics.getInstance().log(
                AnalyticsEvent.PAYMENT_FINISH.value,
                mapOf(
                    "name" to subscriptionPackage.identifier,
                    "source" to sourceRef,
                    "referral_code" to code?.code,
                    "paywall_view_count" to getPaywallViewCount().first()
                )
            )

            Firebase.analytics.logEvent(AnalyticsEvent.INITIAL_APP_PURCHASE.value) {
                param("name", subscriptionPackage.identifier)
            }

            // Loading is cleared before onSuccess, so the caller's callback runs with the screen
            // already out of its loading state.
            _paywallStateFlow.update { it.copy(loading = false) }
            onSuccess()
        }

        handleErrorOrCancel(afterSuccess) { error, userCancelled ->
            if (userCancelled) {
                Analytics.getInstance().log(
                    AnalyticsEvent.PAYMENT_CANCEL.value,
                    mapOf("name" to subscriptionPackage.identifier, "source" to sourceRef)
                )
            } else {
                // The caller is told of the failure before the failure event is logged with the
                // store's message.
                onError(error)
                Analytics.getInstance().log(
                    AnalyticsEvent.PAYMENT_FAILURE.value,
                    mapOf(
                        "name" to subscriptionPackage.identifier,
                        "source" to sourceRef,
                        "message" to error?.message
                    )
                )
            }
            // Runs on both the cancel and the failure branch, so loading always ends in this
            // block.
            _paywallStateFlow.update { it.copy(loading = false) }
        }
    }

    /**
     * onSuccess receives whether an active entitlement was found; onError receives the failure
     * from the restore call.
     */
    suspend fun restorePurchases(
        source: String?,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable?) -> Unit,
    ) {
        _paywallStateFlow.update {
            it.copy(
                loading = true,
            )
        }

        SubscriptionManager.restorePurchases()
            .onSuccess { info ->
                _paywallStateFlow.update { it.copy(loading = false) }

                // A successful restore with no active entitlement counts as a restore failure for
                // analytics, but the caller still gets onSuccess(false), not onError.
                val hasActive = SubscriptionManager.hasActiveEntitlement(info)
                if (!hasActive) {
                    onSuccess.invoke(false)
                    Analytics.getInstance().log(
                        AnalyticsEvent.PAYMENT_RESTORE_FAILURE.value,
                        mapOf(
                            "message" to "No active subscription found",
                            "name" to source
                        )
                    )
                    return@onSuccess
                }

                // Completion is persisted and the status flipped before onSuccess(true); premium
                // state is refreshed only after the callback returns.
                settingsPrefStore.setPurchaseCompleted(true)
                SubscriptionManager.changeSubscriptionStatus(true)
                onSuccess.invoke(true)

                setPremiumState()

                Analytics.getInstance().log(
                    AnalyticsEvent.PAYMENT_RESTORED.value,
                    mapOf("source" to source)
                )
            }
            .onFailure { error ->
                _paywallStateFlow.update { it.copy(loading = false) }
                // The caller gets the same throwable whose message is logged in the failure event.
                onError(error)
                Analytics.getInstance().log(
                    AnalyticsEvent.PAYMENT_RESTORE_FAILURE.value,
                    mapOf(
                        "message" to error.message,
                        "name" to source
                    )
                )
            }
    }


}
