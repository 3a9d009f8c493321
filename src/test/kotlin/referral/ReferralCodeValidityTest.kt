/*
 * Runs SetReferralCodeImpl against saved referral codes and the real preferences store, checking
 * which inputs it accepts, what it stores and which counters it raises. Collaborators are dynamic
 * proxies: unused ones fail on any call, quiet ones answer Unit.
 */
package referral

import account.ExpiryHandler
import androidx.test.core.app.ApplicationProvider
import app.install.UserProfileRepository
import app.paywall4.SubscriptionManager
import app.referral.ReferralDataSource
import app.referral.ReferralRepositoryImpl
import app.storage.ReferralPreferencesStore
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.bravario.bend.referrals.domain.throwable.ReferralCodeExpiredException
import com.google.firebase.Timestamp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ReferralCodeValidityTest {

    /**
     * Any call throws IllegalStateException naming the method, so a collaborator the path must not
     * touch fails the test if used. T must be an interface, since Proxy implements only
     * interfaces.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as T

    /**
     * Answers Unit to every call, so it only suits methods whose results the code ignores; a
     * method declared to return another type gets a ClassCastException.
     */
    private inline fun <reified T> quiet(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> Unit } as T

    @Test
    fun aCodeIsValidOnlyWhenKnownActiveUnexpiredAndUnderItsLimit() = runBlocking {
        val repository = ReferralRepositoryImpl(ReferralDataSource())
        val store = ReferralPreferencesStore(ApplicationProvider.getApplicationContext())
        val setCode = SetReferralCodeImpl(
            store, repository, unused<UserProfileRepository>(), IncreasePurchasesCountUseCase(repository),
            IncreaseActivationsCountUseCase(repository), unused<ExpiryHandler>(), AddReferralToPurchasesUseCase(unused()),
        )
        val dto = ReferralCodeDTO(code = "SPRING", description = "20%", isActive = true, numPurchasesMax = 2, type = "discount")
        repository.save(dto.toReferral())
        repository.save(dto.copy(code = "OLD", expirationDate = Timestamp(Date(0))).toReferral())
        repository.save(dto.copy(code = "OFF", isActive = false).toReferral())

        // The test expects lower-case input to find the saved upper-case code ("old" finds OLD).
        // Unknown and inactive codes should fail with IllegalArgumentException, and an expired
        // one, here dated at the epoch, with ReferralCodeExpiredException.
        assertTrue(setCode.execute("nope").exceptionOrNull() is IllegalArgumentException)
        assertTrue(setCode.execute("old").exceptionOrNull() is ReferralCodeExpiredException)
        assertTrue(setCode.execute("off").exceptionOrNull() is IllegalArgumentException)
        assertEquals("", store.observeReferralCode().first().orEmpty())

        assertEquals("SPRING", setCode.execute("spring").getOrThrow().code)
        assertEquals("spring", store.observeReferralCode().first())
        assertEquals(1L, repository.flow.first().first { it?.code == "SPRING" }?.activations)
        // With numPurchasesMax 2 this second use is allowed, and its result is left unchecked; the
        // third use is expected to be refused with ReferralCodeExpiredException.
        setCode.execute("spring")
        assertTrue(setCode.execute("spring").exceptionOrNull() is ReferralCodeExpiredException)
    }

    @Test
    fun aFreeTrialCodeCountsBothItsActivationAndItsPurchase() = runBlocking {
        val repository = ReferralRepositoryImpl(ReferralDataSource())
        val setCode = SetReferralCodeImpl(
            ReferralPreferencesStore(ApplicationProvider.getApplicationContext()), repository, unused<UserProfileRepository>(),
            IncreasePurchasesCountUseCase(repository), IncreaseActivationsCountUseCase(repository), quiet<ExpiryHandler>(),
            AddReferralToPurchasesUseCase(quiet()),
        )
        repository.save(ReferralCodeDTO(code = "TRIAL", freeTrialMonths = 1, isActive = true, numPurchasesMax = 1, type = "freeTrial").toReferral())

        setCode.execute("trial").getOrThrow()
        val stored = repository.flow.first().first { it?.code == "TRIAL" }!!
        // One use raised both counters to 1, reaching numPurchasesMax 1, so the next use is
        // refused with the max-activations message.
        assertEquals(1L to 1L, stored.activations to stored.purchases)
        assertEquals("Referral Code Max Activations Reached", setCode.execute("trial").exceptionOrNull()?.message)
        // SubscriptionManager is called through its type, so its status outlives this test; it is
        // set back to false for the tests that follow.
        SubscriptionManager.changeSubscriptionStatus(false)
    }
}
