/*
 * Exercises the custom routine builder's view model against a routine repository backed by an
 * in-memory Room database. The await helper drains the main looper and polls a read up to 500
 * times, 10 ms apart, because the view model's flows update asynchronously. The tests build a
 * routine from the first stretches, reorder and resize them, and save it. They then reload, edit
 * and delete it, checking what the view model lists after each step.
 */
package app.dalnezo

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.account.sync.RoutineRepositoryImpl
import app.auth2.AuthRepository
import app.converters.TypeConverters
import app.data.AccountDataSource
import app.prefs.AppPreferences
import app.routine4.Stretch
import app.routines.DeleteRoutineUseCase
import app.routines.LoadRoutineUseCase
import app.routines.LoadRoutinesUseCase
import app.routines.SaveRoutineUseCase
import app.routines.UpdateRoutineUseCase
import com.bravario.bend.core.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import routines.DalneZoRepository
import routines.RoutineLocalDataSource

/** The builder on its own view model over the real repository (no one signed in: the device's routine table). */
@RunWith(RobolectricTestRunner::class)
class CustomRoutineBuilderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each test instance gets a fresh database with the app's type converters registered, and
     * close() shuts it.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).addTypeConverter(TypeConverters()).build()
    private val routines = RoutineRepositoryImpl(AuthRepository(), RoutineLocalDataSource(db.scheduleDao()), DalneZoRepository(AccountDataSource(AppPreferences(context))))
    private val viewModel =
        DalneZoViewModel(LoadRoutinesUseCase(routines), LoadRoutineUseCase(routines), SaveRoutineUseCase(routines), UpdateRoutineUseCase(routines))

    @After
    fun close() {
        db.close()
        // Runs any main-looper work still queued once the database is closed.
        ShadowLooper.idleMainLooper()
    }

    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            read().let { if (done(it)) return it }
            Thread.sleep(10)
        }
        // After about 5 s it fails, showing the last value read.
        error("timed out at ${read()}")
    }

    /**
     * The duration change the test expects from one increase or decrease: 30 s for two-sided
     * stretches and 15 s otherwise.
     */
    private fun step(stretch: Stretch) = if (stretch.isBothSides) 30_000L else 15_000L

    @Test
    fun savesThreeStretchesInOrderThenAnEditAndADeleteTakeEffect() {
        // Waits for at least three stretches and takes the first three.
        val (a, b, c) = await({ viewModel.stretchesFlow.value }) { it.size >= 3 }
        listOf(a, b, c).forEach { viewModel.toggleStretchSelection(it) }
        val ids = viewModel.routineStretchesFlow.value.map { it.uniqueId }
        // Moving the third onto the first gives the order c, a, b.
        viewModel.moveStretch(ids[2], ids[0])
        // ids still holds the order from before the move, so ids[0] is a and ids[1] is b. That
        // makes a grow by one step and b shrink by one, as the assertion expects.
        viewModel.increaseStretchDuration(ids[0])
        viewModel.decreaseStretchDuration(ids[1])
        // Covers are taken from the current order, which the save stores as c, a, b.
        viewModel.updateCoverImages()
        viewModel.saveRoutine("Morning", {}, {}, {})

        // single() requires the fresh database to hold exactly this routine.
        val saved = await({ viewModel.uiFlow().value.routines }) { it.isNotEmpty() }.single()
        assertEquals("Morning", saved.title)
        assertEquals(listOf(c.id, a.id, b.id), saved.stretches.map { it.id })
        assertEquals(
            listOf(c.scaledDuration, a.scaledDuration + step(a), b.scaledDuration - step(b)),
            saved.stretches.map { it.scaledDuration }
        )
        assertEquals(listOf(c.id, a.id, b.id), saved.customCoverImages)

        // Clears the builder, then loads the saved routine back by id for editing.
        viewModel.resetRoutineFlow()
        viewModel.loadRoutine(saved.id)
        await({ viewModel.routineStretchesFlow.value }) { it.size == 3 }
        // Toggles enjoyed on the first stretch, c, which the assertion below expects to remove
        // from the routine.
        viewModel.toggleStretchEnjoyed(viewModel.routineStretchesFlow.value.first())
        viewModel.saveRoutine("Evening", {}, {}, {})
        val edited = await({ viewModel.uiFlow().value.routines }) { it.singleOrNull()?.title == "Evening" }.single()
        // The same id shows the save edited the loaded routine instead of adding a new one.
        assertEquals(saved.id, edited.id)
        assertEquals(listOf(a.id, b.id), edited.stretches.map { it.id })

        // Deletes through the use case, outside the view model, and then waits for the list to
        // empty.
        runBlocking { DeleteRoutineUseCase(routines).deleteRoutine(edited.id) }
        await({ viewModel.uiFlow().value.routines }) { it.isEmpty() }
    }

    @Test
    fun aRoutineSavedWithItsCoverCleared() {
        val stretch = await({ viewModel.stretchesFlow.value }) { it.isNotEmpty() }.first()
        viewModel.toggleStretchSelection(stretch)
        viewModel.updateCoverImages()
        // Covers are set from the one stretch first, and selecting it is then expected to clear
        // them, so the save stores no cover.
        viewModel.selectStretch(viewModel.routineStretchesFlow.value.single())
        viewModel.saveRoutine("Bare", {}, {}, {})

        val saved = await({ viewModel.uiFlow().value.routines }) { it.isNotEmpty() }.single()
        assertEquals(emptyList<Long>(), saved.customCoverImages)
        assertNull(saved.firstCoverImage)
    }
}
