/*
 * Keeps one in-memory list of routines and groups it into named categories of fixed routine ids.
 * init must run first, because both saving and loading read the stored application context.
 * saveRoutines replaces the list with a sorted, mapped copy. The routines getter calls
 * loadRoutines under the object's lock whenever the list is empty. findRoutine binary-searches
 * that list by id, and each category list is resolved on the first read of categories and then
 * kept.
 */
package com.bravario.bend.data.routines

import androidx.annotation.Keep
import android.content.Context
import app.routines2.RoutineKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import loader.RoutineLoader
import mapper.RoutineMapper
import model.Routine
import prefs.PreferencesRepository
import user.UserRepository

object RoutinesStorage {

    /* ------------------------------------------------------------------ */
    /*  State                                                             */
    /* ------------------------------------------------------------------ */

    /** Resource ids referenced here so the shrinker keeps them. */
    @Keep private val keepResources = listOf(2131231493, 2131230851)

    /**
     * Set by init; any read before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    /** Cache of all routines; loaded on first access while it is empty. */
    var routines: List<Routine> = emptyList()
        get() = synchronized(this) {
            if (field.isEmpty()) loadRoutines()
            field
        }
        private set

    /* ------------------------------------------------------------------ */
    /*  Routine collections                                               */
    /* ------------------------------------------------------------------ */

    val categories: Map<String, List<Routine>> by lazy { buildCategories() }

    /**
     * Lazy delegates are synchronized by default; each list is computed on first use and never
     * recomputed.
     */
    private val featuredRoutines: List<Routine> by lazy { buildFeaturedRoutines() }
    private val targetedRoutines: List<Routine> by lazy { buildTargetedRoutines() }
    private val postureRoutines: List<Routine> by lazy { buildPostureRoutines() }
    private val relaxRoutines: List<Routine> by lazy { buildRelaxRoutines() }
    private val officeRoutines: List<Routine> by lazy { buildOfficeRoutines() }
    private val workoutRoutines: List<Routine> by lazy { buildWorkoutRoutines() }
    private val planksRoutines: List<Routine> by lazy { buildPlanksRoutines() }
    private val strengthRoutines: List<Routine> by lazy { buildStrengthRoutines() }
    private val hipsRoutines: List<Routine> by lazy { buildHipsRoutines() }

    /* ------------------------------------------------------------------ */
    /*  Saving and lookup                                                 */
    /* ------------------------------------------------------------------ */

    /** Replaces the cached routines with [routines], sorted by id and passed through [RoutineMapper]. */
    suspend fun saveRoutines(routines: List<Routine>) = withContext(Dispatchers.IO) {
        // Only the first value of each flow is taken, so later changes to the user id or stored
        // date are not seen until the next save.
        val userId = UserRepository(appContext).userId().first()
        val now = PreferencesRepository(appContext).dateTime().first()

        // The input is sorted by id before mapping, which the binary search in findRoutine relies
        // on. The sort compares ids as strings, so "10" comes before "7".
        this@RoutinesStorage.routines =
            RoutineMapper.map(routines.sortedBy { it.id }, now, userId)
    }

    fun findRoutine(id: String): Routine {
        // Numeric ids are normalized, e.g. "007" becomes "7"
        val classified = if (id.toIntOrNull() != null) {
            id.toInt().toString()
        } else {
            id
        }

        // Ids are compared as strings, so the list must be ascending in that same order. A missing
        // id yields a negative insertion point instead of an index.
        val routine = routines.binarySearchBy(classified) { it.id }

        // A missing id throws IllegalArgumentException with this message.
        require(routine >= 0) { "Routine with id $classified not found" }

        return routines[routine]
    }

    /**
     * Declared inside the object, so a caller needs RoutinesStorage as receiver in scope, for
     * example with(RoutinesStorage) { "7".toRoutine() }.
     */
    fun String.toRoutine(): Routine = findRoutine(this)

    /* ------------------------------------------------------------------ */
    /*  Initialization                                                    */
    /* ------------------------------------------------------------------ */

    fun init(context: Context) {
        // Storing the application context instead of the caller's context avoids holding on to an
        // Activity after it is gone.
        appContext = context.applicationContext
    }

