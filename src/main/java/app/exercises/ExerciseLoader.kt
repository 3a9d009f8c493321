package app.exercises

import android.content.Context
import app.routine4.Routine
import app.routine4.Stretch
import app.routines2.RoutineRepository
import app.routines3.RoutineRawDataSource
import app.yoga.ExerciseDataSource
import com.bravario.bend.R
import com.bravario.bend.data.exercises.ExercisesStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object ExerciseLoader {

  /**
   * Persist the provided exercises and sync routines.
   */
  suspend fun storeAndSync(exercises: List<Stretch>, routines: List<Routine>) {
    // Exercises are saved before routines, one after the other; if saving exercises throws,
    // routines are not saved.
    saveExercises(exercises)
    syncExercises(routines)
  }

  // Save exercises to the exercise storage
  private suspend fun saveExercises(exercises: List<Stretch>) {
    ExercisesStorage.saveExercises(exercises)
  }

  // Save the routines in the routine repository
  private suspend fun syncExercises(routines: List<Routine>) {
    RoutineRepository.saveRoutines(routines)
  }

  /**
   * Load exercises from a raw resource
   */
  suspend fun loadExercisesJson(context: Context): List<Stretch> {
    val exerciseDataSource = ExerciseDataSource(context)
    val raw = exerciseDataSource.readRawResource(R.raw.exercises_data)
    return exerciseDataSource.parseExercises(raw)
  }

  /**
   * Load exercises and routines concurrently; routines are built from the loaded exercises
   */
  suspend fun loadExercises(context: Context): Pair<List<Stretch>, List<Routine>> {
    // coroutineScope returns only after both tasks finish; if either one fails, the other is
    // cancelled and the exception is rethrown here.
    return coroutineScope {
      // Cached exercises, falling back to the raw resource when the cache is empty
      val exercisesDef = async(Dispatchers.Default) {
        val cached = ExercisesStorage.getCachedExercises()
        // An empty cache is treated as missing, so an empty stored list never reaches callers; the
        // bundled resource is parsed instead.
        if (cached.isNotEmpty()) cached else loadExercisesJson(context)
      }
      val startRoutinesDef = async(Dispatchers.Default) {
        // Load routines starting from exercises
        val source = RoutineRawDataSource(context)
        val routinesRaw = source.readRawText(R.raw.routines_data)
        // Awaiting inside this task lets the routines file be read while exercises are still
        // loading, so the two loads overlap; routines are only parsed once the exercise list is
        // ready. This is the list the caller also receives, fallback included.
        val exercisesReady = exercisesDef.await()
        source.loadRoutines(routinesRaw, exercisesReady)
      }

      // Await both: exercises then routines
      val exercisesReady = exercisesDef.await()
      val routinesReady = startRoutinesDef.await()
      return@coroutineScope exercisesReady to routinesReady
    }
  }
}
