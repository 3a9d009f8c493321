package app.exercises

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.routines3.JRoutine
import app.routines3.StringResources
import app.yoga.JExercise
import app.yoga.instructions
import com.bravario.bend.R
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The bundled catalogue, read with the parsers' own serializers: every routine resolves its
 * stretches, description and cover, and every stretch its instructions and images.
 * (ExerciseLoader itself does not compile yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogueDataTest {
    @Test
    fun everyRoutineFindsItsStretches() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        fun drawable(name: String) = context.resources.getIdentifier(name, "drawable", context.packageName)
        fun raw(id: Int) = context.resources.openRawResource(id).bufferedReader().use { it.readText() }
        val stretches = Json.decodeFromString(ListSerializer(JExercise.serializer()), raw(R.raw.exercises_data))
            .associateBy { it.position }
        val routines = Json.decodeFromString<List<JRoutine>>(raw(R.raw.routines_data))

        assertEquals((1..77).map { it.toString() }, routines.map { it.id })
        for (routine in routines) {
            assertEquals(routine.stretchOrder.size, routine.multiplier.size)
            routine.stretchOrder.forEach { assertNotNull(routine.title, stretches[it]) }
            assertNotNull(routine.title, StringResources.getResourceIds()[routine.body])
            assertNotEquals(routine.title, 0, drawable(routine.coverImage))
        }
        for (stretch in stretches.values) {
            assertNotNull(stretch.name, instructions[stretch.instructions])
            stretch.images.forEach { assertNotEquals(it, 0, drawable(it)) }
        }
    }
}
