package com.bravario.bend.app

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.membership.MembershipRepositoryImpl
import app.paywall4.SubscriptionManager
import app.prefs.AppPreferences
import app.referral.ReferralDataSource
import app.referral.ReferralRepositoryImpl
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import referral.ReferralStatusStore
import referral.toReferral
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @get:Rule val providers = ManifestProviders()

    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @After
    fun unpaidAgain() {
        runBlocking { MembershipRepositoryImpl(app).clearTrialEnd() }
        SubscriptionManager.changeSubscriptionStatus(false)
        ReferralStatusStore.setReferralHandled(false)
    }

    /**
     * A link's ?code= reaches applyReferralCode: a known free-trial code is applied and unlocks the app;
     * the launch's subscription check finds the trial while it runs and locks the app once it has ended.
     */
    @Test
    fun aDeepLinkFreeTrialCodeUnlocksUntilTheTrialEnds() {
        FirebaseAuth.getInstance().signOut()
        runBlocking {
            ReferralRepositoryImpl(ReferralDataSource()).save(
                ReferralCodeDTO(code = "FRIEND", freeTrialMonths = 1, isActive = true, numPurchasesMax = 5, type = "freeTrial").toReferral()
            )
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://bend.example/invite?code=friend"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            val deadline = System.currentTimeMillis() + 10_000
            while (!ReferralStatusStore.referralHandledFlow().value && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            }
            assertTrue(ReferralStatusStore.referralHandledFlow().value)
            assertTrue(SubscriptionManager.getSubscriptionStatusFlow().value)
        }
        runBlocking {
            SubscriptionManager.changeSubscriptionStatus(false)
            app.actOnSubscriptionState()
            assertTrue(SubscriptionManager.getSubscriptionStatusFlow().value)

            MembershipRepositoryImpl(app).setTrialEnd(LocalDateTime.now().minusDays(1))
            app.actOnSubscriptionState()
            app.checkAndResetFreeTrial()
            assertFalse(SubscriptionManager.getSubscriptionStatusFlow().value)
            assertFalse(AppPreferences(app).subscriptionActiveFlow.first())
        }
        ShadowLooper.idleMainLooper()
    }
}
