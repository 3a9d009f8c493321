/*
 * Calls PaywallPackageSelector.selectPackages directly with five packages, first without a
 * referral code and then with one. Every package has the same price, so each pick can only come
 * from its identifier. The test checks the monthly, yearly and gift plans for variant "00029", and
 * that a code's product identifier fills the referral slot.
 */
package app.paywall4

import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Price
import com.revenuecat.purchases.StoreProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referral.ReferralCode

@RunWith(RobolectricTestRunner::class)
class PaywallPackageSelectorTest {

    /**
     * All packages cost $1.00 (1,000,000 micros), so prices play no part in the choice.
     */
    private fun pkg(id: String) = Package(id, StoreProduct(id, Price("$1.00", 1_000_000L, "USD")))

    private val offerings = listOf(
        "subs-bnd-3-99-30-0--005", "subs-bnd-29-99-365-0--005", "subs_19.99_365_0",
        "subs-bnd-59-99-365-0--008", "subs-bnd-17-99-365-0--006"
    ).map(::pkg)

    @Test
    fun variantPicksItsPlansAndReferralSwapsInDiscountedYearly() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val plain = PaywallPackageSelector.selectPackages(context, null, "00029", offerings)
        assertEquals("subs-bnd-3-99-30-0--005", plain.monthlySubPaywall?.identifier)
        assertEquals("subs-bnd-29-99-365-0--005", plain.yearlySubPaywall?.identifier)
        assertEquals("subs_19.99_365_0", plain.yearlySubGift?.identifier)
        // With no referral code, the referral slot stays null.
        assertNull(plain.yearlyReferralPrice)

        val code = ReferralCode("FRIEND", "40%", null, 0, true, 0, 0, 10, "subs-bnd-17-99-365-0--006", null)
        val referred = PaywallPackageSelector.selectPackages(context, code, "00029", offerings)
        // The code's product identifier selects that package for the referral slot.
        assertEquals("subs-bnd-17-99-365-0--006", referred.yearlyReferralPrice?.identifier)
    }
}