    private fun loadRoutines() {
        // runBlocking blocks the calling thread until load and store finish. When reached from the
        // routines getter, that thread also holds the object's lock for the whole time.
        runBlocking {
            val (routineLoadArrays, exerciseLoadArrays) = RoutineLoader.load(appContext)
            RoutineLoader.store(
                routineLoadArrays,
                exerciseLoadArrays
            )

        }
    }

    /* ------------------------------------------------------------------ */
    /*  Routine collections builders                                      */
    /* ------------------------------------------------------------------ */

    private fun buildCategories(): Map<String, List<Routine>> = mapOf(
        "Featured" to featuredRoutines,
        "Targeted" to targetedRoutines,
        "Posture" to postureRoutines,
        "Relax & Unwind" to relaxRoutines,
        "At The Office" to officeRoutines,
        "Pre- & Post-Workout" to workoutRoutines,
        "Planks" to planksRoutines,
        "Strength" to strengthRoutines,
        "Hips" to hipsRoutines
    )

    /**
     * A routine can sit in several categories: SLEEP is also in relax, and POSTURE_RESET is also
     * in office.
     */
    private fun buildFeaturedRoutines(): List<Routine> =
        getRoutinesByIds(
            RoutineKey.WAKE_UP.id, RoutineKey.FULL_BODY.id, RoutineKey.POSTURE_RESET.id,
            RoutineKey.SLEEP.id, RoutineKey.EXPERT.id
        )

    private fun buildTargetedRoutines(): List<Routine> =
        getRoutinesByIds(
            RoutineKey.SHOULDERS.id, RoutineKey.LOWER_BACK.id, RoutineKey.HIPS.id,
            RoutineKey.HAMSTRINGS.id, RoutineKey.SPLITS.id, RoutineKey.TWISTS__WRISTS.id
        )

    private fun buildPostureRoutines(): List<Routine> =
        getRoutinesByIds(
            RoutineKey.TECH_NECK.id, RoutineKey.PELVIC_TILT.id, RoutineKey.POSTURE_STABILIZER.id,
            RoutineKey.POSTURE_POWER.id
        )

    private fun buildRelaxRoutines(): List<Routine> =
        getRoutinesByIds(RoutineKey.SLEEP.id, RoutineKey.DETOX.id, RoutineKey.DEEP_RELAX.id)

    private fun buildOfficeRoutines(): List<Routine> =
        getRoutinesByIds(RoutineKey.POSTURE_RESET.id, RoutineKey.DESK_STRETCH.id, RoutineKey.STANDING_DESK.id)

    private fun buildWorkoutRoutines(): List<Routine> =
        getRoutinesByIds(RoutineKey.WARM_UP.id, RoutineKey.POST_RUN.id, RoutineKey.COOL_DOWN.id)

    private fun buildPlanksRoutines(): List<Routine> =
        getRoutinesByIds(
            RoutineKey.PLANKS_I.id, RoutineKey.PLANKS_II.id, RoutineKey.PLANKS_III.id,
            RoutineKey.PLANKS_IV.id
        )

    private fun buildStrengthRoutines(): List<Routine> =
        getRoutinesByIds(
            RoutineKey.CORE.id, RoutineKey.ABS.id, RoutineKey.SQUATS.id, RoutineKey.ARMS.id,
            RoutineKey.BACK.id, RoutineKey.FULL_BODY_ISO.id, RoutineKey.EXPERT_ISO.id
        )

    /**
     * Like every builder, this goes through getRoutinesByIds. That returns an empty list when
     * routines is empty, and otherwise throws if any listed id is missing.
     */
    private fun buildHipsRoutines(): List<Routine> =
        getRoutinesByIds(RoutineKey.LONG_HIPS_1.id, RoutineKey.LONG_HIPS_2.id, RoutineKey.LONG_HIPS_3.id)

    /* ------------------------------------------------------------------ */
    /*  Resolver helpers                                                 */
    /* ------------------------------------------------------------------ */

    fun getRoutinesByIds(vararg ids: String): List<Routine> =
        if (routines.isEmpty()) emptyList() else ids.map { findRoutine(it) }
}
