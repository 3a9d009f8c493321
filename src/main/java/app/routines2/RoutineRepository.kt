/*
 * Holds the app's in-memory list of routines and answers lookups by id and by category. initialize
 * must run first, because saving and loading both read the lateinit application context.
 * saveRoutines replaces the list with a merged copy built from the routines sorted by id.
 * getRoutines triggers a blocking load under the object's lock whenever the list is empty.
 * Category groups are built lazily from fixed id lists through getRoutinesByIds and are cached
 * after first use.
 */
package app.routines2

import android.content.Context
import app.exercises.ExerciseLoader
import app.merge.RoutineMerger
import app.prefs.AppPreferences
import app.routine4.Routine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

internal object RoutineRepository {
  private lateinit var appContext: Context
  private var routines: List<Routine> = listOf()
  
  fun initialize(context: Context) {
    // Stores the application context rather than the passed one, so the singleton never retains a
    // shorter-lived context.
    appContext = context.applicationContext
  }

  suspend fun saveRoutines(newRoutines: List<Routine>) {
    // Both preference reads take only the current value through first, and then the merged result
    // replaces the whole list in one assignment.
    return withContext(Dispatchers.IO) {
      val deviceId = AppPreferences(appContext).bendIdFlow.first()
      val freeTrialExpiry = AppPreferences(appContext).freeTrialFlow.first()
      routines = RoutineMerger.merge(
        routines = newRoutines.sortedBy { it.id },
        freeTrialExpiry = freeTrialExpiry,
        deviceId = deviceId
      )
    }
  }
  
  fun getRoutineById(id: String): Routine {
    var routineId = id
    // Numeric ids are normalized to their plain integer form
    val number = routineId.toIntOrNull()
    // For example "007" becomes "7"; ids that are not numeric are searched unchanged.
    if (number != null) routineId = routineId.toInt().toString()
    val r = getRoutines()
    // Routines are kept sorted by id
    val mid = r.binarySearchBy(routineId) { it.id }
    // A missing id throws IllegalArgumentException instead of returning null.
    require(mid >= 0) { "Routine with id $routineId not found" }
    return getRoutines()[mid]
  }

  fun getRoutinesByIds(vararg ids: String): List<Routine> {
    // When nothing is loaded, this returns an empty list instead of throwing for each id;
    // otherwise every id must exist.
    if (getRoutines().isEmpty()) return emptyList()
    return ids.map { getRoutineById(it) }
  }

  private fun loadRoutines() {
    // runBlocking stalls the calling thread, and getRoutines calls this while holding the lock, so
    // other callers wait too.
    runBlocking {
      val (exercises, version) = ExerciseLoader.loadExercises(appContext)
      ExerciseLoader.storeAndSync(exercises, version)
    }
  }
  
  fun getRoutines(): List<Routine> {
    synchronized(this) {
      if (routines.isEmpty()) {
        loadRoutines()
      }
      // The result may still be empty if the load did not fill routines.
      return routines
    }
  }
  
  fun getRoutine(id: String): Routine = getRoutineById(id)

  /**
   * Each group is computed once on first access, so a group read while routines were empty stays
   * empty for good.
   */
  private val prePostWorkoutRoutines by lazy { buildRunRoutines() }

  private val hipRoutines by lazy { buildLongHipsRoutines() }

  private val featuredRoutines by lazy { buildWakeUpRoutines() }
  
  private val strengthRoutines by lazy { buildCoreRoutines() }
  
  private val officeRoutines by lazy { buildDeskRoutines() }
  
  private val plankRoutines by lazy { buildPlankSeriesRoutines() }
  
  private val postureRoutines by lazy { buildPostureFixRoutines() }
  
  private val relaxRoutines by lazy { buildSleepRoutines() }
  
  private val targetedRoutines by lazy { buildStretchRoutines() }
  
  private fun buildLongHipsRoutines() = getRoutinesByIds(
    RoutineKey.LONG_HIPS_1.id,
    RoutineKey.LONG_HIPS_2.id,
    RoutineKey.LONG_HIPS_3.id
  )

  private fun buildWakeUpRoutines() = getRoutinesByIds(
    RoutineKey.WAKE_UP.id,
    RoutineKey.FULL_BODY.id,
    RoutineKey.POSTURE_RESET.id,
    RoutineKey.SLEEP.id,
    RoutineKey.EXPERT.id
  )
  
  private fun buildCoreRoutines() = getRoutinesByIds(
    RoutineKey.CORE.id,
    RoutineKey.ABS.id,
    RoutineKey.SQUATS.id,
    RoutineKey.ARMS.id,
    RoutineKey.BACK.id,
    RoutineKey.FULL_BODY_ISO.id,
    RoutineKey.EXPERT_ISO.id
  )
  
  private fun buildDeskRoutines() = getRoutinesByIds(
    RoutineKey.POSTURE_RESET.id,
    RoutineKey.DESK_STRETCH.id,
    RoutineKey.STANDING_DESK.id
  )
  
  private fun buildPlankSeriesRoutines() = getRoutinesByIds(
    RoutineKey.PLANKS_I.id,
    RoutineKey.PLANKS_II.id,
    RoutineKey.PLANKS_III.id,
    RoutineKey.PLANKS_IV.id
  )

  private fun buildPostureFixRoutines() = getRoutinesByIds(
    RoutineKey.TECH_NECK.id,
    RoutineKey.PELVIC_TILT.id,
    RoutineKey.POSTURE_STABILIZER.id,
    RoutineKey.POSTURE_POWER.id
  )

  private fun buildSleepRoutines() = getRoutinesByIds(
    RoutineKey.SLEEP.id,
    RoutineKey.DETOX.id,
    RoutineKey.DEEP_RELAX.id
  )

  private fun buildStretchRoutines() = getRoutinesByIds(
    RoutineKey.SHOULDERS.id,
    RoutineKey.LOWER_BACK.id,
    RoutineKey.HIPS.id,
    RoutineKey.HAMSTRINGS.id,
    RoutineKey.SPLITS.id,
    RoutineKey.TWISTS__WRISTS.id
  )

  private fun buildRunRoutines() = getRoutinesByIds(
    RoutineKey.WARM_UP.id,
    RoutineKey.POST_RUN.id,
    RoutineKey.COOL_DOWN.id
  )

  private fun buildCategories(): Map<String, List<Routine>> = mapOf(
    "Featured" to featuredRoutines,
    "Targeted" to targetedRoutines,
    "Posture" to postureRoutines,
    "Relax & Unwind" to relaxRoutines,
    "At The Office" to officeRoutines,
    "Pre- & Post-Workout" to prePostWorkoutRoutines,
    "Planks" to plankRoutines,
    "Strength" to strengthRoutines,
    "Hips" to hipRoutines
  )
  
  /**
   * Builds all nine groups on first access and keeps insertion order, so Featured comes first and
   * Hips last. POSTURE_RESET and SLEEP each appear in two groups.
   */
  val categoryMap by lazy { buildCategories() }
}
