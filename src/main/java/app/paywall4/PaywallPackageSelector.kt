/*
 * Picks which store packages a paywall shows. A variant code selects a set of package identifiers
 * from a fixed table. A referral with a code then swaps in the referral's yearly product id. Each
 * identifier is looked up among the offered packages, and any id with no match leaves its result
 * field null. If no id set is found, an empty SubscriptionPackages is returned.
 */
package app.paywall4

import android.content.Context
import com.revenuecat.purchases.Package
import referral.ReferralCode
import util.device.getSimOrLocaleCountry

object PaywallPackageSelector {

    /**
     * Returns the object itself, so callers can use either PaywallPackageSelector or
     * PaywallPackageSelector.instance.
     */
    val instance: PaywallPackageSelector get() = this

    /**
     * Keyed by variant code. Arguments are positional in the order monthly, yearly, gift,
     * full-price. An entry with two ids, such as "00005", leaves gift and full-price null. "00032"
     * has three ids, so only its full-price id is null.
     */
    private val variantPackageMap = mutableMapOf(
        "00005" to SubscriptionPackageIDs("subs_3.99_30_0", "subs_23.99_365_0"),
        "00009" to SubscriptionPackageIDs("subs_3.99_30_0", "subs_29.99_365_0"),
        "00010" to SubscriptionPackageIDs("subs_4.99_30_0", "subs_23.99_365_0"),
        "00011" to SubscriptionPackageIDs("subs.bnd_5.99_30_0", "subs_23.99_365_0"),
        "00014" to SubscriptionPackageIDs("subs_3.99_30_0", "subs_23.99_365_0"),
        "00016" to SubscriptionPackageIDs("subs-bnd-7-99-30-0--001", "subs-bnd-23-99-365-0--001"),
        "00017" to SubscriptionPackageIDs("subs-bnd-9-99-30-0--003", "subs-bnd-29-99-365-0--003"),
        "00027" to SubscriptionPackageIDs("subs_3.99_30_0", "subs_23.99_365_0"),
        "00028" to SubscriptionPackageIDs("subs-bnd-3-99-30-0--005", "subs-bnd-23-99-365-0--001", "subs-bnd-17-99-365-0--006", "subs-bnd-47-99-365-0--010"),
        "00029" to SubscriptionPackageIDs("subs-bnd-3-99-30-0--005", "subs-bnd-29-99-365-0--005", "subs_19.99_365_0", "subs-bnd-59-99-365-0--008"),
        "00030" to SubscriptionPackageIDs("subs-bnd-3-99-30-0--005", "subs-bnd-29-99-365-0--005", "subs-bnd-23-99-365-0--001", "subs-bnd-59-99-365-0--008"),
        "00031" to SubscriptionPackageIDs("subs-bnd-6-99-30-0--004", "subs-bnd-39-99-365-0--004", "subs-bnd-23-99-365-0--001", "subs-bnd-79-99-365-0--009"),
        "00032" to SubscriptionPackageIDs("subs-bnd-9-99-30-0--012", "subs-bnd-29-99-365-0--012", "subs-bnd-19-99-365-0--013"),
        "00033" to SubscriptionPackageIDs("subs-bnd-6-99-30-0--004", "subs-bnd-39-99-365-0--004", "subs-bnd-23-99-365-0--001", "subs-bnd-79-99-365-0--009"),
        "00034" to SubscriptionPackageIDs("subs-bnd-9-99-30-0--012", "subs-bnd-29-99-365-0--012", "subs-bnd-19-99-365-0--013"),
        "00035" to SubscriptionPackageIDs("subs-bnd-13-99-30-0--014", "subs-bnd-39-99-365-0--004", "subs-bnd-23-99-365-0--001", "subs-bnd-79-99-365-0--009")
    )

    fun selectPackages(
        context: Context,
        referralMetadata: ReferralCode?,
        paywallVariant: String,
        offerings: List<Package>
    ): SubscriptionManager.SubscriptionPackages {
        // Branches are tried in order. For example, "00012" parses to 12, which matches neither of
        // the first two branches, so it gets "00031" if the country is "US" and "00032" otherwise.
        var subscriptionPackageIDs = when {
            paywallVariant == "00016" || paywallVariant == "00017" -> variantPackageMap[paywallVariant]
            // The variant string is parsed as a number, so "00028" becomes 28; the range includes
            // both 27 and 35.
            paywallVariant.toInt() in 27..35 -> variantPackageMap[paywallVariant]
            getSimOrLocaleCountry(context) == "US" -> variantPackageMap["00031"]
            else -> variantPackageMap["00032"]
        }
        // Only a non-empty referral code counts. copy keeps every other id and replaces just the
        // referral id with the referral's productId.
        if (referralMetadata != null && !referralMetadata.code.isNullOrEmpty()) {
            subscriptionPackageIDs = subscriptionPackageIDs?.copy(yearlyReferralPriceID = referralMetadata.productId)
        }
        // Guards against a missing table entry; after this check the ids are known to be non-null
        // for the lookups below.
        if (subscriptionPackageIDs == null) {
            return SubscriptionManager.SubscriptionPackages()
        }
        // find returns the first package whose identifier equals the id, or null when none does.
        val monthlySubscriptionPackage = offerings.find { it.identifier == subscriptionPackageIDs.monthlySubPaywallID }
        val yearlySubscriptionPackage = offerings.find { it.identifier == subscriptionPackageIDs.yearlySubPaywallID }
        val giftyearlySubscriptionPackage = subscriptionPackageIDs.yearlySubGiftID?.let { id -> offerings.find { it.identifier == id } }
        // The full-price package is used only for its formatted price text, not as a selectable
        // package.
        val yearlyFullPriceAmount = subscriptionPackageIDs.yearlyFullPriceAmountID?.let { id ->
            offerings.find { it.identifier == id }?.product?.price?.formatted
        }
        val yearlyReferralPackage = subscriptionPackageIDs.yearlyReferralPriceID?.let { id -> offerings.find { it.identifier == id } }
        return SubscriptionManager.SubscriptionPackages(
            monthlySubPaywall = monthlySubscriptionPackage,
            yearlySubPaywall = yearlySubscriptionPackage,
            yearlySubGift = giftyearlySubscriptionPackage,
            yearlyFullPriceAmount = yearlyFullPriceAmount,
            yearlyReferralPrice = yearlyReferralPackage
        )
    }

    /**
     * Only the yearly id is required; the other ids default to null and are then skipped in
     * selectPackages.
     */
    private data class SubscriptionPackageIDs(
        val monthlySubPaywallID: String? = null,
        val yearlySubPaywallID: String,
        val yearlySubGiftID: String? = null,
        val yearlyFullPriceAmountID: String? = null,
        val yearlyReferralPriceID: String? = null
    )
}
