/*
 * Tests referral-code entry through ReferralViewModel against a real repository and preference
 * store. The view model's other collaborators are stubs that fail on any call. Each test saves a
 * referral built from a DTO and submits the code in lower case. It then waits for either callback
 * and checks both the UI state and the code the resolver reads back.
 */
package app.referrals.ui

import account.ExpiryHandler
import androidx.test.core.app.ApplicationProvider
import app.install.UserProfileRepository
import app.referral.ReferralDataSource
import app.referral.ReferralRepositoryImpl
import app.referral2.ReferralCodeResolver
import app.storage.ReferralPreferencesStore
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.bravario.bend.referrals.data.dtos.ReferralCodeType
import com.google.firebase.Timestamp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import referral.AddReferralToPurchasesUseCase
import referral.IncreaseActivationsCountUseCase
import referral.IncreasePurchasesCountUseCase
import referral.SetReferralCodeImpl
import referral.toReferral
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ReferralEntryTest {

    /**
     * Builds a dynamic proxy for interface T whose every method throws with the method's name, so
     * a test fails at once if the use case touches a collaborator these paths should not need. T
     * must be an interface, because Proxy only implements interfaces.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as T

    private val repository = ReferralRepositoryImpl(ReferralDataSource())
    private val store = ReferralPreferencesStore(ApplicationProvider.getApplicationContext())
    /**
     * Shares store and repository with the use case, so a code that submit saves is the one
     * resolver() returns afterwards.
     */
    private val resolver = ReferralCodeResolver(store, repository)
    private val viewModel = ReferralViewModel(
        SetReferralCodeImpl(
            store, repository, unused<UserProfileRepository>(), IncreasePurchasesCountUseCase(repository),
            IncreaseActivationsCountUseCase(repository), unused<ExpiryHandler>(), AddReferralToPurchasesUseCase(unused()),
        ),
        resolver,
    )

    /**
     * Blocks until either callback runs, idling the main looper in 10 ms steps so posted and
     * delayed work can progress. Success and failure both end the wait, so the assertions that
     * follow decide the outcome.
     */
    private fun submit(code: String) {
        var done = false
        viewModel.submitReferralCode(code, onSuccess = { done = true }, onFailure = { done = true })
        while (!done) ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    @Test
    fun aDiscountCodeIsAppliedAndReachesThePaywall() {
        val dto = ReferralCodeDTO(code = "YOGA30", description = "30%", isActive = true, numPurchasesMax = 5, type = "discount")
        runBlocking { repository.save(dto.toReferral()) }

        // Saved as "YOGA30" but submitted as "yoga30": the test expects the lookup to ignore case
        // and the upper-case form to be the one stored.
        submit("yoga30")

        val state = viewModel.uiState.value
        assertEquals(ReferralCodeType.DISCOUNT, state.referralCodeType)
        assertEquals("30% Off Discount Applied (YOGA30)", state.description)
        assertEquals("YOGA30", runBlocking { resolver() }?.code)
        // Runs any work still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anExpiredCodeIsShownAsExpired() {
        // Timestamp(Date(0)) is the epoch, so this expiration date always lies in the past.
        val dto = ReferralCodeDTO(code = "WINTER", description = "50%", isActive = true, numPurchasesMax = 5,
            type = "discount", expirationDate = Timestamp(Date(0)))
        runBlocking { repository.save(dto.toReferral()) }

        submit("winter")

        assertEquals("Referral Code Expired", viewModel.uiState.value.errorMessage)
        // An expired code leaves no code type in the state.
        assertEquals(null, viewModel.uiState.value.referralCodeType)
        ShadowLooper.idleMainLooper()
    }
}
