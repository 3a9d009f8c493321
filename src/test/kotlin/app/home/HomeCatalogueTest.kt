/*
 * Fills RoutineRepository from the bundled catalogue and checks the three lists home builds from
 * it: the Featured category in order, the recommendations for a neck-and-hips intermediate user as
 * a set, and the count of starter routines.
 */
package app.home

import androidx.test.core.app.ApplicationProvider
import app.routines2.RoutineRepository
import app.workout.id
import app.workout.starterRoutines
import onboarding2.BodyPart
import onboarding2.Experience
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routines2.RoutineRecommender

/** Home's lists from the bundled catalogue and the answers. */
@RunWith(RobolectricTestRunner::class)
class HomeCatalogueTest {
    /**
     * Runs before the test so that categoryMap and the starter list are read only after the
     * repository has been loaded from the application context.
     */
    @Before
    fun setUp() = RoutineRepository.initialize(ApplicationProvider.getApplicationContext())

    @Test
    fun homeListsTheRoutinesTheCatalogueAndAnswersGive() {
        // A list compare, so the order of the Featured routines is checked as well as which ones
        // appear.
        assertEquals(listOf("Wake Up", "Full Body", "Posture Reset", "Sleep", "Expert"),
            RoutineRepository.categoryMap.getValue("Featured").map { it.title })
        // Compared as a set: only which routines are recommended counts, not their order.
        assertEquals(setOf("Tech Neck", "Neck 2", "Hips 2", "Desk Stretch", "Sleep", "Full Body"),
            RoutineRecommender.recommend(listOf(BodyPart.NECK, BodyPart.HIPS), Experience.INTERMEDIATE).map { it.title }.toSet())
        assertEquals(13, starterRoutines.size)
    }
}
