/*
 * Checks the subscription state kept in AppPreferences and the answers given when no store is
 * present. The stored flag is false by default and follows each write. With RevenueCat configured
 * under a plain key, SubscriptionManager reports no entitlement, no offerings and a failed
 * purchase, and its status flow stays false. RemoteConfig built with its defaults fetches
 * successfully and reports the account on, review mode off and version "00014".
 */
package app.paywall4

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.bridge.RemoteConfig
import app.prefs.AppPreferences
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Price
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.StoreProduct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SubscriptionStatusTest {

    @Test
    fun storedStatusGivesSubscriptionOnlyWhenSetActive() = runBlocking {
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext())
        assertFalse(prefs.subscriptionActiveFlow.first())
        prefs.setSubscriptionActive(true)
        assertTrue(prefs.subscriptionActiveFlow.first())
        prefs.setSubscriptionActive(false)
        assertFalse(prefs.subscriptionActiveFlow.first())
    }

    @Test
    fun standInsAnswerUnpaid() = runBlocking {
        // Purchases must be configured before SubscriptionManager calls into the SDK.
        Purchases.configure(PurchasesConfiguration.Builder(ApplicationProvider.getApplicationContext(), "key").build())
        val info = SubscriptionManager.fetch().getOrThrow()
        assertFalse(SubscriptionManager.hasActiveEntitlement(info))
        assertTrue(SubscriptionManager.fetchOfferings(ApplicationProvider.getApplicationContext()).isEmpty())
        val pkg = Package("subs_23.99_365_0", StoreProduct("subs_23.99_365_0", Price("$23.99", 23_990_000L, "USD")))
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The purchase needs an activity; one built by Robolectric without being started is enough
        // here.
        assertFalse(SubscriptionManager.purchasePackage(activity, pkg).success)
        assertFalse(SubscriptionManager.subscriptionStatusFlow.value)

        // Defaults must be in place before the fetch and the reads below.
        RemoteConfig.createWithDefaults()
        assertTrue(RemoteConfig.fetchConfig().isSuccess)
        assertTrue(RemoteConfig.isAccountEnabled())
        assertFalse(RemoteConfig.isInReviewMode())
        assertEquals("00014", RemoteConfig.abTestVersion)
    }
}
