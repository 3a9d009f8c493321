/*
 * Drives the discount paywall: it prices the selected package with the referral discount, exposes
 * the result as UI state and runs the purchase flow with its analytics. At construction, two
 * coroutines each load packages, map them with the referral and an identity string, and publish
 * the result to BillingManager. The second one then collects BillingManager.state for the life of
 * the view model, storing each emitted package in selectedPackage and rewriting the price labels.
 * purchase reads selectedPackage, so it reports an error until the first state emission has
 * arrived.
 */
package com.bravario.bend.presenters.ui.screens.discount

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bravario.bend.activity.MainActivity
import com.bravario.bend.data.models.Screen
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import m6.OfferingsLoader
import r7.ReferralDiscount
import rf.Callback0
import rf.ErrorCallback
import com.amplitude.api.Identify
import t5.AmplitudeInstance
import t7.ReferralCodeRepository
import w6.AnalyticsPreferences
import w6.SettingsPrefStore
import x7.BillingManager
import x7.PurchaseMapper
import z8.DiscountUiState
import i6.AnalyticsEvent
import i7.AnalyticsTracker
import e9.PriceFormatter

class DiscountViewModel(
    app: Application,
    private val settingsPref: SettingsPrefStore,
    private val analyticsPref: AnalyticsPreferences,
    private val referralCode: ReferralCodeRepository
) : AndroidViewModel(app) {


    /**
     * Written only inside this class; the screen observes the read-only uiStateFlow view of it.
     */
    private val uiState = MutableStateFlow(DiscountUiState())
    val uiStateFlow: StateFlow<DiscountUiState> = uiState.asStateFlow()

    /**
     * Null until BillingManager.state first emits, and purchase treats null as an immediate error.
     */
    private var selectedPackage: Package? = null

    init {
        viewModelScope.launch {
            loadOfferings()
        }

        viewModelScope.launch {
            val referral = referralCode.getReferral()
            // If the first stored identity is null, a fixed fallback code is used, so the mapper
            // always receives a non-null identity.
            val identity =
                analyticsPref.identityFlow().first() ?: "00014"
            val mapped =
                PurchaseMapper.map(
                    referral,
                    identity,
                    BillingManager.loadPackages(getApplication())
                )
            BillingManager.publish(mapped)

            // collect suspends while viewModelScope is active, so this coroutine keeps updating
            // prices on every new state and never finishes on its own.
            BillingManager.state.collect { purchase ->
                selectedPackage = purchase.pkg

                // copy keeps other fields such as isLoading unchanged. With no referral, the
                // string template renders the label text as "null OFF FOREVER".
                uiState.update { state ->
                    state.copy(
                        discountLabel = "${referralCode.getReferral()?.label} OFF FOREVER",
                        price = PriceFormatter.discounted(
                            PriceFormatter.original(purchase.price),
                            purchase.price
                        ),
                        fullPrice = PriceFormatter.full(selectedPackage),
                        monthlyPrice = "${PriceFormatter.monthly(selectedPackage)} / mo"
                    )
                }
            }
        }
    }


    /**
     * Unlike the init path, the identity here comes from OfferingsLoader's fetched code. Both
     * paths publish to the same BillingManager, so whichever publishes last sets the mapping.
     */
    private fun loadOfferings() = viewModelScope.launch {
        val packages = BillingManager.loadPackages(getApplication())

        val identity =
            OfferingsLoader.create(getApplication()).fetchCode()

        val referral = referralCode.getReferral()

        BillingManager.publish(
            PurchaseMapper.map(referral, identity, packages)
        )
    }


    /**
     * Flow: set loading, log start, check the package, wait, then hand off to BillingManager.
     * Cancellation only clears loading and logs. Other failures clear loading, call onError and
     * log. Success persists the purchase before calling onSuccess.
     */
    fun purchase(
        mainActivity: MainActivity,
        source: String?,
        onError: (PurchasesError?) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {

            uiState.update { it.copy(isLoading = true) }

            val pkg = selectedPackage

            // Example: the StaticSplash route maps to the onboarding label, and "deep_link" passes
            // through. Null or any other source maps to the settings label.
            val sourceString = when (source) {
                Screen.StaticSplash.route -> "referral_code_paywall_onboarding"
                "deep_link" -> "deep_link"
                else -> "referral_code_paywall_settings"
            }

            // Logged before the null check, so a start event is sent even when no package is
            // selected, with a null name.
            AnalyticsTracker.track(
                AmplitudeInstance.getInstance(),
                AnalyticsEvent.PAYMENT_START.eventName,
                mapOf(
                    "name" to pkg?.identifier,
                    "source" to sourceString,
                )
            )


            if (pkg == null) {
                onError(null)
                return@launch
            }

            // Waits two seconds while the loading state is shown, before the billing flow opens.
            delay(2000L)

            BillingManager.startPurchase(
                activity = mainActivity,
                pkg = pkg,

                onError = { error, isCanceled ->
                    uiState.update { it.copy(isLoading = false) }

                    if (isCanceled) {

                        // A user cancellation is not passed to onError; it is only recorded as a
                        // cancel event.
                        AnalyticsTracker.track(
                            AmplitudeInstance.getInstance(),
                            AnalyticsEvent.PAYMENT_CANCEL.eventName,
                            mapOf(
                                "name" to pkg.identifier,
                                "source" to sourceString,
                            )
                        )
                    } else {

                        onError(error)

                        AnalyticsTracker.track(
                            AmplitudeInstance.getInstance(),
                            AnalyticsEvent.PAYMENT_FAILURE.eventName,
                            mapOf(
                                "name" to pkg.identifier,
                                "source" to sourceString,
                                "message" to error.message
                            )
                        )

                    }
                },

                onSuccess = {
                    viewModelScope.launch {
                        // The first-purchase flag and purchased state are set before loading
                        // clears and onSuccess runs, so the caller sees the purchase already
                        // recorded.
                        settingsPref.saveFirstPurchase(true)
                        BillingManager.setPurchased(true)
                        uiState.update { it.copy(isLoading = false) }
                        onSuccess()

                        val referral = referralCode.getReferral()

                        // The referral-code user property is set only when a referral exists.
                        if (referral != null) {
                            AmplitudeInstance.getInstance()
                                .identify(
                                    Identify()
                                        .set(
                                            "purchased_referral_code",
                                            referralCode.getReferral()?.code
                                        )
                                )
                        }
                        AnalyticsTracker.track(
                            AmplitudeInstance.getInstance(),
                            AnalyticsEvent.PAYMENT_FINISH.eventName,
                            mapOf(
                                "name" to pkg.identifier,
                                "source" to sourceString,
                                "referral_code" to referralCode.getReferral()?.code
                            )
                        )

                        // The Firebase event carries only the package identifier, without source
                        // or referral code.
                        Firebase.analytics.logEvent(
                            AnalyticsEvent.INITIAL_APP_PURCHASE.eventName,
                            Bundle().apply {
                                putString("name", pkg.identifier,)
                            })

                    }

                }
            )
        }
    }
}
