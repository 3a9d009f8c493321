/*
 * Loads the bundled catalogue once through ExerciseLoader under Robolectric and checks it against
 * RoutineKey. Every key must find exactly one routine by its id, and that routine's title must
 * normalise to the key's name. Each routine must have stretches and a non-zero cover, and every
 * stretch image must be non-zero.
 */
package app.exercises

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.routines2.RoutineKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bundled catalogue, loaded through ExerciseLoader: every routine the code names by RoutineKey
 * is found by its id, with its stretches, and every stretch has its images.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueDataTest {
    @Test
    fun everyRoutineKeyFindsItsRoutineWithStretches() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val (stretches, routines) = ExerciseLoader.loadExercises(context)

        // The counts must match before any key is looked up. singleOrNull gives null, which fails
        // the key, when its id matches no routine or several.
        assertEquals(RoutineKey.entries.size, routines.size)
        for (key in RoutineKey.entries) {
            val routine = routines.singleOrNull { it.id == key.id }
            assertNotNull(key.name, routine)
            // Title and key name are brought to one form. The title is upper-cased and each run of
            // non-word characters becomes one underscore, so "Posture Reset" gives
            // "POSTURE_RESET". A double underscore in the key's name is read as one.
            assertEquals(key.name.replace("__", "_"), routine!!.title.uppercase().replace(Regex("\\W+"), "_"))
            assertTrue(key.name, routine.stretches.isNotEmpty())
            assertNotEquals(key.name, 0, routine.coverImage)
        }
        // Images are checked for every loaded stretch, including any that no routine uses, and
        // each failure is labelled with the stretch's title.
        stretches.forEach { stretch -> stretch.images.forEach { assertNotEquals(stretch.title.name, 0, it) } }
    }
}
