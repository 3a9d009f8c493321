package app.home

import androidx.test.core.app.ApplicationProvider
import app.browse.BrowseUiState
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
import rules.RoutineFilter

/** Home's lists and a browse group, from the bundled catalogue. */
@RunWith(RobolectricTestRunner::class)
class HomeCatalogueTest {
    @Before
    fun setUp() = RoutineRepository.initialize(ApplicationProvider.getApplicationContext())

    @Test
    fun homeListsTheRoutinesTheCatalogueAndAnswersGive() {
        assertEquals(listOf("Wake Up", "Full Body", "Posture Reset", "Sleep", "Expert"),
            RoutineRepository.categoryMap.getValue("Featured").map { it.title })
        assertEquals(listOf("Neck 2", "Hips 2"),
            RoutineFilter.filter(listOf(BodyPart.NECK, BodyPart.HIPS), Experience.INTERMEDIATE).map { it.title })
        assertEquals(13, starterRoutines.size)
    }

    @Test
    fun aBrowseCardListsItsGroup() {
        val neck = BrowseUiState.bodyPartGroups.first { it.id == BodyPart.NECK.id }
        assertEquals(listOf("Neck 1", "Neck 2", "Neck 3", "Neck 4", "Neck 5"), neck.routines.getValue("").map { it.title })
        val office = BrowseUiState.focusedGroups.first { it.title == "At The Office" }
        assertEquals(listOf("Posture Reset", "Desk Stretch", "Standing Desk"), office.routines.getValue("").map { it.title })
    }
}
